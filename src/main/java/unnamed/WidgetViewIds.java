package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class WidgetViewIds {
    private WidgetViewIds() {}

    public static int iv_item_mask = 2131405298;
    public static int iv_widget_item = 2131405394;
    public static int rl_widget_item = 2131405749;
    public static int tv_item_offline_tip = 2131406121;
    public static int tv_widget_item = 2131406274;
}
