package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class DeviceListIds {
    private DeviceListIds() {}

    public static int guide_imageview = 2131405176;
    public static int iv_button = 2131405226;
    public static int ll_circle_guide = 2131405428;
    public static int ll_content = 2131405435;
    public static int tv_guide_content = 2131406109;
    public static int tv_guide_title = 2131406110;
}
