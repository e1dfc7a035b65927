/*
 * Holds attribute id arrays with their per-attribute indices. The DynamicProgressBar fields are
 * taken from StyleableIds when this class initializes, so both classes give that widget the same
 * array object and the same indices.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class Styleables {
    private Styleables() {}

    public static int[] AdaptiveItemView = {2130982144, 2130982145};
    public static int AdaptiveItemView_adapterSubtitle = 0;
    public static int AdaptiveItemView_adapterTitle = 1;
    public static int[] CustomStatusView = {2130982146, 2130982147};
    public static int CustomStatusView_csvStrokeColor = 0;
    public static int CustomStatusView_csvStrokeWidth = 1;
    /**
     * Only the reference is copied, so both names point at one array and a change to an element
     * shows through both. The int indices below are values read once at class initialization.
     */
    public static int[] DynamicProgressBar = StyleableIds.DynamicProgressBar;
    public static int DynamicProgressBar_gradientEndColor = StyleableIds.DynamicProgressBar_gradientEndColor;
    public static int DynamicProgressBar_gradientFromColor = StyleableIds.DynamicProgressBar_gradientFromColor;
    public static int DynamicProgressBar_max = StyleableIds.DynamicProgressBar_max;
    public static int DynamicProgressBar_min = StyleableIds.DynamicProgressBar_min;
    public static int[] TuyaSeekBar = {2130982148, 2130982149, 2130982150, 2130982151, 2130982152,
            2130982153, 2130982154, 2130982155, 2130982156};
    public static int TuyaSeekBar_bglineClor = 0;
    public static int TuyaSeekBar_bglineHeight = 1;
    public static int TuyaSeekBar_pointColor = 2;
    public static int TuyaSeekBar_pointRadius = 3;
    public static int TuyaSeekBar_pointStrokeColor = 4;
    public static int TuyaSeekBar_progressLineColor = 5;
    public static int TuyaSeekBar_progressLineHeight = 6;
    public static int TuyaSeekBar_progressMax = 7;
    /**
     * Last of nine entries: TuyaSeekBar_progressMin = 8 picks 2130982156.
     */
    public static int TuyaSeekBar_progressMin = 8;
}
