/*
 * Holds string resource ids as static ints for the range finder pages, from cancel labels to save,
 * share and text-limit messages; code passes an id to a resource lookup to get the text itself.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class RangeFinderStrings {
    /**
     * The private constructor keeps the class from being instantiated; only its static fields are
     * read.
     */
    private RangeFinderStrings() {}

    /**
     * The fields are not final, so they are not compile-time constants and cannot serve as switch
     * case labels.
     */
    public static int cancel = 2131994699;
    public static int ty_cancel = 2131995345;
    public static int ty_range_finder_canvas_title = 2131995525;
    public static int ty_range_finder_confirm = 2131995526;
    public static int ty_range_finder_custom_height = 2131995527;
    public static int ty_range_finder_input_content = 2131995528;
    public static int ty_range_finder_input_value_unselected_error = 2131995529;
    public static int ty_range_finder_leave_discard = 2131995530;
    public static int ty_range_finder_leave_options_msg = 2131995531;
    public static int ty_range_finder_leave_save = 2131995532;
    public static int ty_range_finder_save_fail_msg = 2131995533;
    public static int ty_range_finder_save_success = 2131995534;
    public static int ty_range_finder_share_fail = 2131995535;
    public static int ty_range_finder_stay_edit = 2131995536;
    public static int ty_range_finder_text_annotation = 2131995537;
    public static int ty_range_finder_text_limit = 2131995538;
}
