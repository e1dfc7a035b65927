package unnamed;

import android.content.Context;
import android.widget.TextView;

/**
 * The hint text at a point of a bar or line chart (the RN chart marker): a label drawn at its
 * offset from the point that it marks.
 */
public class ChartMarkerView extends TextView {

    public ChartMarkerView(Context context) {
        super(context);
    }

    /** Moves the label by the offset from its point. */
    public void setOffset(float x, float y) {
        setTranslationX(x);
        setTranslationY(y);
    }
}
