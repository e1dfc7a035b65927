package com.calverex.smart.index.select;

public final class R {

    private R() {
    }

    public static final class anim {

        private anim() {
        }
    }


    public static final class attr {

        public static int attrSlotA = 2130969550;

        public static int attrSlotB = 2130969552;

        public static int attrSlotC = 2130969553;

        public static int attrSlotD = 2130969554;

        public static int attrSlotE = 2130969571;

        public static int attrSlotF = 2130969572;

        public static int attrSlotG = 2130969573;

        public static int attrSlotH = 2130969574;

        private attr() {
        }
    }

    public static final class drawable {

        public static int searchBackground = 2131233151;

        private drawable() {
        }
    }

    public static final class id {

        public static int insetsTargetId = 2131361871;

        public static int listRecyclerId = 2131363890;

        public static int slotIdC = 2131363891;

        public static int slotIdD = 2131363892;

        public static int slotIdE = 2131363893;

        public static int slotIdF = 2131363894;

        public static int titleTextId = 2131363895;

        public static int selectedListId = 2131363896;

        public static int sideIndexBarId = 2131363897;

        public static int slotIdJ = 2131364789;

        public static int slotIdK = 2131365927;

        public static int searchViewId = 2131366737;

        private id() {
        }
    }

    public static final class layout {

        public static int pickerLayout = 2131559567;

        public static int itemLayoutB = 2131559568;

        public static int itemLayoutC = 2131559569;

        private layout() {
        }
    }

    public static final class string {

        public static int defaultLocateName = 2131955865;

        public static int searchHintText = 2131955871;

        public static int slotStringC = 2131959865;

        public static int defaultCancelText = 2131959866;

        private string() {
        }
    }

    public static final class style {

        public static int dialogTheme = 2132017428;

        public static int bottomSheetTheme = 2132017429;

        public static int fullScreenTheme = 2132017433;

        private style() {
        }
    }

}
