package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class StyleRes {
    private StyleRes() {}

    public static int FamilyDialog = 2132060161;
    public static int TYBaseUIDialog = 2132060163;
    public static int Theme_CustomDialog_Fullscreen_Animation = 2132060164;
    public static int dialogBottomAnimation = 2132060165;
    public static int protection_alert_dialog_style = 2132060169;
}
