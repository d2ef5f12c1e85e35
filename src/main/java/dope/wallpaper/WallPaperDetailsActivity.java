/*
 * Shows one wallpaper full screen. The "pos" extra, or 0 when absent, picks it from
 * AppConfig.detailWallpapers and it is stored as recent. show then puts its category name in
 * tv_details and loads its "details" image URL into iv_details. Subclasses override showItem to
 * pick from another list and reuse show.
 */
package dope.wallpaper;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.u;

import dope.model.WallPaper;
import dope.utils.AppConfig;
import dope.utils.AppUtils;
import dope.utils.FavoritesDatabase;

/** The wallpaper at extra "pos" of AppConfig.detailWallpapers, recorded as recent. */
public class WallPaperDetailsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        showItem(getIntent().getIntExtra("pos", 0));
    }

    protected void showItem(int position) {
        WallPaper wallpaper = AppConfig.detailWallpapers.get(position);
        // The database is opened for this one write and closed right after. addToRecent moves a
        // wallpaper that is opened again to the front of the recent list.
        FavoritesDatabase database = new FavoritesDatabase(this);
        database.addToRecent(wallpaper);
        database.close();
        show(wallpaper.getImage(), wallpaper.getCategoryName());
    }

    protected void show(String image, String name) {
        ((TextView) findViewById(R.id.tv_details)).setText(name);
        u.b().a(new AppUtils(this).getImageUrl(image, "details")).a(R.drawable.placeholder_wall)
                .a(findViewById(R.id.iv_details));
    }
}
