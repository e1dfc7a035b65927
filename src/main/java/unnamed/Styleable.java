/*
 * Holds attribute id arrays and, for each attribute, its index into the array with the same
 * prefix. Such an array can be passed to Context.obtainStyledAttributes, and the returned
 * TypedArray is then read at these indices.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class Styleable {
    private Styleable() {}

    public static int[] ColorSeekBar = {2131011612, 2131011613, 2131011614};
    public static int ColorSeekBar_csb_indicatorPopupEnabled = 0;
    public static int ColorSeekBar_csb_indicatorType = 1;
    /**
     * Index 2 is the third entry, so ColorSeekBar_csb_unit picks 2131011614.
     */
    public static int ColorSeekBar_csb_unit = 2;
    public static int[] StatusImageView = {2131011664, 2131011665, 2131011666, 2131011667};
    public static int StatusImageView_siv_backgroundStyle = 0;
    public static int StatusImageView_siv_mainImagePlaceholderRes = 1;
    public static int StatusImageView_siv_mainImageRes = 2;
    /**
     * The four StatusImageView indices 0 to 3 match the four ids in order, so adding an id means
     * keeping each index and array position in step.
     */
    public static int StatusImageView_siv_statusIconRes = 3;
    public static int[] TYCommonMaterialEditText = {2131011679, 2131011680, 2131011681, 2131011682, 2131011683, 2131011684, 2131011685, 2131011686, 2131011687};
    public static int TYCommonMaterialEditText_ty_common_met_accentTypeface = 0;
    public static int TYCommonMaterialEditText_ty_common_met_floatingLabelAlwaysShown = 1;
    public static int TYCommonMaterialEditText_ty_common_met_floatingLabelAnimating = 2;
    public static int TYCommonMaterialEditText_ty_common_met_floatingLabelPadding = 3;
    public static int TYCommonMaterialEditText_ty_common_met_floatingLabelText = 4;
    public static int TYCommonMaterialEditText_ty_common_met_floatingLabelTextColor = 5;
    public static int TYCommonMaterialEditText_ty_common_met_floatingLabelTextSize = 6;
    public static int TYCommonMaterialEditText_ty_common_met_showLable = 7;
    public static int TYCommonMaterialEditText_ty_common_met_typeface = 8;
}
