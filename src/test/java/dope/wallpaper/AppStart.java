package dope.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = activity.findViewById(R.id.ll_main_home);
        for (int i = 0; i < 500 && home.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        System.out.println("Title: " + activity.getTitle());
        ViewPager featured = activity.findViewById(R.id.infinitViewPager);
        System.out.println("Featured: " + featured.getAdapter().b() + " pages");
        int[][] sections = {{R.id.ll_recent, R.id.rv_home_recent}, {R.id.ll_latest, R.id.rv_home_latest},
                {R.id.ll_popular, R.id.rv_home_popular}, {R.id.ll_cat, R.id.rv_home_cat}};
        for (int[] section : sections) {
            ViewGroup layout = activity.findViewById(section[0]);
            StringBuilder names = new StringBuilder();
            int count = names(activity.findViewById(section[1]), names);
            System.out.println(((TextView) layout.getChildAt(0)).getText() + ": "
                    + (layout.getVisibility() == View.VISIBLE ? count + " items" + names : "hidden"));
        }
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    /** Counts the rows below view, adding the first three names to names. */
    private static int names(View view, StringBuilder names) {
        if (view.getId() == R.id.tv_item) {
            if (names.length() == 0 || names.toString().split(",").length < 3) names.append(names.length() == 0 ? ", first: " : ", ").append(((TextView) view).getText());
            return 1;
        }
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) count += names(((ViewGroup) view).getChildAt(i), names);
        }
        return count;
    }
}
