package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class FeedbackIds {
    private FeedbackIds() {}

    public static int btn_add_feedback = 2131404854;
    public static int et_phone = 2131405132;
    public static int feedback_qa_btn = 2131405141;
    public static int feedback_qa_list = 2131405142;
    public static int line1 = 2131405412;
    public static int list_background_tip = 2131405415;
    public static int ll_content = 2131405435;
    public static int lv_feedback_list = 2131405498;
    public static int lv_feedback_type = 2131405499;
    public static int message = 2131405534;
    public static int tv_input_tip = 2131406118;
    public static int tv_send = 2131406217;
}
