package com.calverex.smart.message.base.model.nodisturb;

import android.content.Context;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.base.utils.MenuUtils;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;
import com.tuya.smart.personal.base.model.nodisturb.INoDisturbMoreSettingModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ResourceStrings;

/**
 * The more push settings page's switches: the marketing push ("TAG_OTHER"), kept as the push
 * settings page keeps it ("nodisturb_switch_other"). A change goes to the cloud first; on success
 * the list is read again (100), on failure the error is told (-100).
 */
public class NoDisturbMoreSettingModel extends BaseModel implements INoDisturbMoreSettingModel {

    public NoDisturbMoreSettingModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public List<MenuBean> getMenuList() {
        IMenuBean other = new IMenuBean();
        other.setTag("TAG_OTHER");
        other.setTitle(mContext.getString(ResourceStrings.ty_message_push_marketing));
        // switchMode 1 is on, 2 off, as on the push settings page
        other.setSwitchMode(PreferencesUtil.getBoolean("nodisturb_switch_other", true) ? 1 : 2);
        other.setTarget("");
        List<List<IMenuBean>> groups = new ArrayList<>();
        groups.add(Collections.singletonList(other));
        return MenuUtils.buildMenus(groups);
    }

    @Override
    public void setPushEnabled(PushType msgType, final boolean open) {
        ThingHomeSdk.getPushInstance().setPushStatusByType(msgType, open, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                PreferencesUtil.set("nodisturb_switch_other", open);
                resultSuccess(100, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(-100, errorCode, errorMessage);
            }
        });
    }
}
