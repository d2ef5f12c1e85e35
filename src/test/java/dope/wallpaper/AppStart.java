/*
 * Runs the app once under Robolectric with native graphics and reports what the home screen shows.
 * It points AppConfig.baseUrl at a freshly started ApiServer and starts MainActivity through
 * JobsTest.start, then lets pending work settle. It prints the title, the value b() gives for the
 * featured pager's adapter and each home section, then draws the window into target/screen.png.
 */
package dope.wallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import dope.server.ApiServer;
import dope.utils.AppConfig;

/**
 * The start: `mvn -B test -Dtest=AppStart`. Runs the API stand-in, launches MainActivity as the
 * launcher would, prints what Home shows and saves the window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppConfig.baseUrl = ApiServer.start();
        MainActivity activity = new JobsTest().start();
        // Ten rounds give about a second of real time for background threads, plus the same on the
        // looper clock for delayed posts.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            JobsTest.idle(100);
        }
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Featured: " + ((ViewPager) activity.findViewById(R.id.infinitViewPager)).getAdapter().b() + " pages");
        int[] sections = {R.id.ll_recent, R.id.ll_latest, R.id.ll_popular, R.id.ll_cat};
        for (int id : sections) {
            ViewGroup section = activity.findViewById(id);
            List<String> names = JobsTest.names(section);
            // The first child of each section is its heading. Math.min keeps subList in range when
            // a section has fewer than three names.
            System.out.println(((TextView) section.getChildAt(0)).getText() + ": " + (section.getVisibility() != View.VISIBLE
                    ? "hidden" : names.size() + " items, first " + names.subList(0, Math.min(3, names.size()))));
        }
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }
}
