/*
 * Styleable attribute tables in the R form: each int[] lists attribute resource ids, and each
 * constant named after it is an index into that array, so a value read from an array built from,
 * say, TYBadge sits at TYBadge_textColor. The index constants follow the order of entries in the
 * array, not the numeric order of the ids. TYSimpleDraweeView shares its first three ids with
 * TYBadge's entries 2 to 4, so borderColor, borderWidth and cornerRadius are the same attributes
 * in both.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class SimpleDraweeViewStyleable {
    private SimpleDraweeViewStyleable() {}

    /**
     * Indices 0 to 4 below match these five entries in order: RoundAngleFrameLayout_radius = 2
     * picks 2131011653.
     */
    public static int[] RoundAngleFrameLayout = {2131011651, 2131011652, 2131011653, 2131011654, 2131011655};
    public static int RoundAngleFrameLayout_bottomLeftRadius = 0;
    public static int RoundAngleFrameLayout_bottomRightRadius = 1;
    public static int RoundAngleFrameLayout_radius = 2;
    public static int RoundAngleFrameLayout_topLeftRadius = 3;
    public static int RoundAngleFrameLayout_topRightRadius = 4;
    /**
     * The last two entries break numeric order (2131011630 at index 6, 2131011631 at index 8), so
     * TYBadge_text = 6 and TYBadge_textColor = 8 must stay in step with these positions if the
     * array changes.
     */
    public static int[] TYBadge = {2131011668, 2131011669, 2131011670, 2131011671, 2131011672, 2131011673, 2131011630, 2131011674, 2131011631};
    public static int TYBadge_badgeXOffset = 0;
    public static int TYBadge_badgeYOffset = 1;
    public static int TYBadge_borderColor = 2;
    public static int TYBadge_borderWidth = 3;
    public static int TYBadge_cornerRadius = 4;
    public static int TYBadge_fullDisplay = 5;
    public static int TYBadge_text = 6;
    public static int TYBadge_textBgColor = 7;
    public static int TYBadge_textColor = 8;
    public static int[] TYButton = {2131011675, 2131011676};
    public static int TYButton_imageIcon = 0;
    public static int TYButton_imagePosition = 1;
    public static int[] TYEditText = {2131011688};
    public static int TYEditText_tyThemeID = 0;
    /**
     * TYSimpleDraweeView_borderColor = 0 picks 2131011670, the id that TYBadge_borderColor = 2
     * also picks.
     */
    public static int[] TYSimpleDraweeView = {2131011670, 2131011671, 2131011672, 2131011689, 2131011690, 2131011691, 2131011692, 2131011693};
    public static int TYSimpleDraweeView_borderColor = 0;
    public static int TYSimpleDraweeView_borderWidth = 1;
    public static int TYSimpleDraweeView_cornerRadius = 2;
    public static int TYSimpleDraweeView_scaleTypeTY = 3;
    public static int TYSimpleDraweeView_shadowColor = 4;
    public static int TYSimpleDraweeView_shadowOffset = 5;
    public static int TYSimpleDraweeView_shadowRadius = 6;
    public static int TYSimpleDraweeView_tintColor = 7;
}
