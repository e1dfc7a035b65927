package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class PickerIds {
    private PickerIds() {}

    public static int np_choose = 2131405579;
    public static int tv_cancel = 2131406013;
    public static int tv_sure = 2131406246;
    public static int tv_title = 2131406262;
}
