/*
 * Holds one photo's text, image sources, ordering, optional coordinates and camera metadata as
 * public fields, plus two checks on orientation and coordinates.
 */
package photos.thormeyer.app.models;

public class Photo {
    public String id;
    public String title;
    public String text;
    public String src;
    public String fullSrc;
    public String rawSrc;
    public String orient;
    public long createdAt;
    public int order;
    public Double lat;
    public Double lng;
    public Exif exif;

    public static class Exif {
        public String camera;
        public String date;
        public String lens;
        public String location;
        public String focal;
        public String aperture;
        public String shutter;
        public String iso;
    }

    public boolean isPortrait() {
        // A null orient yields false rather than throwing.
        return "portrait".equals(orient);
    }

    public boolean hasLocation() {
        // The point (0.0, 0.0) counts as no location, but (0.0, 12.5) counts as a location.
        return lat != null && lng != null && (lat != 0.0 || lng != 0.0);
    }
}
