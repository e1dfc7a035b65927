/*
 * Supplies mall card settings for preview mode, driven by two secure preference flags,
 * "is_iot_preview_mode" and "needRestartTipFlag". While either flag is set, getComponentIds
 * returns the stored "preview_mall_card_ids" and both click-callback getters return one shared
 * callback that shows a restart toast. When both flags are cleared, they return an empty string
 * and null.
 */
package com.calverex.smart.iot.preview;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.thingmall.api.IMallClickCallback;
import com.calverex.smart.thingmall.api.ThingMallCardConfigService;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.widget.common.toast.ThingCommonToastManager;
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum;

@ThingService
public class MallCardConfigServiceImpl extends ThingMallCardConfigService {
    /**
     * Created lazily the first time it is needed and then reused, so both getters hand out the
     * same instance.
     */
    private IMallClickCallback previewCallback;

    private void showRestartToast(Context context) {
        // A null context falls back to mBase so that the toast still has resources to read.
        if (context == null) context = mBase;
        ThingCommonToastManager.create(context).showStyled(ThingCommonToastStyleEnum.ALARM)
                .setMessage(context.getResources().getString(R.string.restartToastText))
                .show();
    }

    private IMallClickCallback createCallback() {
        // Same flag check as getComponentIds; keep the two in step, or the ids and callbacks could
        // disagree.
        if (!ThingSecurityPreferenceGlobalUtil.getBoolean("is_iot_preview_mode")
                && !ThingSecurityPreferenceGlobalUtil.getBoolean("needRestartTipFlag")) {
            L.i("IotHomePreview", "is_iot_preview_mode: false & SP_KEY_NEED_RESTART_TIP_FLAG: false（means normal status not scan iot qrcode）, makeCb: return null");
            return null;
        }
        if (previewCallback == null) {
            // Forwards the context of the click to showRestartToast.
            previewCallback = context -> showRestartToast(context);
        }
        return previewCallback;
    }

    @Override
    public String getComponentIds() {
        if (!ThingSecurityPreferenceGlobalUtil.getBoolean("is_iot_preview_mode")
                && !ThingSecurityPreferenceGlobalUtil.getBoolean("needRestartTipFlag")) {
            L.i("IotHomePreview", "is_iot_preview_mode: false, getComponentIds: return \"\"");
            return "";
        }
        return ThingSecurityPreferenceGlobalUtil.getString("preview_mall_card_ids");
    }

    @Override
    public IMallClickCallback getClickCallback() {
        return createCallback();
    }

    @Override
    public IMallClickCallback getItemClickCallback() {
        return createCallback();
    }
}
