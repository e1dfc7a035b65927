package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class UipsecsLayout {
    private UipsecsLayout() {}

    public static int uipsecs_layout_family_dialog_content_input = 2131601904;
}
