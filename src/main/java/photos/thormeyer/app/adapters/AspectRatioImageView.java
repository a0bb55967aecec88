/*
 * An image view whose height follows its measured width through a width-to-height ratio.
 */
package photos.thormeyer.app.adapters;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AspectRatioImageView extends AppCompatImageView {

    private float aspectRatio = 0.75f; // default 3:4

    public AspectRatioImageView(Context context) { super(context); }
    public AspectRatioImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAspectRatio(float ratio) {
        this.aspectRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        // Height is width divided by the ratio: with 0.75, a view 300 px wide becomes 400 px tall.
        // The height measured by super is discarded.
        int h = (int)(w / aspectRatio);
        setMeasuredDimension(w, h);
    }
}
