package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class CommonResourceIds {
    private CommonResourceIds() {}

    public static final class color {
        public static int transparent = 2131142708;
        public static int white = 2131142756;

        private color() {}
    }
}
