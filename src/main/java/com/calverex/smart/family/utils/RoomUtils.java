/*
 * Reports whether the family room feature is enabled. A pack-config flag overrides the app's
 * boolean resource, which serves as the default when the flag is absent.
 */
package com.calverex.smart.family.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.thingpackconfig.PackConfig;

public class RoomUtils {

    public static boolean isFamilyRoomEnabled(@NonNull Context mContext) {
        //是否关闭房间功能
        boolean disableFamilyRoom = PackConfig.getBoolean("disable_family_room", MicroContext.getApplication().getResources().getBoolean(R.bool.disable_family_room));
        //是否开启家庭房间
        return !disableFamilyRoom;
    }

    /** The family business service's name for isFamilyRoomEnabled. */
    public static boolean checkRoom(@NonNull Context context) {
        return isFamilyRoomEnabled(context);
    }
}
