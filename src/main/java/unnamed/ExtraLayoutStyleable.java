package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ExtraLayoutStyleable {
    private ExtraLayoutStyleable() {}

    public static int[] ExtraLayout_Layout = {2131011619};
    public static int ExtraLayout_Layout_extra_view = 0;
}
