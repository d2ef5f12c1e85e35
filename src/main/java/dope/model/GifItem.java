/*
 * An immutable GIF entry, its id and image path, compared by identity because equals is not
 * overridden.
 */
package dope.model;

public class GifItem {
    private final String id, image;

    public GifItem(String id, String image) {
        this.id = id;
        this.image = image;
    }

    public String getId() { return id; }

    public String getImage() { return image; }
}
