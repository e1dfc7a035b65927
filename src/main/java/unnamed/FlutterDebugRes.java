package unnamed;

/** Resource ids of the Flutter debug screen's choice row (R form, block 0x79 of the platform part). */
public final class FlutterDebugRes {
    private FlutterDebugRes() {}

    public static final class string {
        public static int flutter_debug_state_off = 2131982592;
        public static int flutter_debug_state_on = 2131982593;
        public static int flutter_debug_state_remote = 2131982594;
    }
}
