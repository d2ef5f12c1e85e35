/*
 * Receives a wallpaper list request's start, then the page read and the total count num.
 */
package dope.listener;

import java.util.ArrayList;

import dope.model.WallPaper;

public interface WallpaperListener {
    void onStart();

    void onWallpapers(String result, String status, String message, ArrayList<WallPaper> wallpapers, int num);
}
