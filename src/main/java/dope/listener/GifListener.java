/*
 * Called by a GIF list request before it sends and again once its reply is read, with the items
 * found.
 */
package dope.listener;

import java.util.ArrayList;

import dope.model.GifItem;

public interface GifListener {
    void onStart();

    /** num is the total number of GIFs the server holds for the request, -1 when not given. */
    void onResult(String result, String status, String message, ArrayList<GifItem> items, int num);
}
