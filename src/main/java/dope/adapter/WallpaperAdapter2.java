/*
 * Shows wallpaper thumbnails with their category names in cells of one fixed size chosen from the
 * wall type, and reports taps by position to the listener.
 */
package dope.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dope.listener.AdapterClickListener;
import dope.model.WallPaper;

/** Wallpaper thumbnails, each sized for the wall type, named by their category. */
public class WallpaperAdapter2 extends RecyclerView.Adapter<ItemHolder> {
    private final ArrayList<WallPaper> wallpapers;
    private final AdapterClickListener listener;
    private final int width, height;

    public WallpaperAdapter2(Context context, String wallType, ArrayList<WallPaper> wallpapers, AdapterClickListener listener) {
        this.wallpapers = wallpapers;
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes in dp as {width, height}: Landscape 160 by 110, Square 130 by 150, any other type
        // 100 by 180.
        int[] size = wallType.equals("Landscape") ? new int[]{160, 110} : wallType.equals("Square") ? new int[]{130, 150} : new int[]{100, 180};
        // Converted to pixels and truncated: at density 2.75, 100 dp becomes 275 and 180 becomes
        // 495.
        width = (int) (size[0] * density);
        height = (int) (size[1] * density);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHolder holder = new ItemHolder(parent);
        // Set on the params from inflation, so every cell has the same size whatever the layout
        // file asks.
        holder.itemView.getLayoutParams().width = width;
        holder.itemView.getLayoutParams().height = height;
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        holder.bind(wallpapers.get(position).getThumbnail(), wallpapers.get(position).getCategoryName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this cell was bound.
                listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }
}
