package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class FeedbackStrings {
    private FeedbackStrings() {}

    public static int auto_test_enterfeedback_back = 2131994657;
    public static int auto_test_feedback_back = 2131994665;
    public static int feedback_edit_title = 2131994792;
    public static int feedback_title = 2131994793;
    public static int feedback_type = 2131994794;
}
