package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ItemStyle {
    private ItemStyle() {}

    public static final class Alignment {
        public static int END = 2131994625;
        public static int START = 2131994626;

        private Alignment() {}
    }
}
