/*
 * Lists sound detection sensitivity as a title plus one check row per mode, HIGH then LOW, and
 * sends the chosen mode to the camera. Each row's tag is getId() followed by the mode's enum name,
 * and onOperate reverses that to recover the mode. isSupport() is always true, so this class never
 * hides the block.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.calverex.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 声音检测灵敏度设置
 */
public class FuncSoundSensitivityMode extends DpFunc {
    public FuncSoundSensitivityMode(ISyteNoCamera camera) {
        super(camera);
    }

    @Override
    public String getId() {
        return FuncSoundSensitivityMode.class.getSimpleName();
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        dataList
                .add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        String[] showStrings = new String[]{context.getString(R.string.ipc_sound_sensitivity_high),
                context.getString(R.string.ipc_sound_sensitivity_low)};
        // The label array and this mode array are read in parallel. Index 0 pairs the high label
        // with HIGH, and index 1 pairs the low label with LOW.
        SoundSensitivityMode[] mARRecognitionCheckConfigArrayList = new SoundSensitivityMode[]{SoundSensitivityMode.HIGH,
                SoundSensitivityMode.LOW};
        // Three positions are declared, but the loop runs only over the two labels, so only START
        // and MIDDLE are used.
        NormaItem.LOCATE[] itemLocateType = new NormaItem.LOCATE[]{NormaItem.LOCATE.START,
                NormaItem.LOCATE.MIDDLE,
                NormaItem.LOCATE.END};
        String checkValue = (String) getCurrentValue();
        for (int i = 0; i < showStrings.length; i++) {
            IDisplayableItem displayableItem = DelegateUtil
                    .generateCheckItem(getId() + mARRecognitionCheckConfigArrayList[i].name(),
                            showStrings[i],
                            itemLocateType[i],
                            mARRecognitionCheckConfigArrayList[i].getDpValue().endsWith(checkValue));
            dataList.add(displayableItem);
        }
        return dataList;
    }

    @Override
    public void onOperate(String tag, OPERATE_TYPE operate_type, boolean isChecked, Handler handler) {
        // Example: the tag "FuncSoundSensitivityModeLOW" loses its 24-character prefix, leaving
        // "LOW", which valueOf maps to LOW. A suffix that is not a constant name makes valueOf
        // throw IllegalArgumentException.
        String checkItem = tag.substring(getId().length(), tag.length());
        mISyteNoCamera.setSoundSensitivity(SoundSensitivityMode.valueOf(checkItem));
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_sound_sensitivity_select);
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getSoundSensitivityValue();
    }
}
