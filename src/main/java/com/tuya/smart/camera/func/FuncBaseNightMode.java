/*
 * Settings entry for night vision, shown only when the camera supports night mode. It renders one
 * check-click row whose subtitle translates the camera's night mode value into auto, open or close
 * text, and a click posts the message code given at construction. Its id is the
 * IR_NIGHT_VISION_MODE action name rather than a resource id.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncBaseNightMode extends DpFunc{

    private  int mMsgWhat;
    public FuncBaseNightMode(ISyteNoCamera cameraCacheManager, int clickMsgWhat) {
        super(cameraCacheManager);
        this.mMsgWhat=clickMsgWhat;
    }


    @Override
    public String getId() {
        return  CameraNotifyModel.ACTION.IR_NIGHT_VISION_MODE.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_night_vision;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportNightMode();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        IDisplayableItem item = DelegateUtil.generateCheckClickItem(getId(),context.getString(getNameResId()),getDescribe(context),NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE,true);
        dataList.add(item);
        return dataList;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean value, Handler mHandler) {
        // Only CLICK operations post the message; other operation types are ignored.
        if (type==OPERATE_TYPE.CLICK){
            mHandler.sendEmptyMessage(mMsgWhat);
        }
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getNightModeValue();
    }

    @Override
    String getDescribe(Context context) {
        // String.valueOf turns a null value into "null", which matches no mode, so the result
        // stays "None".
        String value=String.valueOf(getCurrentValue());
        String result="None";
        // The value is compared with each mode's dp value; any value outside AUTO, OPEN and CLOSE
        // falls back to "None".
        if (NightStatusMode.AUTO.getDpValue().equals(value)){
            result=context.getString(R.string.ipc_basic_night_vision_auto);
        }else if (NightStatusMode.OPEN.getDpValue().equals(value)){
            result=context.getString(R.string.open);
        }else if (NightStatusMode.CLOSE.getDpValue().equals(value)){
            result=context.getString(R.string.close);
        }
        return result;
    }
}
