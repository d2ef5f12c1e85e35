/*
 * Shows wallpapers matching AppConfig.searchText by placing a TabFragment in the main layout's
 * frame_layout, with the text under "search" in the Bundle passed to its g.
 */
package dope.wallpaper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import dope.fragment.TabFragment;
import dope.utils.AppConfig;

/** The wallpapers matching AppConfig.searchText, in TabFragment's grid. */
public class SearchWallActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(AppConfig.searchText);
        // Runs only on a fresh start, because after recreation the restored fragment is already
        // there.
        if (savedInstanceState == null) {
            TabFragment fragment = new TabFragment();
            Bundle args = new Bundle();
            args.putString("search", AppConfig.searchText);
            fragment.g(args);
            getFragmentManager().beginTransaction().add(R.id.frame_layout, fragment).commit();
        }
    }
}
