package photos.thormeyer.app.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * Transparent view laid over a MapView. It draws each pin as a dot and passes gestures through to
 * the map, keeping only taps that land near a pin.
 */
public class PinOverlayView extends View {

    public static class Pin {
        public double lat, lng;
        public int index;
        public Pin(double lat, double lng, int index) {
            this.lat = lat; this.lng = lng; this.index = index;
        }
    }

    private MapView mapView;
    private List<Pin> pins = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPinClickListener listener;

    private float touchStartX, touchStartY;

    public interface OnPinClickListener {
        void onPinClick(int photoIndex);
    }

    public PinOverlayView(Context context) {
        super(context);
        init();
    }

    public PinOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.parseColor("#FF2A1A"));
        // Keeps onDraw from being skipped, since this view has no content of its own.
        setWillNotDraw(false);
    }

    public void setMapView(MapView map) {
        this.mapView = map;
        // Redraw on scroll/zoom
        map.addMapListener(new MapListener() {
            @Override public boolean onScroll(ScrollEvent event) {
                // Returning false leaves the event unconsumed. Any other map listeners still
                // receive it.
                invalidate(); return false;
            }
            @Override public boolean onZoom(ZoomEvent event) {
                invalidate(); return false;
            }
        });
    }

    public void setPins(List<Pin> pins) {
        this.pins = pins;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Until setMapView is called there is nothing to project, so nothing is drawn. Touches are
        // likewise not consumed.
        if (mapView == null) return;
        for (Pin pin : pins) {
            GeoPoint gp = new GeoPoint(pin.lat, pin.lng);
            // toPixels returns coordinates relative to the map view. dx/dy shift them into this
            // view, e.g. map at screen y=200 and overlay at y=150 gives dy=50.
            Point pt = mapView.getProjection().toPixels(gp, null);

            // Offset map pixels by the difference between the map's and this view's screen origins
            int[] mapViewLoc = new int[2];
            int[] overlayLoc = new int[2];
            mapView.getLocationOnScreen(mapViewLoc);
            getLocationOnScreen(overlayLoc);

            int dx = mapViewLoc[0] - overlayLoc[0];
            int dy = mapViewLoc[1] - overlayLoc[1];

            canvas.drawCircle(pt.x + dx, pt.y + dy, 8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mapView == null) return false;

        // Track touch start
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartX = event.getX();
            touchStartY = event.getY();
        }

        // Every action except UP goes straight to the map, so the map sees DOWN and MOVE and can
        // pan. Only UP is held back to decide whether it was a tap.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            // Pass move events to mapView so dragging still works
            mapView.dispatchTouchEvent(event);
            return true;
        }

        // On UP: only treat as tap if finger didn't move
        float dist = (event.getX()-touchStartX)*(event.getX()-touchStartX)
            + (event.getY()-touchStartY)*(event.getY()-touchStartY);
        // Squared distance, so 400 means the finger moved less than 20 px.
        if (dist < 400) { // 20px radius
            // It's a tap — check if on a pin
            for (Pin pin : pins) {
                GeoPoint gp = new GeoPoint(pin.lat, pin.lng);
                Point pt = mapView.getProjection().toPixels(gp, null);
                int[] mapLoc = new int[2];
                int[] overlayLoc = new int[2];
                mapView.getLocationOnScreen(mapLoc);
                getLocationOnScreen(overlayLoc);
                float x = pt.x + mapLoc[0] - overlayLoc[0];
                float y = pt.y + mapLoc[1] - overlayLoc[1];
                float tdx = event.getX() - x;
                float tdy = event.getY() - y;
                // The hit radius is 50 px, far larger than the 8 px dot. The first matching pin in
                // list order wins, and the map gets that UP as a CANCEL: its gesture ends, no tap.
                if (tdx*tdx + tdy*tdy <= 50*50) {
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    mapView.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    if (listener != null) listener.onPinClick(pin.index);
                    return true;
                }
            }
        }

        // Otherwise pass to map for panning
        mapView.dispatchTouchEvent(event);
        return true;
    }

    public void setOnPinClickListener(OnPinClickListener l) {
        this.listener = l;
    }
}
