package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class NetPoolString {
    private NetPoolString() {}

    public static int ty_net_pool_back = 2131995497;
    public static int ty_net_pool_device_net_info = 2131995499;
    public static int ty_net_pool_device_net_name = 2131995500;
    public static int ty_net_pool_instructions1 = 2131995505;
    public static int ty_net_pool_instructions2 = 2131995506;
    public static int ty_net_pool_offine_tip = 2131995507;
    public static int ty_net_pool_wired_net = 2131995509;
}
