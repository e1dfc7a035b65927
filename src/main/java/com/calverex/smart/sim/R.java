package com.calverex.smart.sim;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static int itemId = 2131368330;
    }

    public static final class layout {
        private layout() {}

        public static int itemLayout = 2131559559;
    }

    public static final class string {
        private string() {}

        public static int label1 = 2131958134;

        public static int label2 = 2131958589;

        public static int label3 = 2131958798;

        public static int label4 = 2131958799;

        public static int label5 = 2131958800;

        public static int label6 = 2131958801;

        public static int label7 = 2131958802;

        public static int label8 = 2131958803;

        public static int label9 = 2131958804;

        public static int label10 = 2131958815;

        public static int label11 = 2131959536;

        public static int label12 = 2131959537;
    }
}
