package unnamed;

/** The keys of the panel "more" page's special rows. */
public final class ItemIds {
    private ItemIds() {
    }

    public static final class Ids {
        private Ids() {
        }

        public static String textId() {
            return "text";
        }

        public static String bannerId() {
            return "banner";
        }

        public static String migrationId() {
            return "migration";
        }

        /** The offline reminder switch. */
        public static String switchId() {
            return "offline_remind";
        }
    }
}
