package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class VasStrings {
    private VasStrings() {}

    public static int hs_package_service_setting_config = 2131994839;
}
