/*
 * Helpers that need a Context: connectivity, request forms, dialogs and toasts, a banner in place
 * of an ad, screen size in pixels and image addresses. buildRequest and getImageUrl both work from
 * AppConfig.baseUrl, so changing it moves requests and images together. handleClick forwards to
 * the listener given at construction.
 */
package dope.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URL;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import dope.listener.ItemClickListener;
import dope.wallpaper.R;

public class AppUtils {
    /** Form names of the request fields, by position; later positions are named "field" + number. */
    private static final String[] FIELDS = {"user_id", "type", "cat_id", "search_text", "ids", "order"};

    private final Context context;
    /**
     * Null when the one-argument constructor is used.
     */
    private final ItemClickListener listener;

    public AppUtils(Context context) {
        this(context, null);
    }

    public AppUtils(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public boolean isOnline() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network counts as offline.
        return network != null && network.isConnected();
    }

    /** The form posted to AppConfig.baseUrl: the method, the page and the fields in order. */
    public RequestBody buildRequest(String method, int page, String... fields) {
        FormBody.Builder form = new FormBody.Builder().add("method", method).add("page", String.valueOf(page));
        for (int i = 0; i < fields.length; i++) {
            // Fields past the six names fall back to numbered names: the 7th is "field7", so
            // TabFragment's twelve fields end with "field7" to "field12".
            form.add(i < FIELDS.length ? FIELDS[i] : "field" + (i + 1), fields[i]);
        }
        return form.build();
    }

    public void showError(String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public void handleClick(int position, String from) {
        listener.onItemClick(position, from);
    }

    /** The ad service is not rebuilt: a plain banner stands where the ad would be. */
    public void showBannerAd(LinearLayout container) {
        TextView banner = new TextView(context);
        banner.setText(R.string.ad_banner);
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(0xFFE0E0E0);
        container.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public int getScreenHeight() {
        // Both sizes are in pixels, not dp.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The address of an image path the API gave, taken relative to AppConfig.baseUrl. The slot
     * names where it is shown; the API serves one size for every slot.
     */
    public String getImageUrl(String image, String slot) {
        try {
            // Relative paths resolve against the folder of the API script: "images/a.jpg" with a
            // base ending in "/api.php" ends in "/images/a.jpg", while a full address is kept as
            // it is.
            return new URL(new URL(AppConfig.baseUrl), image).toString();
        } catch (Exception e) {
            // A malformed path or base gives back the path unchanged rather than failing.
            return image;
        }
    }

    public void showSnackBar(View view, String message) {
        // Shows the message as a short Toast rather than a bar.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
