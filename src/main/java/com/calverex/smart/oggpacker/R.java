package com.calverex.smart.oggpacker;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}
  }

  public static final class animator {
    private animator() {}
  }

  public static final class attr {
    private attr() {}
  }

  public static final class bool {
    private bool() {}
  }

  public static final class color {
    private color() {}
  }

  public static final class dimen {
    private dimen() {}
  }

  public static final class drawable {
    private drawable() {}
  }

  public static final class id {
    private id() {}
  }

  public static final class integer {
    private integer() {}
  }

  public static final class interpolator {
    private interpolator() {}
  }

  public static final class layout {
    private layout() {}
  }

  public static final class plurals {
    private plurals() {}
  }

  public static final class string {
    private string() {}
  }

  public static final class style {
    private style() {}
  }

  public static final class styleable {
    public static int[] attrSetLowerA;

    public static int[] attrSetLowerB;

    public static int[] attrSetLowerC;

    public static int[] attrSetLowerD;

    public static int[] attrSetLowerE;

    public static int[] attrSetLowerF;

    public static int[] attrSetLowerG;

    public static int[] attrSetLowerH;

    public static int[] attrSetLowerI;

    public static int[] attrSetLowerJ;

    public static int[] attrSetLowerK;

    public static int[] attrSetLowerL;

    public static int[] attrSetLowerM;

    public static int[] attrSetLowerN;

    public static int[] attrSetLowerO;

    public static int[] attrSetLowerP;

    public static int[] attrSetLowerQ;

    public static int[] attrSetLowerR;

    public static int[] attrSetLowerS;

    public static int[] attrSetLowerT;

    public static int[] attrSetLowerU;

    public static int[] attrSetLowerV;

    public static int[] attrSetLowerW;

    public static int[] attrSetLowerX;

    public static int[] attrSetLowerY;

    public static int[] attrSetLowerZ;

    public static int[] attrSetUpperA;

    public static int[] attrSetUpperB;

    public static int[] attrSetUpperC;

    public static int[] attrSetUpperD;

    public static int[] attrSetUpperE;

    public static int[] attrSetUpperF;

    public static int[] attrSetUpperG;

    public static int[] attrSetUpperH;

    public static int[] attrSetUpperI;

    public static int[] attrSetUpperJ;

    public static int[] attrSetUpperK;

    public static int[] attrSetUpperL;

    public static int[] attrSetUpperM;

    public static int[] attrSetUpperN;

    public static int[] attrSetUpperO;

    public static int[] attrSetUpperP;

    public static int[] attrSetUpperQ;

    public static int[] attrSetUpperR;

    public static int[] attrSetUpperS;

    public static int[] attrSetUpperT;

    public static int[] attrSetUpperU;

    public static int[] attrSetUpperV;

    public static int[] attrSetUpperW;

    public static int[] attrSetUpperX;

    public static int[] attrSetUpperY;

    public static int[] attrSetUpperZ;

    public static int[] attrSetLowerA0;

    public static int[] attrSetLowerB0;

    public static int[] attrSetLowerC0;

    public static int[] attrSetLowerD0;

    public static int[] attrSetLowerE0;

    public static int[] attrSetLowerF0;

    public static int[] attrSetLowerG0;

    public static int[] attrSetLowerH0;

    public static int[] attrSetLowerI0;

    public static int[] attrSetLowerJ0;

    public static int[] attrSetLowerK0;

    public static int[] attrSetLowerL0;

    public static int[] attrSetLowerM0;

    public static int[] attrSetLowerN0;

    public static int[] attrSetLowerO0;

    public static int[] attrSetLowerP0;

    public static int[] attrSetLowerQ0;

    public static int[] attrSetLowerR0;

    public static int[] attrSetLowerS0;

    public static int[] attrSetLowerT0;

    public static int[] attrSetLowerU0;

    public static int[] attrSetLowerV0;

    public static int[] attrSetLowerW0;

    public static int[] attrSetLowerX0;

    public static int[] attrSetLowerY0;

    public static int[] attrSetLowerZ0;

    public static int[] attrSetUpperA0;

    public static int[] attrSetUpperB0;

    public static int[] attrSetUpperC0;

    public static int[] attrSetUpperD0;

    public static int[] attrSetUpperE0;

    public static int[] attrSetUpperF0;

    public static int[] attrSetUpperG0;

    public static int[] attrSetUpperH0;

    public static int[] attrSetUpperI0;

    static {
      int[] attrIds = new int[29];
      attrIds[0] = 2130968699;
      attrIds[1] = 2130968707;
      attrIds[2] = 2130968708;
      attrIds[3] = 2130969175;
      attrIds[4] = 2130969176;
      attrIds[5] = 2130969177;
      attrIds[6] = 2130969178;
      attrIds[7] = 2130969179;
      attrIds[8] = 2130969180;
      attrIds[9] = 2130969271;
      attrIds[10] = 2130969307;
      attrIds[11] = 2130969308;
      attrIds[12] = 2130969363;
      attrIds[13] = 2130969475;
      attrIds[14] = 2130969481;
      attrIds[15] = 2130969490;
      attrIds[16] = 2130969491;
      attrIds[17] = 2130969495;
      attrIds[18] = 2130969534;
      attrIds[19] = 2130969620;
      attrIds[20] = 2130969802;
      attrIds[21] = 2130969933;
      attrIds[22] = 2130970008;
      attrIds[23] = 2130970021;
      attrIds[24] = 2130970022;
      attrIds[25] = 2130970374;
      attrIds[26] = 2130970377;
      attrIds[27] = 2130970693;
      attrIds[28] = 2130970703;
      attrSetLowerA = attrIds;
      attrSetLowerB = new int[] { 16842931 };
      attrSetLowerC = new int[] { 16843071 };
      attrSetLowerD = new int[0];
      attrIds = new int[6];
      attrIds[0] = 2130968699;
      attrIds[1] = 2130968707;
      attrIds[2] = 2130969129;
      attrIds[3] = 2130969475;
      attrIds[4] = 2130970377;
      attrIds[5] = 2130970703;
      attrSetLowerE = attrIds;
      attrSetLowerF = new int[] { 2130969385, 2130969537 };
      attrSetLowerG = new int[] { 16842994, 2130968819, 2130968821, 2130969778, 2130969779, 2130969927, 2130970288, 2130970311 };
      attrSetLowerH = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
      attrSetLowerI = new int[] { 16842960, 16843161 };
      attrSetLowerJ = new int[] { 16843161, 16843849, 16843850, 16843851 };
      attrSetLowerK = new int[] {
          16842964, 16843919, 16844096, 2130969363, 2130969386, 2130969762, 2130969763, 2130970359
        };
      attrSetLowerL = new int[] { 2130970353, 2130970354, 2130970356, 2130970357 };
      attrSetLowerM = new int[] { 2130969746, 2130969747 };
      attrSetLowerN = new int[] { 16843033, 2130970340, 2130970690, 2130970692 };
      attrSetLowerO = new int[] { 16843074, 2130970685, 2130970686, 2130970687 };
      attrSetLowerP = new int[] {
          16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
        };
      attrSetLowerQ = new int[] {
          16842804, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130969323, 2130969324, 2130969326, 2130969327,
          2130969329, 2130969330, 2130969331, 2130969332, 2130969420, 2130969444, 2130969453, 2130969668, 2130969770,
          2130970439, 2130970470
        };
      attrSetLowerR = new int[] {
          16842839, 16842926, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595,
          2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
          2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968615, 2130968616,
          2130968617, 2130968618, 2130968619, 2130968620, 2130968625, 2130968642, 2130968643, 2130968644, 2130968645, 2130968679,
          2130968782, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968823, 2130968824, 2130969077, 2130969084,
          2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969149, 2130969150, 2130969157,
          2130969188, 2130969297, 2130969298, 2130969299, 2130969313, 2130969315, 2130969336, 2130969337, 2130969360, 2130969361,
          2130969362, 2130969490, 2130969526, 2130969774, 2130969775, 2130969776, 2130969777, 2130969780, 2130969781, 2130969782,
          2130969783, 2130969784, 2130969785, 2130969786, 2130969787, 2130969788, 2130969972, 2130969973, 2130969974, 2130970007,
          2130970009, 2130970076, 2130970081, 2130970082, 2130970083, 2130970232, 2130970237, 2130970243, 2130970244, 2130970327,
          2130970328, 2130970404, 2130970450, 2130970452, 2130970453, 2130970454, 2130970456, 2130970457, 2130970458, 2130970459,
          2130970464, 2130970466, 2130970710, 2130970711, 2130970712, 2130970713, 2130970793, 2130970853, 2130970854, 2130970855,
          2130970856, 2130970857, 2130970858, 2130970859, 2130970860, 2130970861, 2130970862
        };
      attrSetLowerS = new int[] { 2130968700, 2130968713, 2130968715, 2130969854, 2130969942 };
      attrSetLowerT = new int[] {
          2130968709, 2130969363, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969482
        };
      attrSetLowerU = new int[] {
          2130968709, 2130969363, 2130969612, 2130969615, 2130969617, 2130969618, 2130969621, 2130969634, 2130969635, 2130969636,
          2130969665, 2130969888
        };
      attrSetLowerV = new int[] {
          16843840, 2130968709, 2130968753, 2130968754, 2130968755, 2130968756, 2130968758, 2130968759, 2130968760, 2130970273,
          2130970276
        };
      attrSetLowerW = new int[] { 2130968648 };
      attrSetLowerX = new int[] {
          16843071, 16843072, 2130969043, 2130969044, 2130969045, 2130969047, 2130969048, 2130969049, 2130969181, 2130969182,
          2130969183, 2130969184, 2130969185
        };
      attrSetLowerY = new int[] {
          16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130969080, 2130969081, 2130969083, 2130969089,
          2130969090, 2130969091, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969104,
          2130969105, 2130969106, 2130969108, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128,
          2130969374, 2130969480, 2130969497, 2130969502, 2130970151, 2130970273, 2130970276, 2130970285, 2130970468, 2130970472
        };
      attrSetLowerZ = new int[] {
          2130969079, 2130969100, 2130969101, 2130969102, 2130970312, 2130970313
        };
      attrSetUpperA = new int[] {
          2130969133, 2130969134, 2130969186, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393,
          2130970218, 2130970220, 2130970360, 2130970693, 2130970694, 2130970709
        };
      attrSetUpperB = new int[] { 2130969682, 2130969683 };
      attrSetUpperC = new int[] { 16843173, 16843551, 16844359, 2130968649, 2130969664 };
      attrSetUpperD = new int[] { 16843015, 2130968816, 2130968825, 2130968826 };
      attrSetUpperE = new int[] { 2130969643, 2130970358 };
      attrSetUpperF = new int[] {
          16842931, 2130969679, 2130969680, 2130969681, 2130969726, 2130969738, 2130969739
        };
      attrSetUpperG = new int[] {
          2130968672, 2130968673, 2130968741, 2130969135, 2130969328, 2130969461, 2130970326, 2130970481
        };
      attrSetUpperH = new int[] { 2130969363, 2130969394, 2130969480, 2130970285, 2130970303 };
      attrSetUpperI = new int[] { 2130968751, 2130968752 };
      attrSetUpperJ = new int[] {
          2130968709, 2130968710, 2130968778, 2130969363, 2130969374, 2130969404, 2130969405, 2130969480, 2130969494, 2130969856,
          2130970013, 2130970151, 2130970273, 2130970276, 2130970285, 2130970755
        };
      attrSetUpperK = new int[] { 2130968751 };
      attrSetUpperL = new int[] { 2130969629, 2130969771 };
      attrSetUpperM = new int[] {
          2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451
        };
      attrSetUpperN = new int[] {
          16844082, 16844083, 16844095, 16844143, 16844144, 2130969443, 2130969452, 2130969453, 2130969454, 2130970736
        };
      attrSetUpperO = new int[] { 16843017, 16843264, 2130969455 };
      attrSetUpperP = new int[] {
          16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050,
          16844051
        };
      attrSetUpperQ = new int[] { 16843173, 16844052 };
      attrSetUpperR = new int[] {
          16842927, 16842948, 16843046, 16843047, 16843048, 2130969308, 2130969314, 2130969870, 2130970283
        };
      attrSetUpperS = new int[] { 16842931, 16842996, 16842997, 16843137 };
      attrSetUpperT = new int[] { 16843436, 16843437 };
      attrSetUpperU = new int[] { 2130968702, 2130968703, 2130968704, 2130968705 };
      attrSetUpperV = new int[] { 2130969829, 2130969830, 2130969831, 2130969832, 2130969833 };
      attrSetUpperW = new int[] {
          16843191, 16843192, 16843193, 16843194, 16843237, 2130968709, 2130968710, 2130969196, 2130969363, 2130969495,
          2130969499, 2130969500, 2130969501, 2130969503, 2130969504, 2130970151, 2130970273, 2130970276, 2130970370, 2130970371
        };
      attrSetUpperX = new int[] { 2130969078, 2130970313 };
      attrSetUpperY = new int[] {
          16843277, 2130969276, 2130969277, 2130969278, 2130969281, 2130970078, 2130970865, 2130970866, 2130970867
        };
      attrSetUpperZ = new int[] {
          16843191, 16843192, 16843193, 16843194, 2130969613, 2130969622, 2130969623, 2130969630, 2130969631, 2130969636
        };
      attrSetLowerA0 = new int[] {
          16843237, 2130969046, 2130969080, 2130969082, 2130970151, 2130970273, 2130970276, 2130970355, 2130970370, 2130970371
        };
      attrSetLowerB0 = new int[] { 2130968825, 2130970756 };
      attrSetLowerC0 = new int[] { 2130970756 };
      attrSetLowerD0 = new int[] { 2130970273, 2130970276 };
      attrSetLowerE0 = new int[] { 16844159, 2130969770 };
      attrSetLowerF0 = new int[] { 16842804, 16844159, 2130969770 };
      attrSetLowerG0 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
      attrSetLowerH0 = new int[] {
          16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235,
          16843236, 16843237, 16843375, 2130968601, 2130968621, 2130968623, 2130968650, 2130969174, 2130969503, 2130969504,
          2130969889, 2130969890, 2130969946, 2130970279, 2130970714
        };
      attrSetLowerI0 = new int[] {
          16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130970011, 2130970372
        };
      attrSetLowerJ0 = new int[] {
          16842964, 16842973, 16843039, 2130969363, 2130969474, 2130969612, 2130969614, 2130969616, 2130969617, 2130969618,
          2130969619, 2130969622, 2130969623, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969633, 2130969636,
          2130969888
        };
      attrSetLowerK0 = new int[] { 16843126, 16843465, 2130969958 };
      attrSetLowerL0 = new int[] { 2130970352 };
      attrSetLowerM0 = new int[] { 2130969967, 2130969970 };
      attrSetLowerN0 = new int[] {
          16842948, 16842987, 16842993, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969677, 2130970140,
          2130970325, 2130970341
        };
      attrSetLowerO0 = new int[] { 2130969539 };
      attrSetLowerP0 = new int[] { 2130968757 };
      attrSetLowerQ0 = new int[] {
          16842970, 16843039, 16843296, 16843364, 2130969122, 2130969165, 2130969287, 2130969465, 2130969509, 2130969674,
          2130970073, 2130970074, 2130970229, 2130970230, 2130970373, 2130970380, 2130970799
        };
      attrSetLowerR0 = new int[] {
          2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201
        };
      attrSetLowerS0 = new int[] { 2130970321, 2130970322 };
      attrSetLowerT0 = new int[] { 16843039, 2130968622, 2130968657, 2130968706, 2130969363, 2130969851 };
      attrSetLowerU0 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130970008 };
      attrSetLowerV0 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
      attrSetLowerW0 = new int[] { 16843161 };
      attrSetLowerX0 = new int[] {
          16843044, 16843045, 16843074, 2130970287, 2130970336, 2130970402, 2130970403, 2130970405, 2130970680, 2130970681,
          2130970682, 2130970726, 2130970727, 2130970728
        };
      attrSetLowerY0 = new int[] { 2130970756 };
      attrSetLowerZ0 = new int[] { 16842754, 16842994, 16843087 };
      attrSetUpperA0 = new int[] {
          2130970406, 2130970407, 2130970408, 2130970409, 2130970410, 2130970411, 2130970412, 2130970413, 2130970414, 2130970415,
          2130970416, 2130970417, 2130970418, 2130970419, 2130970420, 2130970421, 2130970422, 2130970423, 2130970424, 2130970425,
          2130970426, 2130970427, 2130970429, 2130970430, 2130970431
        };
      attrSetUpperB0 = new int[] {
          16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16843105, 16843106, 16843107,
          16843108, 16843660, 16843692, 16843869, 16843958, 16843959, 16844165, 2130969444, 2130969453, 2130970439,
          2130970470, 2130970738
        };
      attrSetUpperC0 = new int[] {
          16842906, 16843088, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802,
          2130968803, 2130968804, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969366, 2130969367,
          2130969368, 2130969369, 2130969370, 2130969371, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381,
          2130969476, 2130969477, 2130969478, 2130969479, 2130969486, 2130969487, 2130969488, 2130969489, 2130969976, 2130969977,
          2130969978, 2130969979, 2130969980, 2130970273, 2130970276, 2130970346, 2130970347, 2130970348, 2130970349, 2130970350
        };
      attrSetUpperD0 = new int[] { 16842804, 2130969372, 2130969373 };
      attrSetUpperE0 = new int[] {
          16842927, 16843072, 2130968817, 2130969131, 2130969132, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179,
          2130969180, 2130969802, 2130969803, 2130969853, 2130969888, 2130969931, 2130969932, 2130970008, 2130970374, 2130970375,
          2130970376, 2130970693, 2130970695, 2130970696, 2130970697, 2130970698, 2130970699, 2130970700, 2130970701, 2130970702
        };
      attrSetUpperF0 = new int[] {
          16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16842970,
          16842972, 16842976, 16843033, 16843071, 16843072, 16843285, 16843432, 16843433, 16843434, 16843685,
          16843696, 16843697, 16843698, 16843699, 16843700, 16843840, 16843883, 16843884, 2130969968, 2130969969,
          2130970473
        };
      attrSetUpperG0 = new int[] { 16842964, 2130968709, 2130968710 };
      attrSetUpperH0 = new int[] { 16842948 };
      attrSetUpperI0 = new int[] { 16842960, 16842994, 16842995 };
    }

    private styleable() {}
  }

  public static final class xml {
    private xml() {}
  }
}
