package unnamed;

/**
 * The screenshot area view's scale from its own size to the 1920 x 1080 picture: the last view to
 * be resized sets it (ScreenNapShotView.onSizeChanged).
 */
public class DisplayUtil {

    public static float scaleX = 1f;

    public static float scaleY = 1f;
}
