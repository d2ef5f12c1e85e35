/*
 * Keeps wallpapers and categories in a local SQLite file so the home screen and lists can be
 * filled offline. All wallpaper lists share one table keyed by kind and id. Whole lists are
 * replaced inside one transaction, while single recent and favourite rows are upserted with
 * REPLACE so that a row added again moves to the end of rowid order. Reads turn each cursor row
 * back into a model object in COLUMNS order, sorted by rowid, which is insertion order, or by
 * views.
 */
package dope.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import dope.model.Category;
import dope.model.GifItem;
import dope.model.WallPaper;

/**
 * The offline store. Each wallpaper row has a kind: "featured" and "latest" hold what the home
 * screen last fetched for a wall type, "recent" the wallpapers opened, "fav" the favourites.
 */
public class FavoritesDatabase extends SQLiteOpenHelper {
    /**
     * This order must match both the values array built in insert and the WallPaper constructor
     * arguments read back in query, since both go by index.
     */
    private static final String[] COLUMNS = {"id", "cid", "cname", "image", "thumb", "colors", "views",
            "total_rate", "rate_avg", "orientation", "tags", "type"};

    public FavoritesDatabase(Context context) {
        super(context, "wallpapers.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // views has INTEGER affinity, so the numeric text that insert puts there is stored as a
        // number, and views DESC sorts 100 above 99. The other columns hold text.
        db.execSQL("CREATE TABLE wallpapers (kind TEXT, id TEXT, cid TEXT, cname TEXT, image TEXT, thumb TEXT,"
                + " colors TEXT, views INTEGER, total_rate TEXT, rate_avg TEXT, orientation TEXT, tags TEXT,"
                + " type TEXT, PRIMARY KEY (kind, id))");
        db.execSQL("CREATE TABLE categories (cid TEXT PRIMARY KEY, name TEXT, image TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void openDatabase() {
        // Opening the file early makes the first open run onCreate to create the tables.
        getWritableDatabase();
    }

    /** Replaces the stored wallpapers of this kind and wall type; a repeated id is kept once, first. */
    public void saveWallpapers(String kind, String type, List<WallPaper> wallpapers) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Only this kind and type are cleared. The transaction makes the delete and the
            // inserts take effect together, or not at all if one throws.
            db.delete("wallpapers", "kind = ? AND type = ?", new String[]{kind, type});
            // IGNORE keeps the first row for a repeated id. Because the key is kind and id without
            // type, an id already stored under this kind for another type is also skipped and
            // stays with that type.
            for (WallPaper wallpaper : wallpapers) insert(db, kind, wallpaper, SQLiteDatabase.CONFLICT_IGNORE);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void insert(SQLiteDatabase db, String kind, WallPaper w, int conflict) {
        String[] values = {w.getId(), w.getCategoryId(), w.getCategoryName(), w.getImage(), w.getThumbnail(),
                w.getColors(), w.getViews(), w.getTotalRate(), w.getAverageRate(), w.getOrientation(), w.getTags(),
                w.getType()};
        ContentValues row = new ContentValues();
        row.put("kind", kind);
        // Every model value is put as a string, including views.
        for (int i = 0; i < COLUMNS.length; i++) row.put(COLUMNS[i], values[i]);
        db.insertWithOnConflict("wallpapers", null, row, conflict);
    }

    /** Opening a wallpaper again moves it to the front of the recent ones. */
    public void addToRecent(WallPaper wallpaper) {
        // REPLACE deletes the old row and inserts a new one with a fresh, higher rowid. That is
        // what lets getRecentWallpapers sort by rowid DESC to put the latest opening first.
        insert(getWritableDatabase(), "recent", wallpaper, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void addToFavourite(WallPaper wallpaper) {
        // Liking a wallpaper again moves it to the end of getFavorites' rowid order.
        insert(getWritableDatabase(), "fav", wallpaper, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFromFavourite(String id) {
        // Deleting an id that is not a favourite changes nothing.
        getWritableDatabase().delete("wallpapers", "kind = ? AND id = ?", new String[]{"fav", id});
    }

    public boolean isFavourite(String id) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "wallpapers", "kind = ? AND id = ?",
                new String[]{"fav", id}) > 0;
    }

    /** order "views" puts the most viewed first, else they come as stored; limit "" is none. */
    public ArrayList<WallPaper> getWallpapers(String kind, String order, String type, String limit) {
        // rowid gives the order in which saveWallpapers inserted the list, which is the order it
        // was fetched in.
        return query(kind, order.equals("views") ? "views DESC" : "rowid", type, limit);
    }

    /** The most recently opened first, unless order is "views". */
    public ArrayList<WallPaper> getRecentWallpapers(String type, String order, String limit) {
        return query("recent", order.equals("views") ? "views DESC" : "rowid DESC", type, limit);
    }

    private ArrayList<WallPaper> query(String kind, String orderBy, String type, String limit) {
        ArrayList<WallPaper> wallpapers = new ArrayList<>();
        // An empty limit becomes null so no LIMIT clause is added. Otherwise the text, such as
        // "6", is passed as it is.
        try (Cursor c = getReadableDatabase().query("wallpapers", COLUMNS, "kind = ? AND type = ?",
                new String[]{kind, type}, null, null, orderBy, limit.isEmpty() ? null : limit)) {
            while (c.moveToNext()) {
                // Columns are read by index in COLUMNS order, all of them as strings.
                wallpapers.add(new WallPaper(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8),
                        c.getString(9), c.getString(10), c.getString(11)));
            }
        }
        return wallpapers;
    }

    public void saveCategories(List<Category> categories) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // All categories are dropped and written again within the one transaction.
            db.delete("categories", null, null);
            for (Category category : categories) {
                ContentValues row = new ContentValues();
                row.put("cid", category.getId());
                row.put("name", category.getName());
                row.put("image", category.getImage());
                // A repeated cid replaces the earlier row, so the last one wins and moves to the
                // end of rowid order.
                db.insertWithOnConflict("categories", null, row, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public ArrayList<Category> getCategories() {
        ArrayList<Category> categories = new ArrayList<>();
        // rowid order gives back the order saveCategories received them in.
        try (Cursor c = getReadableDatabase().query("categories", new String[]{"cid", "name", "image"},
                null, null, null, null, "rowid")) {
            while (c.moveToNext()) categories.add(new Category(c.getString(0), c.getString(1), c.getString(2)));
        }
        return categories;
    }

    /** The favourites, as the GIF list shows them. */
    public ArrayList<GifItem> getFavorites() {
        ArrayList<GifItem> favorites = new ArrayList<>();
        // Filters on kind only, so favourites of every wall type come back, the oldest liked
        // first.
        try (Cursor c = getReadableDatabase().query("wallpapers", new String[]{"id", "image"}, "kind = ?",
                new String[]{"fav"}, null, null, "rowid")) {
            while (c.moveToNext()) favorites.add(new GifItem(c.getString(0), c.getString(1)));
        }
        return favorites;
    }

    public String getFavoriteIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (GifItem item : getFavorites()) ids.add(item.getId());
        // The ids are joined with commas in getFavorites order, such as "4,9". With no favourites
        // the result holds no ids.
        return TextUtils.join(",", ids);
    }
}
