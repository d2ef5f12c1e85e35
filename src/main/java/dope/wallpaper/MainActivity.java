/*
 * Hosts the home screen. On a fresh start it adds DashboardFragment to frame_layout. The GIF menu
 * item hides whatever is shown there and adds a WallpaperFragment over it on the back stack, so
 * Back returns to the hidden fragment.
 */
package dope.wallpaper;

import android.app.Fragment;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import dope.fragment.DashboardFragment;
import dope.fragment.WallpaperFragment;

/** The launcher screen: frame_layout holds the dashboard, and the GIF list over it. */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(R.string.home);
        // After recreation the fragment manager restores the dashboard itself, and adding it here
        // would stack a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.frame_layout, new DashboardFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_gif) return super.onOptionsItemSelected(item);
        WallpaperFragment fragment = new WallpaperFragment();
        Fragment shown = getFragmentManager().findFragmentById(R.id.frame_layout);
        getFragmentManager().beginTransaction().hide(shown).add(R.id.frame_layout, fragment, getString(R.string.gifs))
                .addToBackStack(getString(R.string.gifs)).commit();
        // Runs the transaction now so the fragment is attached before e is called on it.
        getFragmentManager().executePendingTransactions();
        fragment.e(true);
        setTitle(R.string.gifs);
        return true;
    }

    /** Back leaves the fragment opened last first; the host here finishes the activity on Back without doing so. */
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) super.onBackPressed();
    }
}
