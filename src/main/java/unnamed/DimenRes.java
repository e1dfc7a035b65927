/*
 * Holds dimension resource ids as static int fields, one per dimension name, which callers pass
 * wherever a dimension id is expected. Each value must equal the id of that name in the app's
 * generated resources. Several values also appear in sibling holders under the same name, such as
 * dp_1 in DimenIds and dp_16 in DimenRes2 and Dimens. DimenResources uses different ids for those
 * names.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class DimenRes {
    /**
     * Has no instances; the fields are read through the class.
     */
    private DimenRes() {}

    /**
     * The fields are not final, so Java reads each value at run time instead of copying it into
     * the calling code when compiling.
     */
    public static int dp_0 = 2131208193;
    public static int dp_1 = 2131208195;
    public static int dp_10 = 2131208196;
    public static int dp_110 = 2131208197;
    public static int dp_114 = 2131208198;
    public static int dp_120 = 2131208200;
    public static int dp_13 = 2131208201;
    public static int dp_16 = 2131208204;
    public static int dp_2 = 2131208205;
    public static int dp_20 = 2131208206;
    public static int dp_216 = 2131208207;
    public static int dp_23 = 2131208209;
    public static int dp_26 = 2131208211;
    public static int dp_27 = 2131208212;
    public static int dp_29 = 2131208213;
    public static int dp_4 = 2131208219;
    public static int dp_54 = 2131208223;
    public static int dp_56 = 2131208224;
    public static int dp_6 = 2131208225;
    public static int dp_60 = 2131208226;
    public static int dp_80 = 2131208228;
    public static int mg_68 = 2131208234;
    public static int single_pix = 2131208236;
    public static int ty_appshell_tab_divider = 2131208240;
    public static int ty_base_ui_tybadge_default_height = 2131208241;
    public static int ty_base_ui_tybadge_default_padding = 2131208242;
    public static int ty_base_ui_tybadge_default_size = 2131208243;
    public static int ty_base_ui_tybadge_default_text_size = 2131208244;
    public static int ty_theme_dimen_t1 = 2131208248;
}
