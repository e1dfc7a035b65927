package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class PickerLayouts {
    private PickerLayouts() {}

    public static int panel_dialog_action_item = 2131601775;
}
