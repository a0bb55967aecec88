/*
 * Full-screen map that marks each photo that has a location with a pin. onCreate configures a
 * grayscale OSM map centred at 51°N 10°E at zoom 5, links the pin overlay view to it, and starts
 * loading photos. loadPhotos stores the result in PhotoCache, and addPins then turns every located
 * photo into a pin and zooms the map to fit them. Tapping a pin stores that photo's index in
 * PhotoCache.currentIndex and opens PhotoDetailActivity, which reads the same shared state.
 */
package photos.thormeyer.app.activities;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.config.Configuration;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

import photos.thormeyer.app.R;
import photos.thormeyer.app.api.ApiClient;
import photos.thormeyer.app.models.Photo;

public class MapActivity extends AppCompatActivity {

    private MapView        mapView;
    private PinOverlayView pinOverlay;

    @Override
    protected void onCreate(Bundle s) {
        super.onCreate(s);

        // osmdroid sends this value as the HTTP user agent for tile requests; it is set before the
        // map view is inflated.
        Configuration.getInstance().setUserAgentValue(getPackageName());
        setContentView(R.layout.activity_map);

        mapView    = findViewById(R.id.mapView);
        pinOverlay = findViewById(R.id.pinOverlay);

        mapView.setTileSource(TileSourceFactory.MAPNIK);
        mapView.setMultiTouchControls(true);
        mapView.setBuiltInZoomControls(false);
        mapView.getController().setZoom(5.0);
        mapView.getController().setCenter(new GeoPoint(51.0, 10.0));

        // Graustufen über den gesamten MapView-Layer
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        Paint grayPaint = new Paint();
        grayPaint.setColorFilter(new ColorMatrixColorFilter(cm));
        // The hardware layer's paint applies the zero-saturation filter to everything the map view
        // draws, both tiles and overlays.
        mapView.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);

        pinOverlay.setMapView(mapView);

        // Ladehinweis ausblenden wenn Karte bewegt wird
        TextView mapLoading = findViewById(R.id.mapLoading);
        // Both callbacks return false, so the event is not marked as consumed.
        mapView.addMapListener(new MapListener() {
            @Override public boolean onScroll(ScrollEvent e) {
                mapLoading.setVisibility(View.GONE);
                return false;
            }
            @Override public boolean onZoom(ZoomEvent e) {
                mapLoading.setVisibility(View.GONE);
                return false;
            }
        });

        // Nach 2 Sekunden trotzdem ausblenden
        new Handler(Looper.getMainLooper())
            .postDelayed(() -> mapLoading.setVisibility(View.GONE), 2000);

        findViewById(R.id.closeBtn).setOnClickListener(v -> {
            finish();
            overridePendingTransition(0, 0);
        });

        loadPhotos();
    }

    private void loadPhotos() {
        ApiClient.getPhotos(new ApiClient.Callback<List<Photo>>() {
            @Override
            public void onSuccess(List<Photo> photos) {
                PhotoCache.photos = photos;
                runOnUiThread(() -> addPins());
            }
            @Override
            public void onError(String error) {
                // On failure, pins are still built from whatever list PhotoCache already holds,
                // which may be empty.
                runOnUiThread(() -> addPins());
            }
        });
    }

    private void addPins() {
        List<PinOverlayView.Pin> pins = new ArrayList<>();
        // The extremes start inverted so the first located photo replaces all four; a single pin
        // yields a box of zero size.
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;

        for (int i = 0; i < PhotoCache.photos.size(); i++) {
            Photo p = PhotoCache.photos.get(i);
            if (p.hasLocation()) {
                // The pin keeps the photo's index in the full list, not its position in pins, so
                // currentIndex matches PhotoDetailActivity's pager.
                pins.add(new PinOverlayView.Pin(p.lat, p.lng, i));
                if (p.lat < minLat) minLat = p.lat;
                if (p.lat > maxLat) maxLat = p.lat;
                if (p.lng < minLng) minLng = p.lng;
                if (p.lng > maxLng) maxLng = p.lng;
            }
        }
        pinOverlay.setPins(pins);
        // Fits the map to the pins once it is laid out, each a hit radius (50 px) off the edge.
        if (!pins.isEmpty()) {
            // osmdroid's BoundingBox takes north, east, south and west, in that order.
            BoundingBox box = new BoundingBox(maxLat, maxLng, minLat, minLng);
            mapView.post(() -> mapView.zoomToBoundingBox(box, false, 50));
        }
        pinOverlay.setOnPinClickListener(index -> {
            PhotoCache.currentIndex = index;
            startActivity(new Intent(this, PhotoDetailActivity.class));
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    /**
     * Forwarded so the map view follows the activity's lifecycle.
     */
    @Override public void onResume() { super.onResume(); mapView.onResume(); }
    @Override public void onPause()  { super.onPause();  mapView.onPause(); }
}
