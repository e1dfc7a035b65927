package unnamed;

/** Anim ids of the crash report screen (R form); the resources are named r_ and the id in hex. */
public final class CrashAnims {
    private CrashAnims() {}

    public static int slide_none = 0x7f017a00;
    public static int popup_scale_out = 0x7f017a01;
}
