package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class NetDiagnosisLayout {
    private NetDiagnosisLayout() {}

    public static int netdiagnosis_module_entrance = 2131601756;
}
