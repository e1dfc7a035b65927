package unnamed;

/**
 * The rooms offered as tags on the older bind page (com.tuya.smart.activator.ui.kit BindRoomItemAdapter): each
 * room's name and whether it is the chosen one.
 */
public class RoomData {

    public static class Room {
        private final String name;
        private boolean selected;

        public Room(String name, boolean selected) {
            this.name = name;
            this.selected = selected;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
