// Stand-in for a remote-call client library (no registry serves it): no call server is reachable, so every call fails.
package qrom.component.config;

/** The package name that calls are made under. */
public class PackageNameHolder {
    private static String packageName;

    public static void setPackageName(String name) {
        packageName = name;
    }
}
