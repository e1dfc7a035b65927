package unnamed;

/**
 * Where the older sign-in screens' flow stands, shared between its screens: mode 1 is the
 * forget-password flow (set by the sign-in screen), source 0 a flow started from the personal
 * centre, active while a code-and-password flow runs, and the flow's type.
 */
public final class LoginFlowState {
    public static int mode;
    public static int source = -1;
    public static boolean active;
    public static int flowType;

    private LoginFlowState() {
    }
}
