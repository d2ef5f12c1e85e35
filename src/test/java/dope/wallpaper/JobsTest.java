/*
 * Drives the app through Robolectric the way a user would: each test starts MainActivity, taps,
 * swipes and types, then checks titles, shown names, started intents and stored data. Background
 * work runs on real threads against the ApiServer started before each test. The helpers therefore
 * mix short real-time waits with runs of the paused main looper, and waitUntil is the main sync
 * point, failing after about five seconds. Robolectric does not launch the activities the app
 * starts, so tests take the intent with started and build the activity with open. baseUrl is reset
 * before each test, and the enabled-type flags are restored in a finally.
 */
package dope.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import dope.fragment.TabFragment;
import dope.fragment.WallpaperFragment;
import dope.listener.StatusListener;
import dope.listener.WallpaperListener;
import dope.model.WallPaper;
import dope.server.ApiServer;
import dope.utils.AppConfig;
import dope.utils.AppPreferences;
import dope.utils.AppUtils;
import dope.utils.FavoritesDatabase;
import dope.task.StatusPollTask;
import dope.task.StatusTask;
import dope.task.WallpaperListTask;

/** Each job run as a user would, from MainActivity against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Set by start, replaced by each later start, and read by searchView, page and cellAt.
     */
    MainActivity activity;

    @Before
    public void startServer() throws Exception {
        // Each test gets a fresh server address, which also undoes any baseUrl change made by an
        // earlier test.
        AppConfig.baseUrl = ApiServer.start();
    }

    MainActivity start() {
        // setup takes the activity through create, start, resume and visible.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home counts as loaded once ll_main_home is visible.
        waitUntil(() -> activity.findViewById(R.id.ll_main_home).getVisibility() == View.VISIBLE);
        return activity;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Used for activities the app started, since Robolectric only records their intents.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void waitUntil(BooleanSupplier done) {
        // Each round parks for 10 ms of real time so server and task threads can progress, then
        // runs what the main looper has due. 500 rounds give about five seconds. The condition is
        // checked first, so a condition already met costs no wait.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(10_000_000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A timeout ends with this assertion failing rather than with a hang.
        assertTrue(done.getAsBoolean());
    }

    static void idle(long millis) {
        // Moves the paused looper's clock forward and runs posts delayed by up to millis. idle(0)
        // runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static List<View> find(View view, Predicate<View> match) {
        List<View> found = new ArrayList<>();
        // Pre-order: the view itself, then each child subtree in index order, so matches come in
        // layout order.
        if (match.test(view)) found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(find(((ViewGroup) view).getChildAt(i), match));
        }
        return found;
    }

    /** The names of the cells under view, in order; a full-width row shows as "|" and its text. */
    static List<String> names(View view) {
        // A separator after three empty-text cells reads ["", "", "", "|"], and the end row reads
        // "|No more items". Any other TextView without an id under view is counted the same way.
        return find(view, v -> v instanceof TextView && (v.getId() == R.id.tv_item || v.getId() == View.NO_ID)).stream()
                .map(v -> (v.getId() == View.NO_ID ? "|" : "") + ((TextView) v).getText()).collect(Collectors.toList());
    }

    static void click(View view) {
        // performClick runs the listener at once, and idle then runs what it posted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        // Sends down, move and up events 20 ms apart along y, passing through the midpoint, in the
        // view's own coordinates. Equal fromX and toX make a tap that reaches touch listeners,
        // which performClick would bypass.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void swipeLeft(View view) {
        // Goes from 80% to 20% of the width at half height. On a 1000 px pager that is 800, then
        // 500, then 200.
        touch(view, view.getWidth() * 0.8f, view.getWidth() * 0.2f, view.getHeight() / 2f);
    }

    /** Taps the cell at index among the cells of the RecyclerView. */
    static void tapRow(View recycler, int index) {
        // Lets pending layout run so the cells have positions.
        idle(50);
        View cell = (View) find(recycler, v -> v.getId() == R.id.tv_item).get(index).getParent();
        int[] at = new int[2], cellAt = new int[2];
        recycler.getLocationInWindow(at);
        cell.getLocationInWindow(cellAt);
        // Window positions give the cell's centre inside the recycler. With the recycler at y 300
        // and a 200-high cell at y 420, y is 420 - 300 + 100 = 220.
        float x = cellAt[0] - at[0] + cell.getWidth() / 2f;
        touch(recycler, x, x, cellAt[1] - at[1] + cell.getHeight() / 2f);
    }

    static Intent started() {
        // Takes the next recorded intent off the queue, so successive calls see successive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void offline() {
        // With no active network info, code that asks ConnectivityManager sees no connection. This
        // lasts for the rest of the test, across later starts.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    SearchView searchView() {
        // Rebuilding the menu for the current activity makes the search item and its action view
        // exist before they are read.
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        return (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.menu_search).getActionView();
    }

    View page(int position) {
        BottomNavigationView nav = activity.findViewById(R.id.navigation_bottom);
        // Selecting the bottom item switches the pager. The fragment for that position is then
        // taken from the pager adapter through a.
        click(nav.getChildAt(position));
        ViewPager pager = activity.findViewById(R.id.vp_bottom);
        return ((android.app.Fragment) pager.getAdapter().a(pager, position)).getView();
    }

    @Test
    public void startShowsDashboardWithHome() {
        start();
        // A fresh start selects item 0, titles the screen Home and leaves the pager at page 0.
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
        // Checks both directions: a bottom item click moves the pager, and a pager swipe moves the
        // selection and the title.
        click(nav.getChildAt(2));
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Categories", activity.getTitle().toString());
        swipeLeft(pager);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(nav.getChildAt(3).isSelected());
        assertEquals("Popular", activity.getTitle().toString());
    }

    @Test
    public void homeShowsSectionsOnlineThenOfflineWithRecentFromDatabase() {
        start();
        List<String> latest = names(activity.findViewById(R.id.rv_home_latest));
        // Online, the counts come from the server. Recent stays hidden because no wallpaper has
        // been opened in this test's new database.
        assertEquals(6, latest.size());
        assertEquals(6, names(activity.findViewById(R.id.rv_home_popular)).size());
        assertEquals(List.of("Nature", "City", "Space", "Abstract"), names(activity.findViewById(R.id.rv_home_cat)));
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.infinitViewPager)).getAdapter().b());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_recent).getVisibility());
        // Opening cells 0 and then 1 records both as recent through WallPaperDetailsActivity.
        for (int i = 0; i < 2; i++) {
            click(cellAt(R.id.rv_home_latest, i));
            open(WallPaperDetailsActivity.class, started());
        }
        // Restarting offline must fill Home from the database: the saved latest list, and recent
        // with the last one opened first, as [1, 0].
        offline();
        start();
        assertEquals(latest, names(activity.findViewById(R.id.rv_home_latest)).subList(0, 6));
        assertEquals(List.of(latest.get(1), latest.get(0)), names(activity.findViewById(R.id.rv_home_recent)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_recent).getVisibility());
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.infinitViewPager)).getAdapter().b());
    }

    View cellAt(int recycler, int index) {
        return (View) find(activity.findViewById(recycler), v -> v.getId() == R.id.tv_item).get(index).getParent();
    }

    @Test
    public void wallTypeButtonCyclesTypesAndShowsItsHintOnce() {
        start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        idle(2500);
        assertEquals(2, content.getChildCount());
        View fab = activity.findViewById(R.id.fab_wallType);
        String[] types = {"Landscape", "Square", "Portrait"};
        int[] icons = {R.drawable.landscape, R.drawable.square, R.drawable.portrait};
        for (int i = 0; i < 3; i++) {
            click(fab);
            waitUntil(() -> activity.findViewById(R.id.ll_main_home).getVisibility() == View.VISIBLE);
            assertEquals(types[i], new AppPreferences(activity).getWallType());
            assertEquals(icons[i], shadowOf(((android.widget.ImageView) fab).getDrawable()).getCreatedFromResId());
            idle(2500);
            // A second child of content appears after each of the first two switches and closes on
            // a click. After the third switch none appears.
            assertEquals(i < 2 ? 2 : 1, content.getChildCount());
            if (i < 2) click(content.getChildAt(1));
        }
        ViewPager pager = activity.findViewById(R.id.vp_bottom);
        // Changing the type marks the pager's page 1 for reload.
        assertTrue(((TabFragment) pager.getAdapter().a(pager, 1)).needsReload);
        click(fab);
        click(fab);
        // A no-op queued on AsyncTask's serial executor finishes only after everything queued
        // there before it. Waiting for it therefore waits for the loads started by the two clicks,
        // and idle(0) then delivers their results.
        FutureTask<?> loaded = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(loaded);
        waitUntil(loaded::isDone);
        idle(0);
        assertEquals(4, names(activity.findViewById(R.id.rv_home_latest)).size());
        // Recreating after the type changes must not throw. Nothing further is asserted.
        activity.recreate();
        idle(2500);
    }

    @Test
    public void featuredPagerSwipesLikesAndOpensTheShownPageAndGifsShowFavouritesOffline() {
        start();
        ViewPager featured = activity.findViewById(R.id.infinitViewPager);
        swipeLeft(featured);
        assertEquals(1, featured.getCurrentItem());
        // This tag finds the view of page 1 in the featured pager.
        View page = featured.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION1");
        FavoritesDatabase database = new FavoritesDatabase(activity);
        click(page.findViewById(R.id.button_pager_fav));
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        // Holds exactly the shown page's id, since the database starts empty in each test.
        String liked = database.getFavoriteIds();
        click(page.findViewById(R.id.button_pager_fav));
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals("", database.getFavoriteIds());
        click(page.findViewById(R.id.rl));
        Intent intent = started();
        assertEquals(WallPaperDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The opened position points at the liked wallpaper, so the page that is shown is the one
        // that gets opened.
        assertEquals(liked, AppConfig.detailWallpapers.get(intent.getIntExtra("pos", -1)).getId());
        // Liked again so the offline GIF list has one favourite to show.
        click(page.findViewById(R.id.button_pager_fav));
        offline();
        shadowOf(activity).clickMenuItem(R.id.menu_gif);
        idle(600);
        // Offline, the GIF list shows that one favourite as a single cell with empty text.
        assertEquals(List.of(""), names(activity.getFragmentManager().findFragmentByTag("GIFs").getView()));
    }

    @Test
    public void homeRowsOpenDetailsAndCategoriesAndBackReturns() {
        start();
        for (int i : new int[]{0, 2}) {
            click(cellAt(R.id.rv_home_popular, i));
            // The started intent carries the tapped index as "pos".
            assertEquals(i, started().getIntExtra("pos", -1));
        }
        // tapRow goes through touch events rather than performClick to open the category row.
        tapRow(activity.findViewById(R.id.rv_home_cat), 2);
        assertEquals("Space", activity.getTitle().toString());
        View category = activity.getFragmentManager().findFragmentByTag("Space").getView();
        waitUntil(() -> !names(category).isEmpty());
        // Every cell of the Space fragment reads Space. The bottom pager is hidden under it until
        // Back pops it.
        assertTrue(names(category).stream().allMatch("Space"::equals));
        assertTrue(activity.findViewById(R.id.vp_bottom).isShown() == false);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.vp_bottom).isShown());
    }

    @Test
    public void seeAllOpensRecentListAndSwitchesPages() {
        start();
        click(cellAt(R.id.rv_home_latest, 3));
        Activity details = open(WallPaperDetailsActivity.class, started());
        String name = names(activity.findViewById(R.id.rv_home_latest)).get(3);
        // The details screen shows the same name the cell showed.
        assertEquals(name, ((TextView) details.findViewById(R.id.tv_details)).getText().toString());
        click(activity.findViewById(R.id.button_recent_all));
        View recent = activity.getFragmentManager().findFragmentByTag("Recent").getView();
        // The recent list holds just the one opened wallpaper.
        assertEquals(List.of(name), names(recent));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.vp_bottom);
        int[] buttons = {R.id.button_latest_all, R.id.button_popular_all, R.id.button_cat_all};
        for (int i = 0; i < 3; i++) {
            click(activity.findViewById(buttons[i]));
            // The three see-all buttons move the pager to pages 1, 3 and 2.
            assertEquals(new int[]{1, 3, 2}[i], pager.getCurrentItem());
        }
        assertEquals("Categories", activity.getTitle().toString());
    }

    @Test
    public void wallpaperSearchShowsMatchesOrTheEmptyText() {
        start();
        // Submitting starts SearchWallActivity. "nature" gives three Nature cells, and "zzz" gives
        // the empty text.
        searchView().setQuery("nature", true);
        Intent intent = started();
        assertEquals(SearchWallActivity.class.getName(), intent.getComponent().getClassName());
        Activity results = open(SearchWallActivity.class, intent);
        waitUntil(() -> !names(results.findViewById(R.id.rv_cat)).isEmpty());
        assertEquals(List.of("Nature", "Nature", "Nature"), names(results.findViewById(R.id.rv_cat)));
        searchView().setQuery("zzz", true);
        Activity none = open(SearchWallActivity.class, started());
        waitUntil(() -> none.findViewById(R.id.tv_empty_cat).getVisibility() == View.VISIBLE);
    }

    @Test
    public void categoriesPageFiltersOpensAndWorksOffline() {
        start();
        View page = page(2);
        waitUntil(() -> names(page).size() == 4);
        SearchView search = searchView();
        search.setIconified(false);
        // Typing without submitting filters by text: Nature, Space and Abstract contain "a", while
        // City does not.
        search.setQuery("a", false);
        waitUntil(() -> names(page).equals(List.of("Nature", "Space", "Abstract")));
        // Index 1 of the filtered list is Space, not City, so taps follow the filtered order.
        tapRow(page.findViewById(R.id.rv_cat), 1);
        assertEquals("Space", activity.getTitle().toString());
        offline();
        // An offline restart shows the four categories saved earlier.
        start();
        View cached = page(2);
        assertEquals(List.of("Nature", "City", "Space", "Abstract"), names(cached));
    }

    @Test
    public void listPagesSortPageOnScrollAndOpenDetails() {
        start();
        // The sort key checked on the pages at positions 1, 3 and 4, in that order.
        String[] keys = {"id", "views", "rate"};
        for (int tab = 0; tab < 3; tab++) {
            final int i = tab;
            View page = page(new int[]{1, 3, 4}[i]);
            // A page shows nine cells at first, and scrolling far down must load more, up to
            // twelve.
            waitUntil(() -> names(page).size() == 9);
            ((ViewGroup) page.findViewById(R.id.rv_cat)).getChildAt(0).scrollTo(0, 5000);
            waitUntil(() -> names(page).size() == 12);
            click((View) find(page, v -> v.getId() == R.id.tv_item).get(0).getParent());
            assertEquals(0, started().getIntExtra("pos", -1));
            // detailWallpapers holds the tapped page's list, and its values for the page's key
            // must be in descending numeric order.
            List<Double> values = AppConfig.detailWallpapers.stream().map(w -> Double.parseDouble(
                    i == 0 ? w.getId() : i == 1 ? w.getViews() : w.getAverageRate())).collect(Collectors.toList());
            List<Double> sorted = new ArrayList<>(values);
            sorted.sort(java.util.Collections.reverseOrder());
            // keys[i] is the failure message that names the key.
            assertEquals(keys[i], sorted, values);
        }
    }

    @Test
    public void gifListPagesWithSeparatorsOpensAndSearches() {
        start();
        shadowOf(activity).clickMenuItem(R.id.menu_gif);
        View list = activity.getFragmentManager().findFragmentByTag("GIFs").getView();
        idle(600);
        waitUntil(() -> names(list).size() == 12);
        WallpaperFragment early = new WallpaperFragment();
        // A second list whose visibility hint is set before it is added must also load its first
        // page.
        early.setUserVisibleHint(true);
        activity.getFragmentManager().beginTransaction().add(R.id.frame_layout, early).commitNow();
        idle(600);
        waitUntil(() -> names(early.getView()).size() == 12);
        // Three empty-text cells, then a separator row.
        assertEquals(List.of("", "", "", "|"), names(list).subList(0, 4));
        View scroller = ((ViewGroup) list.findViewById(R.id.rv_wall)).getChildAt(0);
        // Scrolling near the end loads the next page, giving 23 names counting cells and
        // separators together.
        scroller.scrollTo(0, 5000);
        idle(1100);
        waitUntil(() -> names(list).size() == 23);
        scroller.scrollTo(0, 6000);
        // Right after the scroll down the fab is hidden.
        assertEquals(View.GONE, list.findViewById(R.id.fab).getVisibility());
        idle(1100);
        // Once nothing is left to load the list ends with the no-more row, and index 22 is still a
        // cell.
        waitUntil(() -> names(list).get(names(list).size() - 1).equals("|No more items"));
        assertEquals("", names(list).get(22));
        click(list.findViewById(R.id.fab));
        // The fab brings the list back to the top.
        assertEquals(0, scroller.getScrollY());
        // Taps the fifth tv_item, which skips separators, and it opens position 4.
        click((View) find(list, v -> v.getId() == R.id.tv_item).get(4).getParent());
        Intent intent = started();
        assertEquals(4, intent.getIntExtra("pos", -1));
        Activity details = open(GIFsDetailsActivity.class, intent);
        assertEquals("GIF 5", ((TextView) details.findViewById(R.id.tv_details)).getText().toString());
        // A submitted GIF search opens SearchGIFActivity, which shows two matches for "cat".
        searchView().setQuery("cat", true);
        Activity found = open(SearchGIFActivity.class, started());
        waitUntil(() -> names(found.findViewById(R.id.rv_cat)).size() == 2);
    }

    @Test
    public void wallTypeChoiceFollowsTheEnabledTypes() {
        // With portrait off, the type button cycles Landscape, Square, Landscape.
        AppConfig.isPortraitEnabled = false;
        try {
            start();
            View fab = activity.findViewById(R.id.fab_wallType);
            for (String type : new String[]{"Landscape", "Square", "Landscape"}) {
                assertEquals(type, new AppPreferences(activity).getWallType());
                click(fab);
                waitUntil(() -> activity.findViewById(R.id.ll_main_home).getVisibility() == View.VISIBLE);
            }
            AppConfig.isLandscapeEnabled = false;
            // With only Square left, Square is chosen and the button is hidden.
            start();
            assertEquals("Square", new AppPreferences(activity).getWallType());
            assertEquals(View.GONE, activity.findViewById(R.id.fab_wallType).getVisibility());
        } finally {
            // Restored whatever happens, since AppConfig is static and later tests expect every
            // type enabled.
            AppConfig.isPortraitEnabled = AppConfig.isLandscapeEnabled = true;
        }
    }

    @Test
    public void categoriesPageShowsTheServersRefusal() throws Exception {
        start();
        // A loopback server on a free port that answers every path with the same refusal body.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"HD_WALLPAPER\":[{\"success\":\"-1\",\"MSG\":\"Blocked\"}]}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        // Switched after start, so only page 2's request reaches this server.
        AppConfig.baseUrl = "http://127.0.0.1:" + refusing.getAddress().getPort() + "/";
        View page = page(2);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        refusing.stop(0);
        // The server's message is shown in a dialog, and no categories appear.
        assertEquals("Blocked", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertTrue(names(page).isEmpty());
    }

    /** StatusTask, StatusPollTask and WallpaperListTask: the answer's status and message, "0" when the request fails. */
    @Test
    public void tasksReportStatusAndMessageOrZeroWhenTheRequestFails() {
        List<String> seen = new ArrayList<>();
        StatusListener status = new StatusListener() {
            public void onStart() { }

            public void onStatus(String result, String status, String message) { seen.add(result + status + message); }
        };
        WallpaperListener list = new WallpaperListener() {
            public void onStart() { }

            public void onWallpapers(String result, String status, String message, ArrayList<WallPaper> walls, int num) {
                seen.add(result + status + message + walls.size() + num);
            }
        };
        AppUtils utils = new AppUtils(RuntimeEnvironment.getApplication());
        // Twelve empty strings for buildRequest's twelve text arguments.
        String[] none = {"", "", "", "", "", "", "", "", "", "", "", ""};
        // The first round runs against ApiServer. The second uses a loopback port with no server
        // in this test, so every request fails.
        for (String url : new String[]{AppConfig.baseUrl, "http://127.0.0.1:1/"}) {
            AppConfig.baseUrl = url;
            new StatusTask(status, utils.buildRequest("rate", 1, none)).execute();
            new StatusPollTask(status, utils.buildRequest("poll", 1, none)).execute();
            new WallpaperListTask(list, utils.buildRequest("get_wallpapers", 2, none)).execute();
            new WallpaperListTask(list, utils.buildRequest("send", 1, none)).execute();
            // Computed first, since each round adds four results and the lambda needs a fixed
            // target.
            int count = seen.size() + 4;
            waitUntil(() -> seen.size() == count);
        }
        // The list is in submission order, so this also requires each round's results to arrive in
        // the order the tasks were started.
        assertEquals(List.of("10Unknown method: rate", "10Unknown method: poll", "10920", "10Unknown method: send0-1",
                "00", "00", "000-1", "000-1"), seen);
    }
}
