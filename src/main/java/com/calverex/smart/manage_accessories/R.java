package com.calverex.smart.manage_accessories;

/**
 * Class containing all the resource identifiers used throughout the project
 */
public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int listContainer = 2131366218;
        public static int deleteButton = 2131367237;
        public static int descText = 2131367533;
        public static int nameText = 2131367592;
        public static int icon = 2131364193;
        public static int titleBar = 2131364752;
    }

    public static final class string {
        private string() {
        }

        public static int confirmText = 2131952704;
        public static int cancelText = 2131956701;
        public static int emptyText = 2131958363;
        public static int deleteText = 2131958364;
        public static int macPrefix = 2131958405;
        public static int titleText = 2131951624;
    }

    public static final class drawable {
        private drawable() {
        }

    }

    public static final class layout {
        private layout() {
        }

        public static int activityLayout = 2131558574;
        public static int accessoryItemLayout = 2131559906;
    }
}
