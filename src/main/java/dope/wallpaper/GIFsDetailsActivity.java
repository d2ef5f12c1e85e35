/*
 * Shows a GIF from AppConfig.favoriteItems, picked by position, on the details screen without
 * recording it among recent wallpapers.
 */
package dope.wallpaper;

import dope.model.GifItem;
import dope.utils.AppConfig;

/** The GIF at extra "pos" of AppConfig.favoriteItems. */
public class GIFsDetailsActivity extends WallPaperDetailsActivity {
    @Override
    protected void showItem(int position) {
        GifItem item = AppConfig.favoriteItems.get(position);
        show(item.getImage(), getString(R.string.gif_name, item.getId()));
    }
}
