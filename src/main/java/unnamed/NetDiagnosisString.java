package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class NetDiagnosisString {
    private NetDiagnosisString() {}

    public static int net_diagnosis_entrance = 2131995129;
    public static int network_error = 2131995133;
    public static int ty_alert_confirm = 2131995332;
    public static int ty_ez_help = 2131995397;
}
