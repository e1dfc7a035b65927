package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class WidgetLayoutResources {
    private WidgetLayoutResources() {}

    public static int speech_ui_layout_widget_large = 2131582992;
    public static int speech_ui_layout_widget_small = 2131582993;
}
