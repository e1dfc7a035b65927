package com.calverex.smart.debug.theme.api;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }
    }

    public static final class bool {
        private bool() {
        }
    }

    public static final class color {
        private color() {
        }
    }

    public static final class dimen {
        private dimen() {
        }
    }

    public static final class drawable {
        private drawable() {
        }
    }

    public static final class id {
        private id() {
        }
    }

    public static final class integer {
        private integer() {
        }
    }

    public static final class interpolator {
        private interpolator() {
        }
    }

    public static final class layout {
        private layout() {
        }
    }

    public static final class string {
        private string() {
        }
    }

    public static final class style {
        private style() {
        }
    }

    public static final class styleable {
        public static int[] animationAttrIds;
        public static int[] badgeAttrIds;
        public static int[] buttonAttrIds;
        public static int[] cardAttrIds;
        public static int[] checkableAttrIds;
        public static int[] chipAttrIds;
        public static int[] colorAttrIds;
        public static int[] cornerAttrIds;
        public static int[] dialogAttrIds;
        public static int[] dividerAttrIds;
        public static int[] emptyAttrIds;
        public static int[] focusAttrIds;
        public static int[] gravityAttrIds;
        public static int[] groupAttrIds;
        public static int[] hintAttrIds;
        public static int[] iconAttrIds;
        public static int[] labelAttrIds;
        public static int[] layoutAttrIds;
        public static int[] listAttrIds;
        public static int[] marginAttrIds;
        public static int[] materialAttrIds;
        public static int[] menuAttrIds;
        public static int[] motionAttrIds;
        public static int[] navigationAttrIds;
        public static int[] overlayAttrIds;
        public static int[] paddingAttrIds;
        public static int[] primaryAttrIds;
        public static int[] progressAttrIds;
        public static int[] rippleAttrIds;
        public static int[] scrollAttrIds;
        public static int[] searchAttrIds;
        public static int[] shadowAttrIds;
        public static int[] sizeAttrIds;
        public static int[] spinnerAttrIds;
        public static int[] strokeAttrIds;
        public static int[] surfaceAttrIds;
        public static int[] switchAttrIds;
        public static int[] tabAttrIds;
        public static int[] themeAttrIds;
        public static int[] toolbarAttrIds;
        public static int[] transitionAttrIds;
        public static int[] widgetAttrIds;

        private styleable() {
        }

        static {
            int[] iArr = {2130968699, 2130968707, 2130968708, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969271, 2130969307, 2130969308, 2130969363, 2130969475, 2130969481, 2130969490, 2130969491, 2130969495, 2130969534, 2130969620, 2130969802, 2130969933, 2130970008, 2130970021, 2130970022, 2130970374, 2130970377, 2130970693, 2130970703};
            themeAttrIds = iArr;
            primaryAttrIds = new int[]{16842931};
            checkableAttrIds = new int[]{16843071};
            emptyAttrIds = new int[0];
            switchAttrIds = new int[]{2130968699, 2130968707, 2130969129, 2130969475, 2130970377, 2130970703};
            dividerAttrIds = new int[]{2130969385, 2130969537};
            labelAttrIds = new int[]{16842994, 2130968819, 2130968821, 2130969778, 2130969779, 2130969927, 2130970288, 2130970311};
            colorAttrIds = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
            sizeAttrIds = new int[]{16842960, 16843161};
            paddingAttrIds = new int[]{16843161, 16843849, 16843850, 16843851};
            shadowAttrIds = new int[]{16843033, 2130970340, 2130970690, 2130970692};
            strokeAttrIds = new int[]{16843074, 2130970685, 2130970686, 2130970687};
            marginAttrIds = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
            layoutAttrIds = new int[]{16842804, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130969323, 2130969324, 2130969326, 2130969327, 2130969329, 2130969330, 2130969331, 2130969332, 2130969420, 2130969444, 2130969453, 2130969668, 2130969770, 2130970439, 2130970470};
            widgetAttrIds = new int[]{16842839, 16842926, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968615, 2130968616, 2130968617, 2130968618, 2130968619, 2130968620, 2130968625, 2130968642, 2130968643, 2130968644, 2130968645, 2130968679, 2130968782, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968823, 2130968824, 2130969077, 2130969084, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969149, 2130969150, 2130969157, 2130969188, 2130969297, 2130969298, 2130969299, 2130969313, 2130969315, 2130969336, 2130969337, 2130969360, 2130969361, 2130969362, 2130969490, 2130969526, 2130969774, 2130969775, 2130969776, 2130969777, 2130969780, 2130969781, 2130969782, 2130969783, 2130969784, 2130969785, 2130969786, 2130969787, 2130969788, 2130969972, 2130969973, 2130969974, 2130970007, 2130970009, 2130970076, 2130970081, 2130970082, 2130970083, 2130970232, 2130970237, 2130970243, 2130970244, 2130970327, 2130970328, 2130970404, 2130970450, 2130970452, 2130970453, 2130970454, 2130970456, 2130970457, 2130970458, 2130970459, 2130970464, 2130970466, 2130970710, 2130970711, 2130970712, 2130970713, 2130970793, 2130970853, 2130970854, 2130970855, 2130970856, 2130970857, 2130970858, 2130970859, 2130970860, 2130970861, 2130970862};
            iconAttrIds = new int[]{2130968648};
            badgeAttrIds = new int[]{16843173, 16843551, 16844359, 2130968649, 2130969664};
            cornerAttrIds = new int[]{16843015, 2130968816, 2130968825, 2130968826};
            animationAttrIds = new int[]{2130968672, 2130968673, 2130968741, 2130969135, 2130969328, 2130969461, 2130970326, 2130970481};
            motionAttrIds = new int[]{2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451};
            scrollAttrIds = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969443, 2130969452, 2130969453, 2130969454, 2130970736};
            transitionAttrIds = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
            rippleAttrIds = new int[]{16843173, 16844052};
            chipAttrIds = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969308, 2130969314, 2130969870, 2130970283};
            tabAttrIds = new int[]{16842931, 16842996, 16842997, 16843137};
            gravityAttrIds = new int[]{16843436, 16843437};
            toolbarAttrIds = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
            materialAttrIds = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968601, 2130968621, 2130968623, 2130968650, 2130969174, 2130969503, 2130969504, 2130969889, 2130969890, 2130969946, 2130970279, 2130970714};
            searchAttrIds = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130970011, 2130970372};
            hintAttrIds = new int[]{16843126, 16843465, 2130969958};
            cardAttrIds = new int[]{2130970352};
            listAttrIds = new int[]{2130969967, 2130969970};
            buttonAttrIds = new int[]{16842970, 16843039, 16843296, 16843364, 2130969122, 2130969165, 2130969287, 2130969465, 2130969509, 2130969674, 2130970073, 2130970074, 2130970229, 2130970230, 2130970373, 2130970380, 2130970799};
            progressAttrIds = new int[]{16842930, 16843126, 16843131, 16843362, 2130970008};
            spinnerAttrIds = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
            focusAttrIds = new int[]{16843161};
            menuAttrIds = new int[]{16843044, 16843045, 16843074, 2130970287, 2130970336, 2130970402, 2130970403, 2130970405, 2130970680, 2130970681, 2130970682, 2130970726, 2130970727, 2130970728};
            navigationAttrIds = new int[]{16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843660, 16843692, 16843869, 16843958, 16843959, 16844165, 2130969444, 2130969453, 2130970439, 2130970470, 2130970738};
            dialogAttrIds = new int[]{16842927, 16843072, 2130968817, 2130969131, 2130969132, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969802, 2130969803, 2130969853, 2130969888, 2130969931, 2130969932, 2130970008, 2130970374, 2130970375, 2130970376, 2130970693, 2130970695, 2130970696, 2130970697, 2130970698, 2130970699, 2130970700, 2130970701, 2130970702};
            surfaceAttrIds = new int[]{16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16842970, 16842972, 16842976, 16843033, 16843071, 16843072, 16843285, 16843432, 16843433, 16843434, 16843685, 16843696, 16843697, 16843698, 16843699, 16843700, 16843840, 16843883, 16843884, 2130969968, 2130969969, 2130970473};
            overlayAttrIds = new int[]{16842964, 2130968709, 2130968710};
            groupAttrIds = new int[]{16842960, 16842994, 16842995};
        }
    }

    public static final class anim {
        private anim() {
        }
    }
}
