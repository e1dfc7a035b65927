package unnamed;

/**
 * Resource ids of the app (R form) for the older security home's marquee (armed.widget.marquee
 * VerticalScrollTextView); its attributes are named r_ and the id in hex (block 0xcc).
 */
public final class ArmedStyleables {
    private ArmedStyleables() {}

    public static int[] VerticalScrollTextView = {2131020800, 2131020801, 2131020802, 2131020803, 2131020804, 2131020805};
    public static int VerticalScrollTextView_vst_animDuration = 0;
    public static int VerticalScrollTextView_vst_scrollOrientation = 1;
    public static int VerticalScrollTextView_vst_singleLine = 2;
    public static int VerticalScrollTextView_vst_sleepTime = 3;
    public static int VerticalScrollTextView_vst_textColor = 4;
    public static int VerticalScrollTextView_vst_textSize = 5;
}
