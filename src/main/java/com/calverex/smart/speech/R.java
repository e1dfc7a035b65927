package com.calverex.smart.speech;

public final class R {

    private R() {

    }

    public static final class array {
        private array() {

        }
        public static int arrayItem1 = 2130903070;
        public static int arrayItem2 = 2130903071;
    }

    public static final class bool {
        private bool() {

        }
        public static int boolItem1 = 2131034302;
        public static int boolItem2 = 2131034418;
        public static int is_smart_housekeeper_support = 2131084800;
    }

    public static final class color {
        private color() {

        }
        public static int colorItem1 = 2131100305;
    }

    public static final class dimen {
        private dimen() {

        }
    }

    public static final class drawable {
        private drawable() {

        }
        public static int drawableItem1 = 2131232525;
        public static int drawableItem2 = 2131232527;
        public static int drawableItem3 = 2131232530;
        public static int drawableItem4 = 2131232542;
        public static int drawableItem5 = 2131232543;
        public static int drawableItem6 = 2131232544;
        public static int drawableItem7 = 2131232548;
        public static int drawableItem8 = 2131232562;
        public static int drawableItem9 = 2131232892;
        public static int drawableItem10 = 2131232893;
    }

    public static final class id {
        private id() {

        }
        public static int idItem1 = 2131367266;
        public static int idItem2 = 2131361985;
        public static int idItem3 = 2131367279;
        public static int idItem4 = 2131363590;
        public static int idItem5 = 2131367433;
        public static int idItem6 = 2131363851;
        public static int idItem7 = 2131367626;
        public static int idItem8 = 2131363853;
        public static int idItem9 = 2131367735;
        public static int idItem10 = 2131363854;
        public static int idItem11 = 2131367736;
        public static int idItem12 = 2131363855;
        public static int idItem13 = 2131367760;
        public static int idItem14 = 2131363933;
        public static int idItem15 = 2131367783;
        public static int idItem16 = 2131363992;
        public static int idItem17 = 2131367874;
        public static int idItem18 = 2131364093;
        public static int idItem19 = 2131367910;
        public static int idItem20 = 2131364541;
        public static int idItem21 = 2131368091;
        public static int idItem22 = 2131364550;
        public static int idItem23 = 2131364555;
        public static int idItem24 = 2131364577;
        public static int idItem25 = 2131364662;
        public static int idItem26 = 2131364711;
        public static int idItem27 = 2131364731;
        public static int idItem28 = 2131365744;
        public static int idItem29 = 2131365745;
        public static int idItem30 = 2131365753;
        public static int idItem31 = 2131365754;
        public static int idItem32 = 2131365781;
        public static int idItem33 = 2131365797;
        public static int idItem34 = 2131365843;
        public static int idItem35 = 2131366460;
        public static int idItem36 = 2131366612;
        public static int idItem37 = 2131367088;
    }

    public static final class layout {
        private layout() {

        }
        public static int layoutItem1 = 2131558513;
        public static int layoutItem2 = 2131558766;
        public static int layoutItem3 = 2131559202;
        public static int layoutItem4 = 2131559605;
        public static int layoutItem5 = 2131559651;
        public static int layoutItem6 = 2131560470;
        public static int layoutItem7 = 2131560471;
        public static int layoutItem8 = 2131560472;
        public static int layoutItem9 = 2131560473;
        public static int layoutItem10 = 2131560474;
        public static int layoutItem11 = 2131560475;
        public static int layoutItem12 = 2131560476;
        public static int layoutItem13 = 2131560477;
    }

    public static final class mipmap {
        private mipmap() {

        }
    }

    public static final class raw {
        private raw() {

        }
        public static int rawItem1 = 2131886098;
    }

    public static final class string {
        private string() {

        }
        public static int assistant_widget_guide_title = 2132002560;
        public static int assistant_widget_guide_message = 2132002561;
        public static int assistant_widget_guide_go_add = 2132002562;
        public static int assistant_widget_guide_add_later = 2132002563;
        public static int stringItem1 = 2131957502;
        public static int stringItem2 = 2131959938;
        public static int stringItem3 = 2131959940;
        public static int stringItem4 = 2131959943;
        public static int stringItem5 = 2131959948;
        public static int stringItem6 = 2131959949;
        public static int stringItem7 = 2131959950;
        public static int stringItem8 = 2131959954;
        public static int stringItem9 = 2131959955;
        public static int stringItem10 = 2131959956;
        public static int stringItem11 = 2131959957;
    }

    public static final class style {
        private style() {

        }
    }

    public static final class xml {
        private xml() {

        }
    }
}
