package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class CrashIds {
    private CrashIds() {}

    public static int cleanCache = 2131405025;
    public static int logContent = 2131405494;
    public static int logLayout = 2131405495;
    public static int logo = 2131405496;
    public static int normalLayout = 2131405577;
    public static int uploadLog = 2131406292;
}
