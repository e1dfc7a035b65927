/*
 * Registers four route keys to family activities and handles two actions itself. For "no_family"
 * and "add_member", invokeAction starts NoFamilyActivity or AddMemberActivity, each with its own
 * request code. It then passes every action, handled or not, to the base Provider.
 */
package com.tuya.smart.family;

import android.app.Activity;

import com.tuya.smart.family.activity.AddFamilyActivity;
import com.tuya.smart.family.activity.AddMemberActivity;
import com.tuya.smart.family.activity.FamilyManageActivity;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.family.activity.NoFamilyActivity;
import com.tuya.smart.family.activity.RoomManageActivity;
import com.tuya.smart.router.Provider;

import java.util.HashMap;
import java.util.Map;

import com.calverex.stencil.utils.ActivityUtils;
import unnamed.RouterActionParams;

public class FamilyProvider extends Provider {
    private static final String TAG = "FamilyProvider";
    /**
     * Distinct request codes let the calling activity tell which launched screen returned a
     * result.
     */
    private static final int REQUEST_CREATE_FIRST_FAMILY = 12340;
    private static final int REQUEST_ADD_MEMBER = 12341;

    @Override
    protected void loadActivityRouter() {
        addActivityRouter("family_manage", FamilyManageActivity.class);
        addActivityRouter("add_family", AddFamilyActivity.class);
        addActivityRouter("room_manage", RoomManageActivity.class);
        addActivityRouter("family_setting", FamilySettingActivity.class);
    }

    @Override
    public void invokeAction(RouterActionParams param) {

        switch (param.getAction()) {
            case "no_family": {
                ActivityUtils.startActivity(NoFamilyActivity.class, (Activity)param.getActivity(), "family_no_family.mist", "", REQUEST_CREATE_FIRST_FAMILY);
                break;
            }
            case "add_member": {
                // homeId must be present and be a Long, since a missing value fails on unboxing
                // with a NullPointerException. It is forwarded in the extras map under the same
                // key.
                long homeId = (Long) param.getParam("homeId");
                Map<String, Object> map = new HashMap<>();
                map.put("homeId", homeId);
                ActivityUtils.startActivity(AddMemberActivity.class, (Activity)param.getActivity(), "", "family_add_member.mist", "", map, false, true, REQUEST_ADD_MEMBER, 0, "family");
                break;
            }
        }
        super.invokeAction(param);
    }

    @Override
    public String getKey() {
        // TAG, the class name, serves as this provider's lookup key.
        return TAG;
    }
}
