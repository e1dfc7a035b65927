package com.calverex.smart.gallery.preview;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_preview_save = 2131255297;

        private drawable() {}
    }
}
