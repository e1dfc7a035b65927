package com.calverex.smart.plugin.tuniinteractionmanager;

/**
 * R
 *
 */
public final class R {
    private R() {

    }

    /**
     * 布局
     */
    public static final class layout {

        public static int modalInputLayout = 2131560512;
        public static int layoutSecond = 2131560513;
        public static int layoutThird = 2131560514;
        public static int actionSheetLayout = 2131586816;
        public static int actionSheetItem = 2131586817;

        private layout() {
        }
    }

    /**
     * id
     */
    public static final class id {

        public static int viewIdFirst = 2131362162;
        public static int viewIdSecond = 2131362605;
        public static int viewIdThird = 2131362871;

        public static int modalInputField = 2131363879;
        public static int contentLayout = 2131390208;
        public static int titleView = 2131390209;
        public static int cancelView = 2131390210;

        private id() {
        }
    }

    /**
     * anim
     */
    public static final class anim {

        private anim() {
        }
    }

    /**
     * string
     */
    public static final class string {
        private string() {
        }
    }

    public static final class style {

        public static int dialogStyle = 2132017155;


        private style() {
        }
    }


    public static final class drawable {

        public static int iconImage = 2131234682;

        private drawable() {
        }
    }

}
