/*
 * Stand-in for com.github.chrisbanes.photoview.PhotoView, which no package registry reachable
 * here serves. It is a plain image view with the constructors that layout inflation uses; the
 * real library adds pinch zoom, which nothing here relies on.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
