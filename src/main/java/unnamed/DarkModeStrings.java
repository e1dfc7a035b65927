package unnamed;

/** Resource ids (R form) of the dark mode screen's rows; the resources are named r_ and the id in hex (block 0x51). */
public final class DarkModeStrings {
    private DarkModeStrings() {}

    public static int follow_system = 2131972352;
    public static int follow_system_hint = 2131972353;
    public static int dark = 2131972354;
    public static int light = 2131972355;
}
