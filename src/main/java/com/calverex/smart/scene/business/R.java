package com.calverex.smart.scene.business;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}
  }

  public static final class array {
    public static int arrayRes = 2130903065;

    public static int scene_bg = 2130926592;

    private array() {}
  }

  public static final class attr {
    private attr() {}
  }

  public static final class bool {
    private bool() {}
  }

  public static final class color {
    public static int colorLowerA = 2131099889;

    public static int colorLowerB = 2131099962;

    public static int colorLowerC = 2131099971;

    public static int exception_tip_color = 2131123200;

    public static int scene_status_warning = 2131123201;

    public static int scene_swipe_delete_bg = 2131123202;

    public static int scene_warning_color = 2131123203;

    private color() {}
  }

  public static final class dimen {
    public static int dimenRes = 2131165367;

    public static int scene_swipe_menu_width = 2131188736;

    private dimen() {}
  }

  public static final class drawable {
    public static int disabled_arrow_icon = 2131254333;

    public static int enabled_arrow_icon = 2131254334;

    public static int scene_condition_arrow = 2131254335;

    public static int scene_condition_disabled_arrow = 2131254336;

    public static int drawableUpperA = 2131234323;

    public static int drawableUpperB = 2131234325;

    public static int drawableUpperC = 2131234331;

    public static int drawableUpperD = 2131234333;

    public static int drawableUpperE = 2131234337;

    public static int drawableUpperF = 2131234340;

    public static int drawableUpperG = 2131234341;

    public static int drawableUpperH = 2131234342;

    public static int drawableUpperI = 2131234343;

    public static int drawableUpperJ = 2131234349;

    public static int drawableUpperK = 2131234354;

    public static int drawableUpperL = 2131234790;

    public static int drawableLowerA = 2131230808;

    public static int drawableLowerB = 2131234093;

    public static int drawableLowerC = 2131234223;

    public static int drawableLowerD = 2131234224;

    public static int drawableLowerE = 2131234230;

    public static int drawableLowerF = 2131234266;

    public static int drawableLowerG = 2131234270;

    public static int drawableLowerH = 2131234274;

    public static int drawableLowerI = 2131234275;

    public static int drawableLowerJ = 2131234276;

    public static int drawableLowerK = 2131234282;

    public static int drawableLowerL = 2131234283;

    public static int drawableLowerM = 2131234284;

    public static int drawableLowerN = 2131234290;

    public static int drawableLowerO = 2131234292;

    public static int drawableLowerP = 2131234294;

    public static int drawableLowerQ = 2131234298;

    public static int drawableLowerR = 2131234299;

    public static int drawableLowerS = 2131234305;

    public static int drawableLowerT = 2131234307;

    public static int drawableLowerU = 2131234308;

    public static int drawableLowerV = 2131234311;

    public static int drawableLowerW = 2131234315;

    public static int drawableLowerX = 2131234316;

    public static int drawableLowerY = 2131234318;

    public static int drawableLowerZ = 2131234320;

    public static int J = 2131254272;

    public static int ic_action_ai = 2131254273;

    public static int ic_action_armed_state = 2131254274;

    public static int ic_action_batch_control = 2131254275;

    public static int ic_action_delay = 2131254276;

    public static int ic_action_dp_issue = 2131254277;

    public static int ic_action_push = 2131254278;

    public static int ic_action_rule_trigger = 2131254279;

    public static int ic_condition_type_1 = 2131254280;

    public static int ic_condition_type_10 = 2131254281;

    public static int ic_condition_type_11 = 2131254282;

    public static int ic_condition_type_3 = 2131254283;

    public static int ic_condition_type_32780 = 2131254284;

    public static int ic_condition_type_33036 = 2131254285;

    public static int ic_condition_type_6 = 2131254286;

    public static int ic_condition_type_9 = 2131254287;

    public static int ic_condition_type_99 = 2131254288;

    public static int ic_push_message = 2131254289;

    public static int ic_push_mobile = 2131254290;

    public static int ic_push_sms = 2131254291;

    public static int ic_tab_scene_normal = 2131254292;

    public static int ic_tab_scene_selected = 2131254293;

    public static int p = 2131254294;

    public static int scene_color_dot = 2131254295;

    public static int scene_ic_ai = 2131254296;

    public static int scene_ic_alarm = 2131254297;

    public static int scene_ic_batch_control = 2131254298;

    public static int scene_ic_click = 2131254299;

    public static int scene_ic_condition_default = 2131254300;

    public static int scene_ic_delay = 2131254301;

    public static int scene_ic_device_default = 2131254302;

    public static int scene_ic_geofence = 2131254303;

    public static int scene_ic_light_scene = 2131254304;

    public static int scene_ic_phone_call = 2131254305;

    public static int scene_ic_push = 2131254306;

    public static int scene_ic_run = 2131254307;

    public static int scene_ic_scene_switch = 2131254308;

    public static int scene_ic_security = 2131254309;

    public static int scene_ic_sms = 2131254310;

    public static int scene_ic_space_batch = 2131254311;

    public static int scene_ic_space_snapshot = 2131254312;

    public static int scene_ic_sun = 2131254313;

    public static int scene_ic_timer = 2131254314;

    public static int scene_icon_placeholder = 2131254315;

    public static int scene_bg_empty_energy = 2131240192;

    public static int scene_default_avatar = 2131240193;

    private drawable() {}
  }

  public static final class id {
    private id() {}
  }

  public static final class integer {
    public static int integerRes = 2131427333;

    private integer() {}
  }

  public static final class string {
    public static int stringUpperA = 2131956398;

    public static int stringUpperA0 = 2131957164;

    public static int stringUpperA1 = 2131957283;

    public static int stringUpperA2 = 2131958646;

    public static int stringUpperA3 = 2131959655;

    public static int stringUpperA4 = 2131960166;

    public static int stringUpperB = 2131956529;

    public static int stringUpperB0 = 2131957167;

    public static int stringUpperB1 = 2131957284;

    public static int stringUpperB2 = 2131958700;

    public static int stringUpperB3 = 2131959656;

    public static int stringUpperB4 = 2131960200;

    public static int stringUpperC = 2131956564;

    public static int stringUpperC0 = 2131957169;

    public static int stringUpperC1 = 2131957285;

    public static int stringUpperC2 = 2131958724;

    public static int stringUpperC3 = 2131959658;

    public static int stringUpperC4 = 2131960592;

    public static int stringUpperD = 2131956995;

    public static int stringUpperD0 = 2131957173;

    public static int stringUpperD1 = 2131957286;

    public static int stringUpperD2 = 2131958746;

    public static int stringUpperD3 = 2131959660;

    public static int stringUpperD4 = 2131960593;

    public static int stringUpperE = 2131957070;

    public static int stringUpperE0 = 2131957175;

    public static int stringUpperE1 = 2131957299;

    public static int stringUpperE2 = 2131958962;

    public static int stringUpperE3 = 2131959661;

    public static int stringUpperE4 = 2131960594;

    public static int stringUpperF = 2131957071;

    public static int stringUpperF0 = 2131957176;

    public static int stringUpperF1 = 2131957300;

    public static int stringUpperF2 = 2131959034;

    public static int stringUpperF3 = 2131959662;

    public static int stringUpperF4 = 2131960649;

    public static int stringUpperG = 2131957072;

    public static int stringUpperG0 = 2131957177;

    public static int stringUpperG1 = 2131957302;

    public static int stringUpperG2 = 2131959112;

    public static int stringUpperG3 = 2131959663;

    public static int stringUpperG4 = 2131960650;

    public static int stringUpperH = 2131957076;

    public static int stringUpperH0 = 2131957182;

    public static int stringUpperH1 = 2131957305;

    public static int stringUpperH2 = 2131959309;

    public static int stringUpperH3 = 2131959664;

    public static int stringUpperH4 = 2131960651;

    public static int stringUpperI = 2131957082;

    public static int stringUpperI0 = 2131957183;

    public static int stringUpperI1 = 2131957306;

    public static int stringUpperI2 = 2131959310;

    public static int stringUpperI3 = 2131959665;

    public static int stringUpperI4 = 2131960654;

    public static int stringUpperJ = 2131957083;

    public static int stringUpperJ0 = 2131957186;

    public static int stringUpperJ1 = 2131957307;

    public static int stringUpperJ2 = 2131959319;

    public static int stringUpperJ3 = 2131959668;

    public static int stringUpperJ4 = 2131960655;

    public static int stringUpperK = 2131957084;

    public static int stringUpperK0 = 2131957189;

    public static int stringUpperK1 = 2131957308;

    public static int stringUpperK2 = 2131959594;

    public static int stringUpperK3 = 2131959671;

    public static int stringUpperL = 2131957087;

    public static int stringUpperL0 = 2131957191;

    public static int stringUpperL1 = 2131957309;

    public static int stringUpperL2 = 2131959600;

    public static int stringUpperL3 = 2131959672;

    public static int stringUpperM = 2131957088;

    public static int stringUpperM0 = 2131957193;

    public static int stringUpperM1 = 2131957310;

    public static int stringUpperM2 = 2131959605;

    public static int stringUpperM3 = 2131959673;

    public static int stringUpperN = 2131957090;

    public static int stringUpperN0 = 2131957199;

    public static int stringUpperN1 = 2131957311;

    public static int stringUpperN2 = 2131959606;

    public static int stringUpperN3 = 2131959674;

    public static int stringUpperO = 2131957091;

    public static int stringUpperO0 = 2131957202;

    public static int stringUpperO1 = 2131957312;

    public static int stringUpperO2 = 2131959607;

    public static int stringUpperO3 = 2131959676;

    public static int stringUpperP = 2131957094;

    public static int stringUpperP0 = 2131957209;

    public static int stringUpperP1 = 2131957313;

    public static int stringUpperP2 = 2131959608;

    public static int stringUpperP3 = 2131959677;

    public static int stringUpperQ = 2131957095;

    public static int stringUpperQ0 = 2131957210;

    public static int stringUpperQ1 = 2131957314;

    public static int stringUpperQ2 = 2131959609;

    public static int stringUpperQ3 = 2131959679;

    public static int stringUpperR = 2131957096;

    public static int stringUpperR0 = 2131957211;

    public static int stringUpperR1 = 2131957315;

    public static int stringUpperR2 = 2131959610;

    public static int stringUpperR3 = 2131959680;

    public static int stringUpperS = 2131957097;

    public static int stringUpperS0 = 2131957212;

    public static int stringUpperS1 = 2131957316;

    public static int stringUpperS2 = 2131959611;

    public static int stringUpperS3 = 2131959681;

    public static int stringUpperT = 2131957099;

    public static int stringUpperT0 = 2131957213;

    public static int stringUpperT1 = 2131957319;

    public static int stringUpperT2 = 2131959612;

    public static int stringUpperT3 = 2131959682;

    public static int stringUpperU = 2131957102;

    public static int stringUpperU0 = 2131957214;

    public static int stringUpperU1 = 2131957320;

    public static int stringUpperU2 = 2131959613;

    public static int stringUpperU3 = 2131959685;

    public static int stringUpperV = 2131957106;

    public static int stringUpperV0 = 2131957215;

    public static int stringUpperV1 = 2131957321;

    public static int stringUpperV2 = 2131959616;

    public static int stringUpperV3 = 2131959688;

    public static int stringUpperW = 2131957107;

    public static int stringUpperW0 = 2131957216;

    public static int stringUpperW1 = 2131957322;

    public static int stringUpperW2 = 2131959617;

    public static int stringUpperW3 = 2131959689;

    public static int stringUpperX = 2131957108;

    public static int stringUpperX0 = 2131957218;

    public static int stringUpperX1 = 2131957323;

    public static int stringUpperX2 = 2131959618;

    public static int stringUpperX3 = 2131959690;

    public static int stringUpperY = 2131957114;

    public static int stringUpperY0 = 2131957221;

    public static int stringUpperY1 = 2131957324;

    public static int stringUpperY2 = 2131959619;

    public static int stringUpperY3 = 2131959691;

    public static int stringUpperZ = 2131957116;

    public static int stringUpperZ0 = 2131957222;

    public static int stringUpperZ1 = 2131957325;

    public static int stringUpperZ2 = 2131959620;

    public static int stringUpperZ3 = 2131959692;

    public static int stringLowerA = 2131951755;

    public static int stringLowerA0 = 2131957117;

    public static int stringLowerA1 = 2131957223;

    public static int stringLowerA2 = 2131957331;

    public static int stringLowerA3 = 2131959624;

    public static int stringLowerA4 = 2131959694;

    public static int stringLowerB = 2131951822;

    public static int stringLowerB0 = 2131957120;

    public static int stringLowerB1 = 2131957224;

    public static int stringLowerB2 = 2131957333;

    public static int stringLowerB3 = 2131959625;

    public static int stringLowerB4 = 2131959695;

    public static int stringLowerC = 2131952704;

    public static int stringLowerC0 = 2131957121;

    public static int stringLowerC1 = 2131957227;

    public static int stringLowerC2 = 2131957334;

    public static int stringLowerC3 = 2131959626;

    public static int stringLowerC4 = 2131959697;

    public static int stringLowerD = 2131952814;

    public static int stringLowerD0 = 2131957122;

    public static int stringLowerD1 = 2131957231;

    public static int stringLowerD2 = 2131957337;

    public static int stringLowerD3 = 2131959628;

    public static int stringLowerD4 = 2131959698;

    public static int stringLowerE = 2131952903;

    public static int stringLowerE0 = 2131957124;

    public static int stringLowerE1 = 2131957233;

    public static int stringLowerE2 = 2131957338;

    public static int stringLowerE3 = 2131959629;

    public static int stringLowerE4 = 2131959699;

    public static int stringLowerF = 2131953140;

    public static int stringLowerF0 = 2131957126;

    public static int stringLowerF1 = 2131957235;

    public static int stringLowerF2 = 2131957339;

    public static int stringLowerF3 = 2131959630;

    public static int stringLowerF4 = 2131959700;

    public static int stringLowerG = 2131953269;

    public static int stringLowerG0 = 2131957127;

    public static int stringLowerG1 = 2131957236;

    public static int stringLowerG2 = 2131957345;

    public static int stringLowerG3 = 2131959631;

    public static int stringLowerG4 = 2131959701;

    public static int stringLowerH = 2131953421;

    public static int stringLowerH0 = 2131957131;

    public static int stringLowerH1 = 2131957238;

    public static int stringLowerH2 = 2131957347;

    public static int stringLowerH3 = 2131959633;

    public static int stringLowerH4 = 2131959702;

    public static int stringLowerI = 2131953528;

    public static int stringLowerI0 = 2131957135;

    public static int stringLowerI1 = 2131957241;

    public static int stringLowerI2 = 2131957348;

    public static int stringLowerI3 = 2131959634;

    public static int stringLowerI4 = 2131959703;

    public static int stringLowerJ = 2131953666;

    public static int stringLowerJ0 = 2131957137;

    public static int stringLowerJ1 = 2131957242;

    public static int stringLowerJ2 = 2131957540;

    public static int stringLowerJ3 = 2131959635;

    public static int stringLowerJ4 = 2131959758;

    public static int stringLowerK = 2131953693;

    public static int stringLowerK0 = 2131957138;

    public static int stringLowerK1 = 2131957243;

    public static int stringLowerK2 = 2131958055;

    public static int stringLowerK3 = 2131959637;

    public static int stringLowerK4 = 2131959863;

    public static int stringLowerL = 2131953738;

    public static int stringLowerL0 = 2131957139;

    public static int stringLowerL1 = 2131957244;

    public static int stringLowerL2 = 2131958149;

    public static int stringLowerL3 = 2131959638;

    public static int stringLowerL4 = 2131959867;

    public static int stringLowerM = 2131953769;

    public static int stringLowerM0 = 2131957140;

    public static int stringLowerM1 = 2131957250;

    public static int stringLowerM2 = 2131958247;

    public static int stringLowerM3 = 2131959639;

    public static int stringLowerM4 = 2131959869;

    public static int stringLowerN = 2131954010;

    public static int stringLowerN0 = 2131957141;

    public static int stringLowerN1 = 2131957251;

    public static int stringLowerN2 = 2131958249;

    public static int stringLowerN3 = 2131959640;

    public static int stringLowerN4 = 2131959878;

    public static int stringLowerO = 2131956206;

    public static int stringLowerO0 = 2131957142;

    public static int stringLowerO1 = 2131957254;

    public static int stringLowerO2 = 2131958276;

    public static int stringLowerO3 = 2131959641;

    public static int stringLowerO4 = 2131959881;

    public static int stringLowerP = 2131956207;

    public static int stringLowerP0 = 2131957143;

    public static int stringLowerP1 = 2131957258;

    public static int stringLowerP2 = 2131958307;

    public static int stringLowerP3 = 2131959642;

    public static int stringLowerP4 = 2131959889;

    public static int stringLowerQ = 2131956208;

    public static int stringLowerQ0 = 2131957144;

    public static int stringLowerQ1 = 2131957261;

    public static int stringLowerQ2 = 2131958308;

    public static int stringLowerQ3 = 2131959643;

    public static int stringLowerQ4 = 2131959890;

    public static int stringLowerR = 2131956212;

    public static int stringLowerR0 = 2131957145;

    public static int stringLowerR1 = 2131957262;

    public static int stringLowerR2 = 2131958309;

    public static int stringLowerR3 = 2131959644;

    public static int stringLowerR4 = 2131959904;

    public static int stringLowerS = 2131956213;

    public static int stringLowerS0 = 2131957147;

    public static int stringLowerS1 = 2131957263;

    public static int stringLowerS2 = 2131958361;

    public static int stringLowerS3 = 2131959645;

    public static int stringLowerS4 = 2131959907;

    public static int stringLowerT = 2131956214;

    public static int stringLowerT0 = 2131957149;

    public static int stringLowerT1 = 2131957270;

    public static int stringLowerT2 = 2131958362;

    public static int stringLowerT3 = 2131959646;

    public static int stringLowerT4 = 2131959996;

    public static int stringLowerU = 2131956215;

    public static int stringLowerU0 = 2131957151;

    public static int stringLowerU1 = 2131957271;

    public static int stringLowerU2 = 2131958367;

    public static int stringLowerU3 = 2131959647;

    public static int stringLowerU4 = 2131960010;

    public static int stringLowerV = 2131956216;

    public static int stringLowerV0 = 2131957154;

    public static int stringLowerV1 = 2131957272;

    public static int stringLowerV2 = 2131958520;

    public static int stringLowerV3 = 2131959648;

    public static int stringLowerV4 = 2131960028;

    public static int stringLowerW = 2131956217;

    public static int stringLowerW0 = 2131957155;

    public static int stringLowerW1 = 2131957273;

    public static int stringLowerW2 = 2131958584;

    public static int stringLowerW3 = 2131959649;

    public static int stringLowerW4 = 2131960029;

    public static int stringLowerX = 2131956219;

    public static int stringLowerX0 = 2131957157;

    public static int stringLowerX1 = 2131957278;

    public static int stringLowerX2 = 2131958586;

    public static int stringLowerX3 = 2131959650;

    public static int stringLowerX4 = 2131960109;

    public static int stringLowerY = 2131956220;

    public static int stringLowerY0 = 2131957159;

    public static int stringLowerY1 = 2131957280;

    public static int stringLowerY2 = 2131958640;

    public static int stringLowerY3 = 2131959651;

    public static int stringLowerY4 = 2131960111;

    public static int stringLowerZ = 2131956221;

    public static int stringLowerZ0 = 2131957163;

    public static int stringLowerZ1 = 2131957281;

    public static int stringLowerZ2 = 2131958643;

    public static int stringLowerZ3 = 2131959652;

    public static int stringLowerZ4 = 2131960149;

    public static int A0 = 2131975168;

    public static int A4 = 2131975169;

    public static int K3 = 2131990023;

    public static int L3 = 2131990024;

    public static int M = 2131975170;

    public static int N2 = 2131975171;

    public static int S3 = 2131975172;

    public static int T2 = 2131975173;

    public static int a2 = 2131975174;

    public static int action_ai_hint = 2131975175;

    public static int action_ai_title = 2131975176;

    public static int action_armed_state_hint = 2131975177;

    public static int action_armed_state_title = 2131975178;

    public static int action_batch_control_hint = 2131975179;

    public static int action_batch_control_title = 2131975180;

    public static int action_delay_hint = 2131975181;

    public static int action_delay_title = 2131975182;

    public static int action_dp_issue_hint = 2131975183;

    public static int action_dp_issue_title = 2131975184;

    public static int action_push_hint = 2131975185;

    public static int action_push_title = 2131975186;

    public static int action_rule_trigger_hint = 2131975187;

    public static int action_rule_trigger_title = 2131975188;

    public static int b1 = 2131975189;

    public static int cancel = 2131975190;

    public static int city_index_dash = 2131975191;

    public static int condition_type_10_desc = 2131975192;

    public static int condition_type_10_title = 2131975193;

    public static int condition_type_11_desc = 2131975194;

    public static int condition_type_11_title = 2131975195;

    public static int condition_type_1_desc = 2131975196;

    public static int condition_type_1_desc_alt = 2131975197;

    public static int condition_type_1_desc_default = 2131975198;

    public static int condition_type_1_title = 2131975199;

    public static int condition_type_1_title_default = 2131975200;

    public static int condition_type_32780_desc = 2131975201;

    public static int condition_type_32780_title = 2131975202;

    public static int condition_type_33036_desc = 2131975203;

    public static int condition_type_33036_title = 2131975204;

    public static int condition_type_3_desc = 2131975205;

    public static int condition_type_3_desc_alt = 2131975206;

    public static int condition_type_3_desc_default = 2131975207;

    public static int condition_type_3_title = 2131975208;

    public static int condition_type_3_title_default = 2131975209;

    public static int condition_type_6_desc = 2131975210;

    public static int condition_type_6_desc_alt = 2131975211;

    public static int condition_type_6_title = 2131975212;

    public static int condition_type_99_desc = 2131975213;

    public static int condition_type_99_title = 2131975214;

    public static int condition_type_9_desc = 2131975215;

    public static int condition_type_9_title = 2131975216;

    public static int confirm = 2131975217;

    public static int device_not_exist = 2131975218;

    public static int edit_label_format = 2131975219;

    public static int exception_tip_dev_offline = 2131975220;

    public static int exception_tip_dev_remove = 2131975221;

    public static int i2 = 2131975222;

    public static int j1 = 2131975223;

    public static int l2 = 2131975224;

    public static int not_support_add_the_condition = 2131975225;

    public static int push_type_message = 2131975226;

    public static int scene_excute_start = 2131973632;

    public static int scene_excute_stop = 2131973633;

    public static int push_type_mobile = 2131975227;

    public static int push_type_sms = 2131975228;

    public static int recom_not_interest = 2131975229;

    public static int recom_not_interest_toast = 2131975230;

    public static int recom_other_option = 2131975231;

    public static int scene_action_delay = 2131975232;

    public static int scene_action_disable = 2131975233;

    public static int scene_action_enable = 2131975234;

    public static int scene_action_not_supported = 2131975235;

    public static int scene_action_scene_label = 2131975236;

    public static int scene_action_trigger = 2131975237;

    public static int scene_add_action_description = 2131975238;

    public static int scene_agent_tab_title = 2131975239;

    public static int scene_all_day = 2131975240;

    public static int scene_all_device_remove = 2131975241;

    public static int scene_all_devices_offline = 2131975242;

    public static int scene_armed_state_disabled = 2131975243;

    public static int scene_brightness = 2131975244;

    public static int scene_cancel_delay_execution = 2131990016;

    public static int scene_change_security_mode = 2131975245;

    public static int scene_click_execute = 2131975246;

    public static int scene_color = 2131975247;

    public static int scene_day = 2131975248;

    public static int scene_default_name_automation = 2131975249;

    public static int scene_default_name_manual = 2131975250;

    public static int scene_default_room = 2131975251;

    public static int scene_delay_execution = 2131990017;

    public static int scene_delay_hour_unit = 2131975252;

    public static int scene_delay_minute_unit = 2131975253;

    public static int scene_delay_second_unit = 2131975254;

    public static int scene_delete = 2131975255;

    public static int scene_delete_sub_device_offline_tip = 2131975256;

    public static int scene_delete_success = 2131975257;

    public static int scene_device_deleted = 2131975258;

    public static int scene_device_execute_timeout = 2131975259;

    public static int scene_device_group_label = 2131975260;

    public static int scene_device_offline = 2131975261;

    public static int scene_device_remove_tip = 2131975262;

    public static int scene_device_removed = 2131975263;

    public static int scene_edit_detail = 2131990018;

    public static int scene_execute_failed = 2131975264;

    public static int scene_execute_timeout = 2131975265;

    public static int scene_friday = 2131975266;

    public static int scene_full_date_format = 2131975267;

    public static int scene_geofence_enter = 2131975268;

    public static int scene_geofence_exit = 2131975269;

    public static int scene_geofence_inside = 2131975270;

    public static int scene_geofence_outside = 2131975271;

    public static int scene_go_shopping_tip = 2131975272;

    public static int scene_legal_holidays = 2131975273;

    public static int scene_legal_working_day = 2131975274;

    public static int scene_light_scene_label = 2131975275;

    public static int scene_mesh_device_offline = 2131975276;

    public static int scene_monday = 2131975277;

    public static int scene_name_empty = 2131975278;

    public static int scene_name_too_long = 2131975279;

    public static int scene_night = 2131975280;

    public static int scene_no_room_device_count = 2131975281;

    public static int scene_offline_option_automation = 2131990019;

    public static int scene_offline_option_detail = 2131990020;

    public static int scene_offline_option_manual = 2131990021;

    public static int scene_other_room_device_count = 2131975282;

    public static int scene_push_message_open = 2131975283;

    public static int scene_push_trigger_disabled = 2131975284;

    public static int scene_push_trigger_manual = 2131975285;

    public static int scene_repeat_custom = 2131975286;

    public static int scene_repeat_everyday = 2131975287;

    public static int scene_repeat_once = 2131975288;

    public static int scene_room_device_count = 2131975289;

    public static int scene_saturation = 2131975290;

    public static int scene_saturday = 2131975291;

    public static int scene_security_alarm = 2131975292;

    public static int scene_select_dp_for_snapshot = 2131975293;

    public static int scene_snapshot_device_count = 2131975294;

    public static int scene_snapshot_no_room = 2131975295;

    public static int scene_state_offline = 2131975296;

    public static int scene_state_removed = 2131975297;

    public static int scene_sun_label = 2131975298;

    public static int scene_sunday = 2131975299;

    public static int scene_sunrise_minus_hours = 2131975300;

    public static int scene_sunrise_minus_minutes = 2131975301;

    public static int scene_sunrise_plus_hours = 2131975302;

    public static int scene_sunrise_plus_minutes = 2131975303;

    public static int scene_sunset_minus_hours = 2131975304;

    public static int scene_sunset_minus_minutes = 2131975305;

    public static int scene_sunset_plus_hours = 2131975306;

    public static int scene_sunset_plus_minutes = 2131975307;

    public static int scene_tap_to_run = 2131975308;

    public static int scene_temporarily_disabled = 2131975309;

    public static int scene_thursday = 2131975310;

    public static int scene_timer_label = 2131975311;

    public static int scene_tuesday = 2131975312;

    public static int scene_validate_confirm = 2131975313;

    public static int scene_validate_confirm_failed = 2131975314;

    public static int scene_validate_title_create = 2131975315;

    public static int scene_validate_title_edit = 2131975316;

    public static int scene_validate_title_failed = 2131975317;

    public static int scene_validate_title_no_gateway = 2131975318;

    public static int scene_wednesday = 2131975319;

    public static int scene_zigbee_offline = 2131975320;

    public static int schedule_time_template = 2131990022;

    public static int show_all = 2131975321;

    public static int smart_scene_device_null = 2131975322;

    public static int thing_scene_action_count = 2131975323;

    public static int thing_scene_dot = 2131975324;

    public static int thing_scene_group_empty = 2131975325;

    public static int thing_scene_month_day = 2131975326;

    public static int thing_scene_space_dot = 2131975327;

    public static int timer_repeat_everyday = 2131975328;

    public static int timer_repeat_once = 2131975329;

    public static int timer_repeat_weekday = 2131975330;

    public static int timer_repeat_weekend = 2131975331;

    public static int scene_next_day = 0x7f139403;

    public static int scene_tab_automation = 2131961088;

    public static int scene_tab_manual = 2131961089;

    public static int scene_tab_energy = 2131961090;

    private string() {}
  }

  public static final class style {
    public static int a = 2132017440;

    public static int styleLowerA = 2132017440;

    public static int styleLowerB = 2132017441;

    public static int styleLowerC = 2132017484;

    public static int styleLowerD = 2132017486;

    public static int scene_dialog_theme = 2132040704;

    private style() {}
  }

  public static final class styleable {
    public static int[] styleableIds = {
        2130968711, 2130969823, 2130969994, 2130970366
    };

    private styleable() {}
  }
}
