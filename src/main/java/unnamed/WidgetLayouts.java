package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class WidgetLayouts {
    private WidgetLayouts() {}

    public static int widget_grid_view_item = 2131601927;
    public static int widget_grid_view_item_loading = 2131601928;
}
