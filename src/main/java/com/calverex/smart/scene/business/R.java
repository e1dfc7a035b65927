package com.calverex.smart.scene.business;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}
  }

  public static final class array {
    public static int arrayRes = 2130903065;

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

    private color() {}
  }

  public static final class dimen {
    public static int dimenRes = 2131165367;

    private dimen() {}
  }

  public static final class drawable {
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

    private string() {}
  }

  public static final class style {
    public static int styleLowerA = 2132017440;

    public static int styleLowerB = 2132017441;

    public static int styleLowerC = 2132017484;

    public static int styleLowerD = 2132017486;

    private style() {}
  }

  public static final class styleable {
    public static int[] styleableIds = {
        2130968711, 2130969823, 2130969994, 2130970366
    };

    private styleable() {}
  }
}
