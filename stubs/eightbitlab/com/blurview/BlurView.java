// Stand-in for a blur-view library (no registry serves it): a renderer; no blur is drawn, the
// view shows its children over a plain background.
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private ViewGroup blurSource;
    private BlurAlgorithm algorithm;
    private float radius;
    private boolean fixedTransformation;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** d(root) sets the view whose content would be blurred; h, c and g set algorithm, radius, matrix. */
    public BlurView d(ViewGroup root) {
        blurSource = root;
        return this;
    }

    public BlurView h(BlurAlgorithm blurAlgorithm) {
        algorithm = blurAlgorithm;
        return this;
    }

    public BlurView c(float blurRadius) {
        radius = blurRadius;
        return this;
    }

    public BlurView g(boolean hasFixedTransformationMatrix) {
        fixedTransformation = hasFixedTransformationMatrix;
        return this;
    }
}
