/*
 * Push-centre spec for the message type "doorbell_press_test". parser turns a PushCenterBean into
 * a CommonMeta holding its title, its content and a router intent that opens the panel route.
 * onReceive declines to handle the message itself. The intent has the same url and params Bundle
 * shape that the vivo receiver builds.
 */
package com.tuya.smart.pushcenter;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.meta.CommonMeta;
import com.tuya.smart.pushcenter.spec.AbstractPushSpec;
import com.tuya.smart.pushcenter.spec.IPushSpec;

import com.calverex.smart.api.MicroContext;

public class DoorBellRegister extends AbstractPushSpec {

    public static final String INTENT_CONTENT = "content";
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_MSGID = "msgid";
    public static final String INTENT_DEVID = "devId";
    public static final String EXTRA_CAMERA_TYPE = "extra_camera_type";

    private final String TAG = "DoorBellRegister";

    /**
     * Supplies the message type string this spec declares.
     */
    @Override
    public String setMessageType() {
        return "doorbell_press_test";
    }

    /**
     * Input other than a PushCenterBean yields an empty CommonMeta with no title, content or
     * intent; iPushSpec is not read.
     */
    @Override
    public CommonMeta parser(Object msgData, IPushSpec iPushSpec) {
        AppMethodBeat.i(67344);
        L.i(TAG, "parser");
        CommonMeta commonMeta = new CommonMeta();
        if (msgData instanceof PushCenterBean) {
            PushCenterBean pushCenterBean = (PushCenterBean) msgData;
            // The bean's link is only logged and does not affect the intent built below.
            String messageId = pushCenterBean.getLink();
            L.i(TAG, "link :" + messageId);

            // Opens the panel of a fixed test device
            android.content.Intent intent = new android.content.Intent("com.tuya.smart.action.router");
            intent.putExtra("url", "syteNo://panel");
            // Binding the intent to the app's package keeps the router action inside this app.
            intent.setPackage(MicroContext.getApplication().getPackageName());
            Bundle bundle = new Bundle();
            bundle.putString("devId", "vdevo153423508920604");
            intent.putExtra("params", bundle);

            commonMeta.setTitle(pushCenterBean.getTitle());
            commonMeta.setContent(pushCenterBean.getContent());
            commonMeta.setIntent(intent);
        }
        AppMethodBeat.o(67344);
        return commonMeta;
    }

    /** Not handled here: the push centre shows the notification that parser makes. */
    @Override
    public boolean onReceive(PushCenterBean pushBean) {
        return false;
    }
}
