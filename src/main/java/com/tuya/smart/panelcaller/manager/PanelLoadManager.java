/*
 * Tracks one panel resource download for an activity. A start method registers the object on the
 * SDK event bus, shows a progress dialog and records statistics fields, then hands the UiInfo to
 * the listener if it implements the matching sub-interface. Download messages arrive on
 * onEventMainThread, are filtered by the listener's shouldHandle, and drive the dialog progress,
 * the error display and a statistics report. release unregisters and dismisses the dialog; it runs
 * on error and when the dialog's finish animation ends, after which the listener gets
 * onLoadClosed.
 */
package com.tuya.smart.panelcaller.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.theme.ThingTheme;
import com.tuya.smart.uispecs.component.ProgressView;
import com.syteno.stencil.event.PanelDownloadEvent;

import java.util.HashMap;
import java.util.Map;

import unnamed.CommonStringRes;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import unnamed.PanelDownloadMessage;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import unnamed.ProgressDialogHelper;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.UiInfoPairHelper;

/**
 * T lets callers keep their own listener type; startLoad and startInfoLoad check it against
 * PanelInfoLoadAdapter and OnInfoPanelLoadListetener by instanceof.
 */
public class PanelLoadManager<T extends PanelLoadManager.OnPanelLoadListener> implements PanelDownloadEvent {
    public T listener;
    public Activity activity;
    /**
     * Statistics fields accumulate across the start calls and the download callbacks; keys are
     * overwritten, never removed, so a reused manager keeps fields such as errorCode from an
     * earlier load.
     */
    public Map<String, String> statParams = new HashMap();
    public String uiId = "";
    /**
     * Empty unless startInfoLoad sets it; combined with uiId to build the preference keys read for
     * the size and split flag.
     */
    public String phase = "";
    public long startTime;
    /**
     * Called by the progress view when its animation finishes; release runs first so no further
     * download messages reach the listener after onLoadClosed.
     */
    public ProgressView.OnAnimationFinishListener animationFinishListener = new ProgressView.OnAnimationFinishListener() {
        @Override
        public void onAnimationFinish() {
            release();
            listener.onLoadClosed();
        }
    };

    public void release() {
        ThingSdk.getEventBus().unregister(this);
        ProgressDialogHelper.dismiss();
    }

    @Override
    public void onEventMainThread(PanelDownloadMessage msg) {
        // Only messages the listener accepts, judged by device id, group id and file type, are
        // passed on; the URL type from the same download info then selects the handling below.
        if (listener.shouldHandle(msg.getDownloadInfo().getDevId(), msg.getDownloadInfo().getGroupId(), msg.getDownloadInfo().getFileType())) {
            onDownloadState(msg.getDownloadInfo().getUrlType(), msg.getStatus(), msg.getProgress(), msg.getErrorCode(), msg.getErrorMsg());
        }
    }

    /**
     * @param statusType 1－完成，2－进度更新，3－出错
     * @param progress   进度: 0-100
     */
    public final void onDownloadState(int url_type, int statusType, int progress, String errorCode, String errorMsg) {
        // Only URL type 1 updates the dialog or statistics; messages of any other type are dropped
        // here.
        if (1 == url_type) {
            switch (statusType) {
                case 1:
                    ProgressDialogHelper.setProgress(activity, 100);
                    reportStat();
                    break;
                case 2:
                    // Progress 100 is held back from the update case, so the bar reaches 100 only
                    // on completion; for example, progress 100 with status 2, or progress -1,
                    // leaves the bar unchanged.
                    if (progress >= 0 && progress < 100) {
                        ProgressDialogHelper.setProgress(activity, progress);
                    }
                    break;
                case 3:
                    // Unregistering before the error dialog stops later messages for this download
                    // from moving the progress bar.
                    release();
                    NetworkErrorHandler.showError(activity, errorMsg, errorCode);
                    statParams.put("errorCode", errorCode);
                    //error stat
                    reportStat();
                    break;
            }
        }
    }

