// Stand-in for a remote-call client library (no registry serves it): no call server is reachable, so every call fails.
package qrom.component.wup.base;

public class RunEnv {
    private static final RunEnv INSTANCE = new RunEnv();
    private RunEnvType envType = RunEnvType.IDC;

    public static RunEnv get() {
        return INSTANCE;
    }

    public void setEnvType(RunEnvType type) {
        envType = type;
    }
}
