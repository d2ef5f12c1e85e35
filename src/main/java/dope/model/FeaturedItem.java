/*
 * Pairs a featured wallpaper's id with its full image path.
 */
package dope.model;

/** An entry of the home screen's featured section, as HomeLoadTask reads it. */
public class FeaturedItem {
    private final String id, image;

    public FeaturedItem(String id, String image) {
        this.id = id;
        this.image = image;
    }
}
