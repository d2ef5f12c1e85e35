/*
 * Static state shared across screens: display modes and column counts, search text, and lists one
 * screen fills before opening another, such as detailWallpapers.
 */
package dope.utils;

import java.util.ArrayList;

import dope.model.FeaturedItem;
import dope.model.GifItem;
import dope.model.WallPaper;

/** App-wide settings and the lists handed from one screen to the next. */
public class AppConfig {
    /** The API every request is posted to; the start and the tests point it at their server. */
    public static String baseUrl = "http://127.0.0.1:8080/api.php";

    public static boolean isPortraitEnabled = true;
    public static boolean isLandscapeEnabled = true;
    public static boolean isSquareEnabled = true;

    public static boolean isGridMode = true;
    public static boolean isStaggeredMode = false;
    /**
     * The column count of TabFragment's grid.
     */
    public static int gridColumns = 3;
    public static int staggeredColumns = 2;

    public static boolean homeRefreshRequired = false;

    public static String searchText = "";
    public static String searchQuery = "";

    /**
     * Replaced whole by TabFragment before it opens the details screen, so its order matches the
     * tapped grid.
     */
    public static ArrayList<WallPaper> detailWallpapers = new ArrayList<>();
    public static ArrayList<GifItem> favoriteItems = new ArrayList<>();
    public static ArrayList<FeaturedItem> featuredItems = new ArrayList<>();
}
