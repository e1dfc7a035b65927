package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ResAttr {
    private ResAttr() {}

    public static int camera_tool_backimage = 2131011602;
}
