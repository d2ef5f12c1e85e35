/*
 * Loads the whole home screen in one request. doInBackground parses the four sections into the
 * lists held in fields, derives featuredItems from the featured wallpapers and stores everything,
 * then onPostExecute hands the lists to the callback on the main thread. Sections are read in the
 * order featured, latest, popular, categories, so a failure partway leaves the later lists empty
 * while the earlier ones still reach onEnd.
 */
package dope.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import dope.listener.LoadCallback;
import dope.model.Category;
import dope.model.FeaturedItem;
import dope.model.WallPaper;
import dope.utils.AppConfig;
import dope.utils.AppPreferences;
import dope.utils.FavoritesDatabase;
import dope.utils.NetworkHelper;

/**
 * HD_WALLPAPER is an object of the home sections: featured, latest and popular wallpapers and the
 * categories. What arrives is stored, so the home screen can show it offline: featured under
 * "featured", latest and popular together under "latest".
 */
public class HomeLoadTask extends AsyncTask<String, String, String> {
    private Context context;
    private LoadCallback listener;
    private RequestBody request;
    /** The wall type asked for, read when the task is made: the stored one may change meanwhile. */
    private String wallType;
    private ArrayList<WallPaper> featured = new ArrayList<>();
    private ArrayList<WallPaper> latest = new ArrayList<>();
    private ArrayList<WallPaper> popular = new ArrayList<>();
    private ArrayList<Category> categories = new ArrayList<>();
    private ArrayList<FeaturedItem> featuredItems = new ArrayList<>();

    public HomeLoadTask(Context context, LoadCallback listener, RequestBody request) {
        this.context = context;
        this.listener = listener;
        this.request = request;
        this.wallType = new AppPreferences(context).getWallType();
    }

    @Override
    protected void onPreExecute(){
        listener.onStart();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String response = NetworkHelper.send(AppConfig.baseUrl, request);
        try{
            // HD_WALLPAPER is an object here, unlike the arrays the list tasks read; any missing
            // section throws and the result is "0".
            JSONObject home = new JSONObject(response).getJSONObject("HD_WALLPAPER");
            readWallpapers(home.getJSONArray("featured_wallpaper"), featured);
            readWallpapers(home.getJSONArray("latest_wallpaper"), latest);
            readWallpapers(home.getJSONArray("popular_wallpaper"), popular);
            JSONArray jsonArray = home.getJSONArray("category");
            for(int i=0; i<jsonArray.length(); i++){
                categories.add(CategoryListTask.readCategory(jsonArray.getJSONObject(i)));
            }
            // Built only after every section parsed, so it is empty whenever one failed.
            for (WallPaper wallpaper : featured) featuredItems.add(new FeaturedItem(wallpaper.getId(), wallpaper.getImage()));

            // Nothing is stored unless every section parsed.
            FavoritesDatabase database = new FavoritesDatabase(context);
            database.saveWallpapers("featured", wallType, featured);
            // A copy, so latest itself is unchanged for the callback: 10 latest and 8 popular are
            // saved as 18 entries under "latest".
            ArrayList<WallPaper> listed = new ArrayList<>(latest);
            listed.addAll(popular);
            database.saveWallpapers("latest", wallType, listed);
            database.saveCategories(categories);
            database.close();
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Appends to the given list, so a section that fails midway keeps the entries before the bad
     * one.
     */
    private void readWallpapers(JSONArray jsonArray, ArrayList<WallPaper> wallpapers) throws Exception {
        for(int i=0; i<jsonArray.length(); i++){
            JSONObject obj = jsonArray.getJSONObject(i);
            wallpapers.add(new WallPaper(obj.getString("id"), obj.getString("cid"), obj.getString("category_name"),
                    obj.getString("wallpaper_image").replace(" ", "%20"),
                    obj.getString("wallpaper_image_thumb").replace(" ", "%20"), obj.getString("wall_colors"),
                    obj.getString("total_views"), obj.getString("total_rate"), obj.getString("rate_avg"), "",
                    obj.getString("wall_tags"), obj.getString("wallpaper_type")));
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // The lists arrive even with "0", possibly partly filled.
        listener.onEnd(result, featured, latest, popular, categories, featuredItems);
        super.onPostExecute(result);
    }
}
