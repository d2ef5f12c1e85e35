/*
 * Fetches wallpapers from AppConfig.baseUrl in the background and hands them to a
 * WallpaperListener with a result code, a server status, a message and an item count. The
 * response's "HD_WALLPAPER" array mixes wallpaper entries with status entries that carry "success"
 * and "MSG". onStart fires before the request, and onWallpapers fires after it with whatever was
 * collected.
 */
package dope.task;

import android.os.AsyncTask;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import dope.listener.WallpaperListener;
import dope.model.WallPaper;
import dope.utils.AppConfig;
import dope.utils.NetworkHelper;

public class WallpaperListTask extends AsyncTask<String, String, String> {
    private WallpaperListener listener;
    private RequestBody request;
    /**
     * Filled as entries are parsed and passed to the listener even when the result is "0", so it
     * may hold the entries read before a failure.
     */
    private ArrayList<WallPaper> wallpapers;
    private String status = "0";
    private String message = "";
    private int num = -1;

    public WallpaperListTask(WallpaperListener listener, RequestBody request) {
        this.listener = listener;
        this.request = request;
        this.wallpapers = new ArrayList<>();
    }

    @Override
    protected void onPreExecute(){
        listener.onStart();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        return fetchWallpapers(params);
    }

    @Override
    protected void onPostExecute(String result) {
        deliverWallpapers(result);
    }

    protected String fetchWallpapers(String... params){
        String response = NetworkHelper.send(AppConfig.baseUrl, request);

        // Only the parsing sits inside this try: malformed JSON or a missing key makes the result
        // "0".
        try{
            JSONArray jsonArray = new JSONObject(response).getJSONArray("HD_WALLPAPER");
            for(int i=0; i<jsonArray.length(); i++){
                JSONObject obj = jsonArray.getJSONObject(i);
                String id, cid, cname, imageUrl, thumbnailUrl, views, avgRate, totalRate, orientation, tags, type, colors;
                // Entries without "success" are read as wallpapers. An entry with it sets status
                // and message, and a later such entry overwrites an earlier one.
                if(!obj.has("success")) {

                    // Any wallpaper entry may carry "num", and the last one seen sets num.
                    // If none does, it stays -1. A non-numeric value throws, and the task ends
                    // with "0".
                    if(obj.has("num")) num = Integer.parseInt(obj.getString("num"));

                    id = obj.getString("id");
                    cid = obj.getString("cid");
                    cname = obj.getString("category_name");
                    // Spaces in both image URLs become %20, so "a b.jpg" turns into "a%20b.jpg".
                    // orientation is always empty.
                    imageUrl = obj.getString("wallpaper_image").replace(" ", "%20");
                    thumbnailUrl = obj.getString("wallpaper_image_thumb").replace(" ", "%20");
                    views = obj.getString("total_views");
                    totalRate = obj.getString("total_rate");
                    avgRate = obj.getString("rate_avg");
                    orientation = "";
                    tags = obj.getString("wall_tags");
                    type = obj.getString("wallpaper_type");
                    colors = obj.getString("wall_colors");

                    wallpapers.add(new WallPaper(id, cid, cname, imageUrl, thumbnailUrl, colors,
                            views, totalRate, avgRate, orientation, tags, type));
                }
                else{
                    status = obj.getString("success");
                    message = obj.getString("MSG");
                }

            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "0";
    }

    protected void deliverWallpapers(String result){
        listener.onWallpapers(result, status, message, wallpapers, num);
        super.onPostExecute(result);
    }

}
