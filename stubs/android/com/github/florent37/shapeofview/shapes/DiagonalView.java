// Stand-in for ShapeOfView's DiagonalView (not served): a plain FrameLayout, no diagonal clipping.
package com.github.florent37.shapeofview.shapes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DiagonalView extends FrameLayout {

    public DiagonalView(Context context) {
        super(context);
    }

    public DiagonalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
