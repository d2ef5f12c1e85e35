package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/** Stand-in for Picasso's RequestCreator: the placeholder at once, then the fetched bitmap. */
public class RequestCreator {
    private final u picasso;
    private final String url;
    private int placeholder;

    RequestCreator(u picasso, String url) {
        this.picasso = picasso;
        this.url = url;
    }

    /** placeholder. */
    public RequestCreator a(int placeholderResId) {
        placeholder = placeholderResId;
        return this;
    }

    /** into: the view shows the placeholder until the image has arrived. */
    public void a(final ImageView target) {
        if (placeholder != 0) target.setImageResource(placeholder);
        // Overwrites the view's tag, which Picasso leaves alone; the tag check below drops a
        // bitmap from an older request.
        target.setTag(url);
        final Handler main = new Handler(Looper.getMainLooper());
        picasso.executor.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                main.post(() -> {
                    if (bitmap != null && url.equals(target.getTag())) target.setImageBitmap(bitmap);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
