package com.calverex.smart.plugin.tunidlvideomanager;

public final class R {

    private R() {
    }

    public static final class drawable {
        private drawable(){}
        public static int drawable1 = 2131232858;
        public static int drawable2 = 2131232859;
        public static int drawable3 = 2131232860;
        public static int drawable4 = 2131232862;
        public static int drawable5 = 2131232864;
        public static int drawable6 = 2131232865;
    }

    public static final class id {
        private id(){}
        public static int viewId1 = 2131362269;
        public static int viewId2 = 2131362314;
        public static int viewId3 = 2131362694;
        public static int viewId4 = 2131362698;
        public static int viewId5 = 2131362699;
        public static int viewId6 = 2131362700;
        public static int viewId7 = 2131362701;
        public static int viewId8 = 2131362702;
        public static int viewId9 = 2131362704;
        public static int viewId10 = 2131362705;
        public static int viewId11 = 2131362855;
        public static int viewId12 = 2131363136;
        public static int viewId13 = 2131363203;
        public static int viewId14 = 2131363528;
        public static int viewId15 = 2131363771;
        public static int viewId16 = 2131364952;
        public static int viewId17 = 2131364957;
        public static int viewId18 = 2131365352;
        public static int viewId19 = 2131365651;
        public static int viewId20 = 2131365827;
        public static int viewId21 = 2131365832;
        public static int viewId22 = 2131365837;
        public static int viewId23 = 2131366408;
        public static int viewId24 = 2131366789;
        public static int viewId25 = 2131366827;
    }

    public static final class layout {
        private layout(){}
        public static int layoutRes1 = 2131559409;
    }

    public static final class string {
        private string(){}
    }
}
