/*
 * Adapts EapilRenderView to the AbsMonitorViewProxy interface so monitor code can drive the
 * fisheye view through generic calls. Each call is passed to the one view made in the constructor:
 * integer render types become single-fish player types, a template is picked by type, and taps are
 * passed on as MonitorClickCallback clicks.
 */
package com.calverex.smart.ipc.fisheye.sdk;

import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.calverex.smart.camera.ipccamerasdk.monitor.AbsMonitorViewProxy;
import com.calverex.smart.camera.ipccamerasdk.monitor.MonitorClickCallback;
import com.calverex.smart.camera.utils.EapilUtil;

@Keep
public class EapilRenderViewProxy extends AbsMonitorViewProxy {
    private EapilRenderView mEapilRenderView;

    public EapilRenderViewProxy(Context context){
        mEapilRenderView = new EapilRenderView(context);
    }

    @Override
    public View getView() {
        return mEapilRenderView;
    }

    @Override
    public void setAutoRotation(boolean autoRotation) {
        mEapilRenderView.renderAutoRotation(autoRotation);
    }

    @Override
    public void setEapilRenderType(int type) {
        EapilSingleFishPlayerType eapilSingleFishPlayerType;
        // Types 1 to 4 pick one-to-one, mix, four-screen and four-to-one modes; any other value
        // falls back to ball mode.
        switch (type) {
            case 2:
                eapilSingleFishPlayerType = EapilSingleFishPlayerType.SINGLEFISH_MIX_MODE;
                break;
            case 1:
                eapilSingleFishPlayerType = EapilSingleFishPlayerType.SINGLEFISH_ONE_TO_ONE_MODE;
                break;
            case 3:
                eapilSingleFishPlayerType = EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_MODE;
                break;
            case 4:
                eapilSingleFishPlayerType = EapilSingleFishPlayerType.SINGLEFISH_FOUR_TO_ONE_MODE;
                break;
            default:
                eapilSingleFishPlayerType = EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE;
                break;
        }
        mEapilRenderView.renderSetSingleFishPlayerType(eapilSingleFishPlayerType);
    }

    @Override
    public void setEapilViewMode(int mode) {
        mEapilRenderView.renderSetSingleFishFixType(mode);
    }

    @Override
    public void setEapilViewTemple(String requsetId, int type) {
        // Player state is reset before the new template is set; type 4 picks EapilUtil's fisheye
        // template and any other type picks the default one.
        mEapilRenderView.renderResetPlayerState();
        mEapilRenderView.renderSetSingleFishVideoType(requsetId, type == 4 ? EapilUtil.getFisheyeTemplate() : EapilUtil.getFisheyeDefaultTemplate());
    }

    @Override
    public void setOnMonitorClickListener(MonitorClickCallback view) {
        // The view calls onActionUp only after a plain tap, so scrolls and pinches never reach the
        // callback; a null callback is ignored.
        mEapilRenderView.setEapilClickListener(new EapilClickListener() {
            @Override
            public void onActionUp() {
                if (view != null) {
                    view.onClick();
                }
            }
        });
    }
}
