/*
 * Service entry points that forward international share requests to ShareHelper and share-panel
 * requests to ThingShare, reporting early failures through the error listener with code 2.
 */
package com.calverex.smart.international.share;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.share.api.ShareInternationalCallback;
import com.calverex.share.api.SharePanelCallback;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.fenrira.rn_share_api.InternationalShareInfo;
import com.calverex.fenrira.rn_share_api.RNInternationalShareService;

/**
 * @description 代理类
 */
@ThingService
public class TiktokShareServiceImpl extends RNInternationalShareService {
    /**
     * The listener is called without a null check, so callers must pass one. A null targetUrl or a
     * null activity fails with code 2 before ShareHelper is reached; otherwise each error code and
     * message is relayed unchanged.
     */
    @Override
    public void shareInternational(AppCompatActivity activity, InternationalShareInfo info, ShareInternationalCallback tiktokErrorListener) {
        if (info.targetUrl == null) {
            tiktokErrorListener.callback(2, "targetUrl is null");
            return;
        }
        if (activity != null) {
            ShareHelper.getInstance().dispatchShare(activity, info, new ShareInternationalCallback() {
                @Override
                public void callback(int i, String s) {
                    new StringBuilder().append("shareTiktok onError-->").append(i).append(",").append(s);
                    tiktokErrorListener.callback(i, s);
                }
            });
        } else {
            tiktokErrorListener.callback(2, "shared fail");
        }
    }


    /**
     * A null callback stays null, which makes ThingShare ignore item taps; otherwise a forwarding
     * wrapper is passed, and the panel uses its 500 ms dismiss delay.
     */
    @Override
    public void showSharePanel(Activity context, Integer integer, SharePanelCallback callback) {
        SharePanelCallback extendCallback = null;
        if (callback != null) {
            extendCallback = new SharePanelCallback() {
                @Override
                public void callback(String type, boolean isSelect) {
                    callback.callback(type, isSelect);
                }
            };
        }
        ThingShare.INSTANCE.share(context, integer, extendCallback);
    }

}
