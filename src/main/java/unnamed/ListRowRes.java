package unnamed;

/** Resource ids of the older list screens' text, icon and switch rows (R form); the resources are named r_ and the id in hex. */
public final class ListRowRes {
    private ListRowRes() {}

    public static final class id {
        public static int tv_title = 2131375360;
        public static int tv_subtitle = 2131375361;
        public static int iv_icon = 2131375362;
        public static int switch_button = 2131375616;

        private id() {}
    }

    public static final class layout {
        public static int list_item_text = 2131571968;
        public static int list_item_icon = 2131571969;
        public static int list_item_switch = 2131572224;

        private layout() {}
    }
}
