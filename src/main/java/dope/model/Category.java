/*
 * An immutable category: its id, display name and image path, with spaces already turned into %20
 * when read from the API.
 */
package dope.model;

public class Category {
    private final String id, name, image;

    public Category(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public String getImage() { return image; }
}
