package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class FeedbackLayouts {
    private FeedbackLayouts() {}

    public static int personal_activity_choose_feedback_type = 2131601794;
    public static int personal_activity_feedback = 2131601798;
    public static int personal_activity_feedback_list = 2131601799;
    public static int personal_activity_help_and_feedback = 2131601802;
}
