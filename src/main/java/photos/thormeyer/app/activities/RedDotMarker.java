/*
 * Draws one fixed-size red dot at a geographic position on an osmdroid map and runs a callback
 * when a tap lands near it. Each draw and each tap projects the stored GeoPoint through the map's
 * current projection, so the dot follows panning and zooming.
 */
package photos.thormeyer.app.activities;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public class RedDotMarker extends Overlay {

    private final GeoPoint position;
    private final String title;
    private final Paint paint;
    /**
     * Diameter in pixels; the dot is drawn with radius size / 2, which is 8 px.
     */
    private final int size = 16;
    private Runnable onClick;

    public RedDotMarker(GeoPoint position, String title) {
        this.position = position;
        this.title = title;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#FF2A1A"));
        paint.setColorFilter(null); // never apply color filter
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        // osmdroid calls draw for a shadow pass and a normal pass; skipping the shadow pass draws
        // the dot once.
        if (shadow) return;

        Point point = mapView.getProjection().toPixels(position, null);

        canvas.save();

        // Reset paint filter to ensure no contamination
        paint.setColorFilter(null);

        canvas.drawCircle(point.x, point.y, size / 2f, paint);

        canvas.restore();
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e, MapView mapView) {
        Point point = mapView.getProjection().toPixels(position, null);
        float dx = e.getX() - point.x;
        float dy = e.getY() - point.y;
        // The hit radius is 32 px, four times the dot's radius: a tap 20 px right and 20 px down
        // gives 800 ≤ 1024 and counts. Returning false lets other overlays handle the tap.
        if (dx * dx + dy * dy <= 32 * 32) {
            if (onClick != null) onClick.run();
            return true;
        }
        return false;
    }

    public void setOnClick(Runnable onClick) {
        this.onClick = onClick;
    }
}
