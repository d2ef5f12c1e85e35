/*
 * Gets the home request's start and, at its end, the lists it read, with featuredItems holding the
 * id and image of each featured wallpaper.
 */
package dope.listener;

import java.util.ArrayList;

import dope.model.Category;
import dope.model.FeaturedItem;
import dope.model.WallPaper;

public interface LoadCallback {
    void onStart();

    void onEnd(String result, ArrayList<WallPaper> featured, ArrayList<WallPaper> latest, ArrayList<WallPaper> popular,
               ArrayList<Category> categories, ArrayList<FeaturedItem> featuredItems);
}
