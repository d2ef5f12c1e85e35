/*
 * An immutable wallpaper record whose every field is kept as the API's string, numbers included,
 * so callers parse views or ratings themselves.
 */
package dope.model;

public class WallPaper {
    /**
     * image and thumbnail are paths with spaces as %20; HomeLoadTask takes no value for
     * orientation from the reply.
     */
    private final String id, categoryId, categoryName, image, thumbnail, colors, views, totalRate, averageRate,
            orientation, tags, type;

    /**
     * Twelve strings in the field order above, so swapping two arguments still compiles.
     */
    public WallPaper(String id, String categoryId, String categoryName, String image, String thumbnail, String colors,
                     String views, String totalRate, String averageRate, String orientation, String tags, String type) {
        this.id = id;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.image = image;
        this.thumbnail = thumbnail;
        this.colors = colors;
        this.views = views;
        this.totalRate = totalRate;
        this.averageRate = averageRate;
        this.orientation = orientation;
        this.tags = tags;
        this.type = type;
    }

    public String getId() { return id; }

    public String getCategoryId() { return categoryId; }

    public String getCategoryName() { return categoryName; }

    public String getImage() { return image; }

    public String getThumbnail() { return thumbnail; }

    public String getColors() { return colors; }

    public String getViews() { return views; }

    public String getTotalRate() { return totalRate; }

    public String getAverageRate() { return averageRate; }

    public String getOrientation() { return orientation; }

    public String getTags() { return tags; }

    public String getType() { return type; }
}
