package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class NetDiagnosisId {
    private NetDiagnosisId() {}

    public static int netDiagnosisEntrance = 2131405568;
    public static int toolbar = 2131405934;
}
