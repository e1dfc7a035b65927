package com.calverex.smart.device.list.management;

public final class R {
    private R() {

    }

    public static final class anim {
        public static int animResA = 2130772097;

        private anim() {

        }
    }

    public static final class attr {
        public static int selectedColor = 2130985728;
        public static int unselectedColor = 2130985729;
        public static int dotSize = 2130985730;
        public static int dotSpacing = 2130985731;
        private attr() {

        }
    }

    public static final class bool {
        public static int boolResA = 2131034139;

        private bool() {

        }
    }

    public static final class color {
        private color() {

        }
    }

    public static final class drawable {
        public static int ic_add_diy_home = 2131247872;
        public static int ic_card_hint = 2131247873;
        public static int ic_card_hint_dark = 2131247874;
        public static int ic_delete_device = 2131247875;
        public static int ic_device_default = 2131247876;
        public static int ic_group = 2131247877;
        public static int ic_group_dark = 2131247878;
        public static int ic_hide_device = 2131247879;
        public static int ic_move_room = 2131247880;
        public static int ic_move_top = 2131247881;
        public static int ic_show_device = 2131247882;
        public static int ic_status_ble_offline = 2131247883;
        public static int ic_status_offline = 2131247884;
        public static int ic_status_updating = 2131247885;
        public static int drawableResA = 2131232459;
        public static int drawableResB = 2131232595;
        public static int drawableResC = 2131232596;
        public static int drawableResD = 2131232597;
        public static int drawableResE = 2131232945;
        public static int drawableResF = 2131232947;
        public static int drawableResG = 2131232949;
        public static int drawableResH = 2131232950;
        public static int drawableResI = 2131232951;
        public static int drawableResJ = 2131232954;
        public static int drawableResK = 2131232955;
        public static int drawableResL = 2131232978;
        public static int drawableResM = 2131232979;
        public static int drawableResN = 2131233067;

        private drawable() {

        }
    }

    public static final class id {
        public static int B = 2131365785;
        public static int C = 2131365874;
        public static int L = 2131366808;
        public static int M = 2131366859;
        public static int N = 2131366920;
        public static int O = 2131366939;
        public static int P = 2131366964;
        public static int Q = 2131367013;
        public static int cbSelect = 2131378948;
        public static int cbSelectLarge = 2131378949;
        public static int cb_select = 2131378950;
        public static int device_ble_offline = 2131378951;
        public static int device_content = 2131378952;
        public static int device_content_group = 2131378953;
        public static int device_divider = 2131378954;
        public static int device_extra = 2131378955;
        public static int device_footer = 2131378956;
        public static int device_hidden_group = 2131378957;
        public static int device_hint_icon = 2131378958;
        public static int device_icon = 2131378959;
        public static int device_indicator = 2131378960;
        public static int device_line = 2131378961;
        public static int device_monitor = 2131378962;
        public static int device_offline = 2131378963;
        public static int device_pager = 2131378964;
        public static int device_room_name = 2131378965;
        public static int device_status = 2131378966;
        public static int device_status_icon = 2131378967;
        public static int device_switch = 2131378968;
        public static int device_switch_icon = 2131378969;
        public static int device_switch_layout = 2131378970;
        public static int device_title = 2131378971;
        public static int device_top = 2131378972;
        public static int flCheck = 2131378973;
        public static int flLargeCard = 2131378974;
        public static int fl_select = 2131378975;
        public static int iv_hide_in_room = 2131378976;
        public static int iv_icon = 2131378977;
        public static int recommend_icon = 2131378978;
        public static int recommend_layout = 2131378979;
        public static int recommend_name = 2131378980;
        public static int tvActivator = 2131378981;
        public static int tvGroup = 2131378982;
        public static int tvHideInRoom = 2131378983;
        public static int tvHideLine = 2131378984;
        public static int tvName = 2131378985;
        public static int tvRoom = 2131378986;
        public static int tvRoomLine = 2131378987;
        public static int tv_exclamation = 2131378988;
        public static int tv_group_icon = 2131378989;
        public static int tv_hide_line = 2131378990;
        public static int tv_icon = 2131378991;
        public static int tv_name = 2131378992;
        public static int tv_offline = 2131378993;
        public static int tv_room = 2131378994;
        public static int tv_room_line = 2131378995;
        public static int tv_status = 2131378996;
        public static int v = 2131364531;
        public static int functions = 2131378944;
        public static int icon = 2131378945;
        public static int tvTitle = 2131378946;
        public static int tvStatus = 2131378947;
        public static int idResUpperA = 2131365777;
        public static int idResUpperB = 2131365785;
        public static int idResUpperC = 2131365874;
        public static int idResUpperD = 2131366073;
        public static int idResUpperE = 2131366307;
        public static int idResUpperF = 2131366320;
        public static int idResUpperG = 2131366399;
        public static int idResUpperH = 2131366557;
        public static int idResUpperI = 2131366623;
        public static int idResUpperJ = 2131366624;
        public static int idResUpperK = 2131366791;
        public static int idResUpperL = 2131366808;
        public static int idResUpperM = 2131366859;
        public static int idResUpperN = 2131366920;
        public static int idResUpperO = 2131366939;
        public static int idResUpperP = 2131366964;
        public static int idResUpperQ = 2131367013;
        public static int idResUpperR = 2131367647;
        public static int idResLowerA = 2131362191;
        public static int idResLowerB = 2131362711;
        public static int idResLowerC = 2131362712;
        public static int idResLowerD = 2131362882;
        public static int idResLowerE = 2131362978;
        public static int idResLowerF = 2131362983;
        public static int idResLowerG = 2131363062;
        public static int idResLowerH = 2131363063;
        public static int idResLowerI = 2131363064;
        public static int idResLowerJ = 2131363065;
        public static int idResLowerK = 2131363384;
        public static int idResLowerL = 2131363524;
        public static int idResLowerM = 2131363531;
        public static int idResLowerN = 2131363532;
        public static int idResLowerO = 2131363533;
        public static int idResLowerP = 2131363570;
        public static int idResLowerQ = 2131363581;
        public static int idResLowerR = 2131363584;
        public static int idResLowerS = 2131363727;
        public static int idResLowerT = 2131363738;
        public static int idResLowerU = 2131363845;
        public static int idResLowerV = 2131364531;
        public static int idResLowerW = 2131364557;
        public static int idResLowerX = 2131364572;
        public static int idResLowerY = 2131365421;
        public static int idResLowerZ = 2131365450;

