package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class UiSpecsLayout {
    private UiSpecsLayout() {}

    public static int uispces_dialog_progress = 2131601907;
}
