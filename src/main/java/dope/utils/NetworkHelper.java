/*
 * Sends a form as a blocking HTTP POST through one shared OkHttp client and returns the whole
 * response body as text. Any exception while sending or reading is printed and turned into an
 * empty result.
 */
package dope.utils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkHelper {
    private static final OkHttpClient client = new OkHttpClient();

    /** Posts the form and returns the response body, or "" when the request fails. */
    public static String send(String url, RequestBody request) {
        try (Response response = client.newCall(new Request.Builder().url(url).post(request).build()).execute()) {
            return response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
