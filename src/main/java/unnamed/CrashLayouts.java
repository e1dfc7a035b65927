package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class CrashLayouts {
    private CrashLayouts() {}

    public static int activity_crash_report = 2131601437;
}
