package dope.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import dope.server.ApiServer;
import dope.utils.AppConfig;

/** Each job run as a user would, from MainActivity against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    MainActivity activity;

    @Before
    public void startServer() throws Exception {
        AppConfig.baseUrl = ApiServer.start();
    }

    MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.ll_main_home).getVisibility() == View.VISIBLE);
        return activity;
    }

    static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            SystemClock.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The names shown under view, in order. */
    static List<String> names(View view) {
        List<String> names = new ArrayList<>();
        if (view.getId() == R.id.tv_item) names.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            names.addAll(names(((ViewGroup) view).getChildAt(i)));
        }
        return names;
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void swipeLeft(View view) {
        touch(view, view.getWidth() * 0.8f, view.getWidth() * 0.2f, view.getHeight() / 2f);
    }

    @Test
    public void startShowsDashboardWithHome() {
        start();
        BottomNavigationView nav = activity.findViewById(R.id.navigation_bottom);
        assertEquals(5, nav.getChildCount());
        assertTrue(nav.getChildAt(0).isSelected());
        assertEquals("Home", activity.getTitle().toString());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vp_bottom)).getCurrentItem());
    }

    @Test
    public void bottomNavigationAndPagesStayInStep() {
        start();
        BottomNavigationView nav = activity.findViewById(R.id.navigation_bottom);
        ViewPager pager = activity.findViewById(R.id.vp_bottom);
        click(nav.getChildAt(2));
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Categories", activity.getTitle().toString());
        swipeLeft(pager);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(nav.getChildAt(3).isSelected());
        assertEquals("Popular", activity.getTitle().toString());
    }
}
