/*
 * Runs a single request against AppConfig.baseUrl in the background. It calls the StatusListener's
 * onStart first, and afterwards onStatus with the result code, status and message.
 */
package dope.task;

import android.os.AsyncTask;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import dope.listener.StatusListener;
import dope.utils.AppConfig;
import dope.utils.NetworkHelper;

public class StatusTask extends AsyncTask<String, String, String> {
    private StatusListener listener;
    private RequestBody request;
    private String status = "0";
    private String message = "";

    public StatusTask(StatusListener listener, RequestBody request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected void onPreExecute(){
        listener.onStart();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        return fetchStatus(params);
    }

    @Override
    protected void onPostExecute(String result) {
        deliverStatus(result);
    }

    protected String fetchStatus(String... params){
        String result;
        // The result is "1" once the response parses and "0" after any exception. Each entry of
        // "HD_WALLPAPER" overwrites status and message, so the last one wins; with no entries they
        // stay "0" and "". Values set before a mid-parse failure are still delivered.
        try{
            String response = NetworkHelper.send(AppConfig.baseUrl, request);

            JSONArray jsonArray = new JSONObject(response).getJSONArray("HD_WALLPAPER");
            for(int i=0; i<jsonArray.length(); i++){
                JSONObject obj = jsonArray.getJSONObject(i);
                status = obj.getString("success");
                message = obj.getString("MSG");
            }

            result = "1";
        } catch (Exception e) {
            e.printStackTrace();
            result = "0";
        }

        return result;
    }

    protected void deliverStatus(String result){
        listener.onStatus(result, status, message);
        super.onPostExecute(result);
    }

}
