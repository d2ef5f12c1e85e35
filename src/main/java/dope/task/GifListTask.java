/*
 * Posts a GIF list request in the background and hands the listener the items, the server's total
 * and any status entry on the main thread.
 */
package dope.task;

import android.os.AsyncTask;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import dope.listener.GifListener;
import dope.model.GifItem;
import dope.utils.AppConfig;
import dope.utils.NetworkHelper;

/**
 * Entries in HD_WALLPAPER without a "success" key are GIFs, each with "num", the number of GIFs
 * the request matches in all; one with the key carries status and message.
 */
public class GifListTask extends AsyncTask<String, String, String> {
    private GifListener listener;
    private RequestBody request;
    private ArrayList<GifItem> items;
    private String status = "0";
    private String message = "";
    /**
     * Stays -1 when no item carries "num"; each later "num" overwrites the one before.
     */
    private int num = -1;

    public GifListTask(GifListener listener, RequestBody request) {
        this.listener = listener;
        this.request = request;
        this.items = new ArrayList<>();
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
            JSONArray jsonArray = new JSONObject(response).getJSONArray("HD_WALLPAPER");
            for(int i=0; i<jsonArray.length(); i++){
                JSONObject obj = jsonArray.getJSONObject(i);
                if(!obj.has("success")) {
                    // num arrives as a string: "42" becomes 42, and a non-number ends parsing
                    // through the catch.
                    if(obj.has("num")) num = Integer.parseInt(obj.getString("num"));
                    // Spaces in the GIF path are sent as %20.
                    items.add(new GifItem(obj.getString("id"), obj.getString("gif_image").replace(" ", "%20")));
                }
                else{
                    status = obj.getString("success");
                    message = obj.getString("MSG");
                }
            }
            // "1" means the reply parsed, even when it held only a status entry or no entries at
            // all.
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Items read before a failure still reach the listener.
        return "0";
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onResult(result, status, message, items, num);
        super.onPostExecute(result);
    }
}
