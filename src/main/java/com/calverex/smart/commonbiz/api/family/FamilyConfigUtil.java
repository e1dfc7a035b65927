package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.family.utils.RoomUtils;
import com.calverex.smart.thingpackconfig.PackConfig;

/**
 * The pack config's family switches: whether the app manages homes (families) and whether those
 * homes have rooms. Callers name the same two switches in several forms.
 */
public final class FamilyConfigUtil {

    private FamilyConfigUtil() {
    }

    /** Home (family) management, the pack config's "is_support_home_manager"; on unless it says off. */
    public static boolean isFamilyConfigEnabled() {
        return PackConfig.getFlag("is_support_home_manager", true);
    }

    public static boolean isFamilyEnabled() {
        return isFamilyConfigEnabled();
    }

    public static boolean isEnabled() {
        return isFamilyConfigEnabled();
    }

    public static boolean isSupportFamily() {
        return isFamilyConfigEnabled();
    }

    public static boolean isFamilySupported() {
        return isFamilyConfigEnabled();
    }

    public static boolean isMultiFamilySupported() {
        return isFamilyConfigEnabled();
    }

    /** Rooms inside a home, unless the pack config's "disable_family_room" turns them off. */
    public static boolean isRoomEnabled() {
        return RoomUtils.isFamilyRoomEnabled(MicroContext.getApplication());
    }

    public static boolean isSupportRoomManager() {
        return isRoomEnabled();
    }

    public static boolean isRoomNameShown() {
        return isRoomEnabled();
    }

    /** Homes with their rooms, as the native family module keeps them. */
    public static boolean isNativeFamily() {
        return isFamilyConfigEnabled() && isRoomEnabled();
    }
}
