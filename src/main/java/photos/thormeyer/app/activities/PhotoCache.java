/*
 * Static fields shared across activities: the loaded photos, the selected photo index, and a saved
 * scroll position.
 */
package photos.thormeyer.app.activities;

import java.util.ArrayList;
import java.util.List;

import photos.thormeyer.app.models.Photo;

public class PhotoCache {
    public static List<Photo> photos = new ArrayList<>();
    public static int currentIndex = 0;
    public static int scrollIndex = 0;
    public static int scrollOffset = 0;
}
