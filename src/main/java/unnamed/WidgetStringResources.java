package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class WidgetStringResources {
    private WidgetStringResources() {}

    public static int speech_desktop = 2131976208;
    public static int ty_speech_assisant_widget_language_not_support = 2131976209;
    public static int ty_speech_assistant_feature_not_support = 2131976210;
}
