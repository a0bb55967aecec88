/*
 * Draws the map tiles in grayscale. The constructor builds a paint whose color matrix has zero
 * saturation, and draw wraps the normal tile drawing in an offscreen layer that uses that paint.
 */
package photos.thormeyer.app.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import org.osmdroid.tileprovider.MapTileProviderBase;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.TilesOverlay;

public class GrayTilesOverlay extends TilesOverlay {

    private final Paint grayPaint;

    public GrayTilesOverlay(MapTileProviderBase tileProvider, Context ctx) {
        super(tileProvider, ctx);
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        grayPaint = new Paint();
        grayPaint.setColorFilter(new ColorMatrixColorFilter(cm));
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        // Alle Tiles werden auf einen temporären Canvas-Layer
        // mit Graustufen-ColorFilter gemalt
        canvas.saveLayer(null, grayPaint);
        // The filter is applied when restore composites the layer back, so restore must follow
        // super.draw.
        super.draw(canvas, mapView, shadow);
        canvas.restore();
    }
}
