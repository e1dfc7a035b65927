package com.calverex.security.vas.datasource.api;

/**
 * The value-added services data source's resource ids (missing in the first commit), in the form of
 * the app's R classes: the camera cover placeholder and the default user icon, in block 0x7a.
 */
public final class R {
    private R() {}

    public static final class drawable {
        public static int vas_camera_cover_placeholder = 2131261952;
        public static int vas_user_icon_default = 2131261953;

        private drawable() {}
    }
}
