/*
 * Holds the app's light and dark colour pairs and recolours an activity from the global isDark
 * flag. apply sets the window background and the system bar colours, then walks the whole view
 * tree from the decor view and recolours each view by its tag. A "bg" tag sets the background,
 * "fg" and "muted" set text colour on TextViews, and "icon" tints ImageViews.
 */
package photos.thormeyer.app.activities;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ThemeManager {

    public static boolean isDark = false;

    public static final int BG_DARK    = 0xFF0E0E0E;
    public static final int BG_LIGHT   = 0xFFE8E6E1;
    public static final int FG_DARK    = 0xFFE0DDD6;
    public static final int FG_LIGHT   = 0xFF111111;
    public static final int MUTED_DARK = 0xFF484848;
    public static final int MUTED_LIGHT= 0xFF999999;

    public static int bg() { return isDark ? BG_DARK : BG_LIGHT; }
    public static int fg() { return isDark ? FG_DARK : FG_LIGHT; }
    public static int muted() { return isDark ? MUTED_DARK : MUTED_LIGHT; }

    public static void apply(Activity activity) {
        View root = activity.getWindow().getDecorView();
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(bg()));
        activity.getWindow().setStatusBarColor(bg());
        activity.getWindow().setNavigationBarColor(bg());
        applyToView(root);
    }

    private static void applyToView(View v) {
        if (v == null) return;
        // A view without a tag compares against an empty string, so it matches no case, but its
        // children are still visited.
        String tag = v.getTag() != null ? v.getTag().toString() : "";

        if (tag.equals("bg")) {
            v.setBackgroundColor(bg());
        }
        if (tag.equals("fg") && v instanceof TextView) {
            ((TextView) v).setTextColor(fg());
        }
        if (tag.equals("muted") && v instanceof TextView) {
            ((TextView) v).setTextColor(muted());
        }
        if (tag.equals("icon") && v instanceof ImageView) {
            ((ImageView) v).setColorFilter(fg());
        }

        // The recursion reaches every descendant, so tagged views at any depth are recoloured.
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                applyToView(vg.getChildAt(i));
            }
        }
    }
}
