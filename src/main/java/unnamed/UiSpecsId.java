package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class UiSpecsId {
    private UiSpecsId() {}

    public static int circleView = 2131405016;
    public static int tv_upgrade_device_cut_off = 2131406267;
    public static int tv_upgrade_progress_tip = 2131406268;
}
