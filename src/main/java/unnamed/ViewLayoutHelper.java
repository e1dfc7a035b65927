package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Adds a view to a container at a layer: {@link Position#LOW} under the views it holds (a video tile's loading
 * view), {@link Position#NONE} over them (the video picture added later).
 */
public final class ViewLayoutHelper {
    public enum Position { NONE, LOW }

    private ViewLayoutHelper() {
    }

    public static void addView(ViewGroup parent, View child, Position position) {
        if (position == Position.LOW) {
            parent.addView(child, 0);
        } else {
            parent.addView(child);
        }
    }
}
