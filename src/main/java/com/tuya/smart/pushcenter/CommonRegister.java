/*
 * Push spec for the "common" message type with display type 1; onReceive returns false for every
 * bean. RegisterLoader creates it by reflection, so it needs a public no-argument constructor.
 */
package com.tuya.smart.pushcenter;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.tuya.smart.pushcenter.spec.AbstractPushSpec;

public class CommonRegister extends AbstractPushSpec{

    public static final String TAG = "PUSH-CommonRegister";
    public static final String MSG_TYPE = "common";


    public CommonRegister() {
        L.i(TAG,"CommonRegister");
    }

    @Override
    public String setMessageType() {

        return MSG_TYPE;
    }

    @Override
    public int setDisplayType() {

        return 1;
    }

    @Override
    public boolean onReceive(PushCenterBean pushCenterBean) {
        return false;
    }
}
