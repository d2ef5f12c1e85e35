/*
 * Posts a category request off the main thread, splits the HD_WALLPAPER array into categories and
 * a status entry, and saves any categories to the local database before reporting. onPreExecute
 * and onPostExecute run on the main thread around doInBackground, so the listener sees onStart
 * first and then onResult with everything gathered in the fields.
 */
package dope.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dope.listener.CategoryListener;
import dope.model.Category;
import dope.utils.AppConfig;
import dope.utils.FavoritesDatabase;
import dope.utils.NetworkHelper;

/**
 * Entries in HD_WALLPAPER without a "success" key are categories; one with it carries status and
 * message. Categories fetched are stored for the offline list.
 */
public class CategoryListTask extends AsyncTask<String, String, String> {
    private Context context;
    private CategoryListener listener;
    private RequestBody request;
    private ArrayList<Category> categories;
    /**
     * Kept at "0" and an empty message when the reply has no status entry.
     */
    private String status = "0";
    private String message = "";

    public CategoryListTask(Context context, CategoryListener listener, RequestBody request) {
        this.context = context;
        this.listener = listener;
        this.request = request;
        this.categories = new ArrayList<>();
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
            // A missing key, a non-JSON reply or a database failure lands in the catch and reports
            // "0", still passing whatever categories were read before it.
            JSONArray jsonArray = new JSONObject(response).getJSONArray("HD_WALLPAPER");
            for(int i=0; i<jsonArray.length(); i++){
                JSONObject obj = jsonArray.getJSONObject(i);
                if(!obj.has("success")) {
                    categories.add(readCategory(obj));
                }
                else{
                    status = obj.getString("success");
                    message = obj.getString("MSG");
                }
            }
            // An empty reply leaves the stored categories as they were.
            if (!categories.isEmpty()) {
                FavoritesDatabase database = new FavoritesDatabase(context);
                database.saveCategories(categories);
                database.close();
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /** A category entry of the API, as this task and HomeLoadTask read it. */
    static Category readCategory(JSONObject obj) throws JSONException {
        return new Category(obj.getString("cid"), obj.getString("category_name"),
                obj.getString("category_image").replace(" ", "%20"));
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onResult(result, status, message, categories);
        super.onPostExecute(result);
    }
}
