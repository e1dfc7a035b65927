/*
 * Creates a WindowInsetsAnimation by passing wear, fraction and alwayson straight to its
 * constructor.
 */
package unnamed;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public final class WindowInsetsAnimationFactory {
    public static WindowInsetsAnimation createAnimation(int wear, Interpolator fraction, long alwayson) {
        return new WindowInsetsAnimation(wear, fraction, alwayson);
    }

}
