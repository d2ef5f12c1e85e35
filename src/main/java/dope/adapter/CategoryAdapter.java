/*
 * Binds categories to image-and-name cells and narrows them with a case-insensitive substring
 * filter. The constructor's list is always the source for filtering, while shown is what counting,
 * binding and getIdAt read. publishResults swaps shown for the matches and redraws, so positions
 * are positions in the current filtered view, not in the full list.
 */
package dope.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dope.model.Category;

/** Category cells; the filter keeps those whose name holds the typed text. */
public class CategoryAdapter extends RecyclerView.Adapter<ItemHolder> implements Filterable {
    /**
     * The full list, never replaced here; every filtering pass searches all of it.
     */
    private final ArrayList<Category> categories;
    private ArrayList<Category> shown;

    public CategoryAdapter(Context context, ArrayList<Category> categories) {
        this.categories = categories;
        // Until a filter runs, shown is the same list object, so changes to the caller's list
        // appear after refresh.
        this.shown = categories;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.bind(shown.get(position).getImage(), shown.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public String getIdAt(int position) {
        return shown.get(position).getId();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                ArrayList<Category> found = new ArrayList<>();
                for (Category category : categories) {
                    // Both sides are lower-cased, so typing "SKY" keeps a category named "Blue
                    // sky".
                    if (category.getName().toLowerCase().contains(text.toString().toLowerCase())) found.add(category);
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                shown = (ArrayList<Category>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
