package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class IdRes5 {
    private IdRes5() {}

    public static int flFragmentContainer = 2131405143;
    public static int tv_dev_sensor_dp1 = 2131406051;
    public static int tv_dev_sensor_dp2 = 2131406052;
    public static int tv_dev_sensor_icon1 = 2131406053;
    public static int tv_dev_sensor_icon2 = 2131406054;
}
