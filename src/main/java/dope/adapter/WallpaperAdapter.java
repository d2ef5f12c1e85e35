/*
 * Lays out GIF items in three row kinds: 0 for an image cell, SEPARATOR for a null entry and
 * FOOTER for one extra row past the last item once addLoadingFooter has run. getItemCount adds
 * that row and getItemType tells the kinds apart when creating and binding. Non-image rows get a
 * plain TextView and no binding, and taps on image cells reach the listener until release clears
 * it.
 */
package dope.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dope.listener.AdapterClickListener;
import dope.model.GifItem;
import dope.wallpaper.R;

/** GIF cells; a null row is a full-width separator, and the footer row closes the list. */
public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int SEPARATOR = 1000;
    private static final int FOOTER = 1001;
    private final Context context;
    private final ArrayList<GifItem> items;
    private AdapterClickListener listener;
    /**
     * Once set it is never cleared here, so the end row stays for the adapter's life.
     */
    private boolean footer = false;

    public WallpaperAdapter(Context context, ArrayList<GifItem> items, AdapterClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public int getItemType(int position) {
        // The footer check comes first because the footer position equals items.size(), where
        // items.get would throw; with 5 items and the footer on, position 5 gives FOOTER.
        return isLoadingItem(position) ? FOOTER : items.get(position) == null ? SEPARATOR : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    public boolean isLoadingItem(int position) {
        return footer && position == items.size();
    }

    public void addLoadingFooter() {
        if (footer) return;
        footer = true;
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void release() {
        listener = null;
    }

    /** The index in allItems of the entry shown at this position. */
    public int findPosition(int position, ArrayList<GifItem> allItems) {
        // indexOf compares with equals, which GifItem does not override, so this finds the very
        // same object in allItems, or -1.
        return allItems.indexOf(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) return new ItemHolder(parent);
        TextView row = new TextView(context);
        if (viewType == FOOTER) {
            row.setText(R.string.end_of_list);
            row.setGravity(Gravity.CENTER);
        } else {
            row.setMinHeight(8);
            row.setBackgroundColor(0xFFE0E0E0);
        }
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Separator and footer rows keep the look they were given when created.
        if (getItemType(position) != 0) return;
        ((ItemHolder) holder).bind(items.get(position).getImage(), "");
        // Image cells show no name, and the tap reports the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size() + (footer ? 1 : 0);
    }
}
