/*
 * Inflates one grid cell and fills its text and image; every adapter here builds its cells through
 * it.
 */
package dope.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.u;

import dope.utils.AppUtils;
import dope.wallpaper.R;

/** A cell of the lists: an image and the name under it. */
class ItemHolder extends RecyclerView.ViewHolder {
    private final ImageView image;
    private final TextView name;

    ItemHolder(ViewGroup parent) {
        // Inflated with the parent for layout params but not attached, because the RecyclerView
        // attaches the cell itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false));
        image = itemView.findViewById(R.id.iv_item);
        name = itemView.findViewById(R.id.tv_item);
    }

    void bind(String imagePath, String text) {
        name.setText(text);
        // The path is first resolved against the API address by getImageUrl, and the "thumb" slot
        // does not change the result.
        u.b().a(new AppUtils(itemView.getContext()).getImageUrl(imagePath, "thumb")).a(R.drawable.placeholder_wall).a(image);
    }
}
