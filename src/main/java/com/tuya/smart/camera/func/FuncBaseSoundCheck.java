/*
 * Builds the sound-detection settings row and forwards taps on it. The subtitle is worked out from
 * the camera's state: off when sound check is closed, otherwise the matching sensitivity label, or
 * a plain on when sensitivity is not supported. A click only posts msgWhat to the supplied
 * Handler, so whoever handles that message decides what opens.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.calverex.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading Sound detection UI
 *
 */
public class FuncBaseSoundCheck extends DpFunc {

    /**
     * Message code posted on click, fixed by the constructor.
     */
    private int msgWhat;

    public FuncBaseSoundCheck(int msgWhat, ISyteNoCamera iSyteNoCamera) {
        super(iSyteNoCamera);
        this.msgWhat = msgWhat;
    }


    @Override
    public String getId() {
        return "FuncBaseSoundCheck";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sound_detect_settings;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportSoundSensitivity();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // showStringIDS and modes are parallel arrays: label i belongs to mode i, so both must
        // keep the same length and order.
        int[] showStringIDS = {R.string.ipc_settings_status_high, R.string.ipc_settings_status_low};
        SoundSensitivityMode[] modes = {SoundSensitivityMode.HIGH, SoundSensitivityMode.LOW};
        String title = null;
        boolean isSoundCheckOpen = mISyteNoCamera.isSoundCheckOpen();
        if (isSoundCheckOpen) {
            if (mISyteNoCamera.isSupportSoundSensitivity()) {
                // The cast assumes the camera reports sensitivity as a String.
                String value = (String) mISyteNoCamera.getSoundSensitivityValue();
                // Matches by suffix, scanning from the last entry down. A value equal to the LOW
                // mode's DP value matches at i = 1 and shows the low label. If neither mode's DP
                // value ends with the camera's value, title stays null.
                for (int i = showStringIDS.length - 1; i >= 0; i--) {
                    if (modes[i].getDpValue().endsWith(value)) {
                        title = context.getString(showStringIDS[i]);
                        break;
                    }
                }
            } else {
                title = context.getString(R.string.ipc_settings_status_on);
            }
        } else {
            title = context.getString(R.string.ipc_settings_status_off);
        }

        List<IDisplayableItem> dataList = new ArrayList<>();
        IDisplayableItem item = DelegateUtil.generateCheckClickItem(getId(),
                context.getString(R.string.ipc_sound_detect_settings),
                title,
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE, true);
        dataList.add(item);
        return dataList;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {
        // Only clicks act; every other operate type is ignored.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(msgWhat);
        }
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.isSoundCheckOpen();
    }

    @Override
    public String getDescribe(Context context) {
        // Unboxes the Boolean from getCurrentValue, so open or close follows isSoundCheckOpen.
        return ((Boolean) getCurrentValue() ? context.getString(R.string.open) : context.getString(R.string.close));
    }
}
