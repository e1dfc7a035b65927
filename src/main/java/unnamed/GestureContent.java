package unnamed;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.view.Drawl;

import java.util.ArrayList;
import java.util.List;

/**
 * The gesture lock view's pad: nine dots numbered 1 to 9 row by row in a square as wide as the
 * view, laid out on its first measure, and the Drawl that takes the strokes over them (the lock
 * view adds the Drawl beside the pad).
 */
public class GestureContent extends FrameLayout {
    private final List<GesturePoint> points = new ArrayList<>();
    private final Drawl drawl;

    public GestureContent(Context context) {
        super(context);
        drawl = new Drawl(context);
        drawl.setPoints(points);
    }

    public Drawl getDrawl() {
        return drawl;
    }

    public void setGestureCallBack(Drawl.GestureCallBack callBack) {
        drawl.setGestureCallBack(callBack);
    }

    /** Shows the drawn pattern as wrong; the Drawl clears it after a second. */
    public void showError() {
        drawl.showErrorResult();
    }

    /** A pattern that passed: the pad is cleared for the next one. */
    public void showSuccess() {
        drawl.reset();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (points.isEmpty()) {
            addDots(MeasureSpec.getSize(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void addDots(int size) {
        int cell = size / 3;
        int dot = cell / 3;
        for (int i = 0; i < 9; i++) {
            int left = (i % 3) * cell;
            int top = (i / 3) * cell;
            ImageView dotView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(dot, dot);
            params.leftMargin = left + dot;
            params.topMargin = top + dot;
            addView(dotView, params);
            points.add(new GesturePoint(left, top, left + cell, top + cell, i + 1, dotView));
        }
    }
}