    public final void reportStat() {
        StatService statService = (StatService) MicroServiceManager.getInstance().findService(StatService.class.getName());
        if (statService != null) {
            // Duration is stored as seconds with a fraction, so a load started 2500 ms earlier
            // gives "2.5". It is recorded only when the statistics service is found.
            statParams.put("duration", "" + (System.currentTimeMillis() - startTime) / 1000.0);
            // The size key is uiId followed by phase, so after startLoad alone, which does not set
            // phase, it is just uiId plus "size".
            String size = PreferencesUtil.getString(uiId + phase + "size");
            if (!TextUtils.isEmpty(size)) {
                statParams.put("tarFileSize", size);
            }
            statService.trackWithStringParams("4UpsKDKPIjNZlnoqVNSGx", statParams);
        }
    }

    public PanelLoadManager(T listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    public void startLoad(UiInfo uiInfo, String pId) {
        ThingSdk.getEventBus().register(this);
        if (uiInfo == null) {
            return;
        }
        ProgressDialogHelper.init(activity, ThingTheme.INSTANCE.getM1(), ThingTheme.INSTANCE.B4().getN1(),
                ThingTheme.INSTANCE.B4().getN7(), "",
                activity.getResources().getString(CommonStringRes.loading), animationFinishListener);
        ProgressDialogHelper.show(activity);
        // The id and version come from two separate helper calls; concatenating with "" turns a
        // null id or version into the text "null".
        uiId = UiInfoPairHelper.getUiIdAndVersion(uiInfo).first;
        String uiVersion = UiInfoPairHelper.getUiIdAndVersion(uiInfo).second;
        statParams.put("uiId", uiId + "");
        statParams.put("uiVersion", uiVersion + "");
        statParams.put("rnVersion", uiInfo.getAppRnVersion());
        statParams.put("pId", pId);
        // The duration clock starts only once the dialog is up and the fields are set.
        startTime = System.currentTimeMillis();
        // The UiInfo reaches the listener only if it extends PanelInfoLoadAdapter; other listeners
        // get just the download callbacks.
        if (listener instanceof PanelInfoLoadAdapter) {
            ((PanelInfoLoadAdapter) listener).onInfoReady(uiInfo);
        }
    }

    /**
     * Same setup as startLoad, plus the device id, phase and stored split flag in the statistics.
     */
    public void startInfoLoad(String devId, long groupId, String pId, UiInfo uiInfo) {
        ThingSdk.getEventBus().register(this);
        if (uiInfo == null) {
            return;
        }
        ProgressDialogHelper.init(activity, ThingTheme.INSTANCE.getM1(), ThingTheme.INSTANCE.B4().getN1(),
                ThingTheme.INSTANCE.B4().getN7(), "",
                activity.getResources().getString(CommonStringRes.loading), animationFinishListener);
        ProgressDialogHelper.show(activity);
        uiId = UiInfoPairHelper.getUiIdAndVersion(uiInfo).first;
        String uiVersion = UiInfoPairHelper.getUiIdAndVersion(uiInfo).second;
        statParams.put("uiId", uiId + "");
        statParams.put("uiVersion", uiVersion + "");
        statParams.put("rnVersion", uiInfo.getAppRnVersion());
        statParams.put("dId", devId);
        statParams.put("pId", pId);
        phase = uiInfo.getPhase();
        // The split flag is read from a preference key built from uiId and phase, then recorded as
        // "true" or "false" under isBizPack.
        boolean isSplit = PreferencesUtil.getBoolean(uiId + phase + "split");
        statParams.put("isBizPack", "" + isSplit);
        startTime = System.currentTimeMillis();
        // The device id, group id and UiInfo reach the listener only if it implements
        // OnInfoPanelLoadListetener.
        if (listener instanceof OnInfoPanelLoadListetener) {
            ((OnInfoPanelLoadListetener) listener).onInfoPanelLoad(devId, groupId, uiInfo);
        }
    }

    public interface OnPanelLoadListener {
        /**
         * Return true to receive progress for a download with this device id, group id and file
         * type.
         */
        boolean shouldHandle(String devId, Long groupId, int url_zip);

        void onLoadClosed();
    }

    public static abstract class PanelInfoLoadAdapter implements OnPanelLoadListener {
        public abstract void onInfoReady(UiInfo uiInfo);
    }

    public interface OnInfoPanelLoadListetener extends OnPanelLoadListener {
        void onInfoPanelLoad(String devId, long groupId, UiInfo uiInfo);
    }
}