        private id() {

        }
    }

    public static final class layout {
        public static int a = 2131559183;
        public static int dev_manager_add_item = 2131575554;
        public static int dev_manager_grid_item = 2131575555;
        public static int item_dev_manager_large_card = 2131575556;
        public static int item_dev_manager_new_line = 2131575557;
        public static int item_dev_manager_new_line_add = 2131575558;
        public static int dev_manager_function_page = 2131575552;
        public static int dev_manager_function_item = 2131575553;
        public static int layoutResA = 2131559183;
        public static int layoutResB = 2131559184;
        public static int layoutResC = 2131559185;
        public static int layoutResD = 2131559187;
        public static int layoutResE = 2131559188;
        public static int layoutResF = 2131559430;
        public static int layoutResG = 2131559434;
        public static int layoutResH = 2131559450;
        public static int layoutResI = 2131559451;

        private layout() {

        }
    }

    public static final class string {
        public static int alert_ok = 2131968768;
        public static int all_device_list_title = 2131968769;
        public static int batch_device_delete_alert_content = 2131968770;
        public static int ble_device_removed_content = 2131968771;
        public static int ble_device_removed_title = 2131968772;
        public static int delete_continue = 2131968773;
        public static int delete_device_content = 2131968774;
        public static int delete_device_title = 2131968775;
        public static int device_local = 2131968776;
        public static int device_offline_text = 2131968777;
        public static int device_shared = 2131968778;
        public static int device_updating = 2131968779;
        public static int goto_bluetooth_settings = 2131968780;
        public static int goto_service = 2131968781;
        public static int hide_device = 2131968782;
        public static int hide_device_success = 2131968783;
        public static int local_device_offline = 2131968784;
        public static int remove_device_fail_title = 2131968785;
        public static int save_sort_tip = 2131968786;
        public static int select_device_limit_tip = 2131968787;
        public static int show_device = 2131968788;
        public static int show_device_success = 2131968789;
        public static int status_ble_offline = 2131968790;
        public static int status_local_offline = 2131968791;
        public static int status_offline = 2131968792;
        public static int status_updating = 2131968793;
        public static int add_to_diy_home_success = 2131968794;
        public static int stringResUpperA = 2131953910;
        public static int stringResUpperB = 2131957476;
        public static int stringResUpperC = 2131958062;
        public static int stringResUpperD = 2131958451;
        public static int stringResUpperE = 2131958963;
        public static int stringResA = 2131952046;
        public static int stringResB = 2131952544;
        public static int stringResC = 2131952564;
        public static int stringResD = 2131952566;
        public static int stringResE = 2131952567;
        public static int stringResF = 2131953076;
        public static int stringResG = 2131953098;
        public static int stringResH = 2131953110;
        public static int stringResI = 2131953111;
        public static int stringResJ = 2131953172;
        public static int stringResK = 2131953175;
        public static int stringResL = 2131953187;
        public static int stringResM = 2131953262;
        public static int stringResN = 2131953263;
        public static int stringResO = 2131953264;
        public static int stringResP = 2131953265;
        public static int stringResQ = 2131953661;
        public static int stringResR = 2131953740;
        public static int stringResS = 2131953868;
        public static int stringResT = 2131953869;
        public static int stringResU = 2131953870;
        public static int stringResV = 2131953871;
        public static int stringResW = 2131953905;
        public static int stringResX = 2131953906;
        public static int stringResY = 2131953908;
        public static int stringResZ = 2131953909;

        private string() {

        }
    }

    public static final class styleable {
        public static int[] IndicatorView = {2130985728, 2130985729, 2130985730, 2130985731};
        public static int IndicatorView_selectedColor = 0;
        public static int IndicatorView_unselectedColor = 1;
        public static int IndicatorView_dotSize = 2;
        public static int IndicatorView_dotSpacing = 3;
        public static int styleableResC;
        public static int styleableResD = 1;
        public static int styleableResE = 2;
        public static int styleableResF = 3;
        public static int[] styleableResA = {2130969320, 2130970291, 2130970292};
        public static int[] styleableResB = {2130969535, 2130969536, 2130970245, 2130970752};
        public static int[] styleableResG = {2130969975};

        private styleable() {

        }
    }

    public static final class style {
        public static int IndicatorView_Default = 2132034304;
        public static int styleResA = 2132017432;

        private style() {

        }
    }
}
