package com.calverex.smart.ipc.yuv.monitor;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}
    }

    public static final class styleable {
        public static int surfaceBooleanIndexA;
        public static int surfaceBooleanIndexB;
        public static int surfaceFloatIndexA;
        public static int surfaceFloatIndexB;
        public static int[] surfaceViewAttrs;
        public static int textureBooleanIndexA;
        public static int textureBooleanIndexB;
        public static int textureFloatIndexA;
        public static int textureFloatIndexB;
        public static int[] textureViewAttrs;

        static {
            surfaceFloatIndexA = 0;
            surfaceFloatIndexB = 1;
            surfaceBooleanIndexA = 2;
            surfaceBooleanIndexB = 3;
            textureFloatIndexA = 0;
            textureFloatIndexB = 1;
            textureBooleanIndexA = 2;
            textureBooleanIndexB = 3;
            surfaceViewAttrs = new int[]{2130969859, 2130969895, 2130970171, 2130970381};
            textureViewAttrs = new int[]{2130969859, 2130969895, 2130970171, 2130970381};
        }

        private styleable() {}
    }
}
