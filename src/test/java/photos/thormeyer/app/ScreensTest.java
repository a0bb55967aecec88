/*
 * Checks that every screen opens and that every layout holds what its generated binding needs.
 * Binding bind() on an activity's content root fails if a view the binding requires is missing.
 * The tests also inflate the dialog and list-item layouts that no activity sets as its content.
 * Last, they compare each compiled R constant with the ID the runtime resources resolve.
 */
package photos.thormeyer.app;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import photos.thormeyer.app.activities.GalleryActivity;
import photos.thormeyer.app.activities.MapActivity;
import photos.thormeyer.app.activities.PhotoCache;
import photos.thormeyer.app.activities.PhotoDetailActivity;
import photos.thormeyer.app.activities.SplashActivity;
import photos.thormeyer.app.databinding.*;
import photos.thormeyer.app.models.Photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Every screen opens and every layout holds the views its code and binding look up. */
public class ScreensTest extends AppTestSupport {

    /**
     * The first child of android.R.id.content is the root view that setContentView installed.
     */
    private static View content(Activity a) {
        return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * RESUMED means onCreate through onResume ran without throwing.
     */
    private static void assertResumed(Activity a) {
        assertEquals(Lifecycle.State.RESUMED,
                ((AppCompatActivity) a).getLifecycle().getCurrentState());
    }

    @Test
    public void eachActivityResumesWithItsViews() {
        // The shared cache gets two titled photos before any screen launches, so screens that read
        // it start with data.
        Photo a = new Photo(), b = new Photo();
        a.title = "A"; b.title = "B";
        PhotoCache.photos = Arrays.asList(a, b);

        Activity splash = launch(SplashActivity.class);
        assertResumed(splash);
        assertNotNull(ActivitySplashBinding.bind(content(splash)));

        Activity gallery = launch(GalleryActivity.class);
        assertResumed(gallery);
        assertNotNull(ActivityGalleryBinding.bind(content(gallery)));

        Activity map = launch(MapActivity.class);
        assertResumed(map);
        assertNotNull(ActivityMapBinding.bind(content(map)));

        Activity detail = launch(PhotoDetailActivity.class);
        assertResumed(detail);
        assertNotNull(ActivityPhotoDetailBinding.bind(content(detail)));
    }

    @Test
    public void everyBindingInflatesItsLayout() {
        // The inflater comes from a launched activity, so layouts inflate with that activity's
        // context and theme.
        LayoutInflater inflater = LayoutInflater.from(launch(GalleryActivity.class));
        assertNotNull(ActivitySplashBinding.inflate(inflater));
        assertNotNull(ActivityGalleryBinding.inflate(inflater));
        assertNotNull(ActivityMapBinding.inflate(inflater));
        assertNotNull(ActivityPhotoDetailBinding.inflate(inflater));
        // The dialog and item layouts are only checked here, because no activity uses them as
        // content.
        assertNotNull(DialogBellBinding.inflate(inflater));
        assertNotNull(ItemPhotoBinding.inflate(inflater));
        assertNotNull(ItemPhotoDetailBinding.inflate(inflater));
    }

    @Test
    public void resourceIdsAreThoseOfTheCommittedR() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int found = 0;
        // This walks every nested R class (id, layout, style and the others) and every constant in
        // it.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field f : type.getDeclaredFields()) {
                String kind = type.getSimpleName();
                // In R, style names have underscores where the resources have dots:
                // Theme_ThorMeyerPhotos_Dark is looked up as Theme.ThorMeyerPhotos.Dark.
                String name = kind.equals("style") ? f.getName().replace('_', '.') : f.getName();
                int id = res.getIdentifier(name, kind, "photos.thormeyer.app");
                // getIdentifier returns 0 for a name the runtime resources do not contain.
                if (id == 0) continue; // not written: the app does not use it
                assertEquals(kind + "." + f.getName(), f.getInt(null), id);
                found++;
            }
        }
        // Adding or removing a resource that the runtime resolves changes this count.
        assertEquals(92, found);
    }
}
