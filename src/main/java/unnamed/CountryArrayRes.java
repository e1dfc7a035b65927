package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class CountryArrayRes {
    private CountryArrayRes() {}

    public static int CountryCodes = 2130946048;
}
