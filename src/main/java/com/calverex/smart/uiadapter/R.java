package com.calverex.smart.uiadapter;

/**
 * The ui adapter module's resources as the multilingual term adapters use them: the term row
 * layout and its subtitle and arrow text ids (resources r_7f0d7601, r_7f0a7607, r_7f0a7608).
 */
public final class R {
    public static final class id {
        public static int j = 2131392007;
        public static int n = 2131392008;
    }

    public static final class layout {
        public static int e = 2131588609;
    }
}
