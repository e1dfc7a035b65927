/*
 * Fetches a panel's ui package before the panel opens. download first asks the cloud API
 * s.m.ui.upgrade, version 3.0, for the package's address. It then saves the file on the caller's
 * executor at PanelLoadManager's bundle path for the ui name, and reports back on the main thread
 * through the bean's listener. A DownloadBean carries both the request fields and that listener. A
 * cloud error, a missing address and a failed save all end in fail with their own codes, and a
 * bean with no listener downloads without any report.
 */
package com.syteno.stencil.global.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.panel.download.PanelLoadManager;
import com.calverex.smart.sdk.bean.UiInfo;

import java.util.concurrent.Executor;

/**
 * Downloads a panel's ui package ahead of its opening: asks the cloud where the ui's package is
 * (s.m.ui.upgrade, as the open-page plug-in asks it) and puts its JS bundle where the panel loader
 * looks for it (PanelLoadManager.getBundleFile, by the ui's name "id_version").
 */
public class TuyaUIDownloader extends Business {
    /**
     * Bound to the main looper, so listener calls land on the UI thread whatever thread the
     * executor uses.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface IUIDownloaderListener {
        void onSuccess(DownloadBean uiDownloadBean);

        void onUpdate(DownloadBean uiDownloadBean, int progress);

        void onFailure(DownloadBean uiDownloadBean, String errorCode, String errorMsg);
    }

    /** A ui package to download: its type and phase, the app RN version, its id (package key) and version (ui key). */
    public static class DownloadBean {
        private String type;
        private String phase;
        private String appRnVersion;
        private String packageKey;
        private String uiKey;
        private IUIDownloaderListener listener;

        public DownloadBean setType(String type) {
            this.type = type;
            return this;
        }

        public DownloadBean setPhase(String phase) {
            this.phase = phase;
            return this;
        }

        public DownloadBean setAppRnVersion(String appRnVersion) {
            this.appRnVersion = appRnVersion;
            return this;
        }

        public DownloadBean setPackageKey(String packageKey) {
            this.packageKey = packageKey;
            return this;
        }

        public DownloadBean setUiKey(String uiKey) {
            this.uiKey = uiKey;
            return this;
        }

        public DownloadBean setListener(IUIDownloaderListener listener) {
            this.listener = listener;
            return this;
        }

        public String getId() {
            return packageKey;
        }

        public String getVersion() {
            return uiKey;
        }
    }

    /** Runs the download of bean on executor and tells its listener on the main thread. */
    public void download(final DownloadBean bean, final Executor executor) {
        // The request needs a signed-in session; the package key is sent as uiId.
        ApiParams params = new ApiParams("s.m.ui.upgrade", "3.0");
        params.setSessionRequire(true);
        params.putPostData("uiId", bean.packageKey);
        params.putPostData("uiType", bean.type);
        params.putPostData("uiPhase", bean.phase);
        params.putPostData("appRnVersion", bean.appRnVersion);
        asyncRequest(params, UiInfo.class, new ResultListener<UiInfo>() {
            @Override
            public void onSuccess(BusinessResponse response, UiInfo uiInfo, String apiName) {
                // The content field holds the package address. An empty value, or one not starting
                // with http, counts as missing: it is reported as 10002 and no download runs.
                final String url = uiInfo == null ? null : uiInfo.getContent();
                if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
                    fail(bean, "10002", "the ui package has no address: " + bean.packageKey);
                    return;
                }
                // PanelLoadManager.download returns its result only when finished, so it runs on
                // the caller's executor instead of the thread that delivered the cloud answer.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The ui name is packageKey alone when uiKey is empty, else
                        // packageKey_uiKey; for example, key abc with version 1.2 is saved under
                        // abc_1.2.
                        String ui = TextUtils.isEmpty(bean.uiKey) ? bean.packageKey : bean.packageKey + "_" + bean.uiKey;
                        // Failure comes back as a returned exception rather than a thrown one;
                        // null means the file was written.
                        final Exception error = PanelLoadManager.download(url,
                                PanelLoadManager.getBundleFile(MicroContext.getApplication(), ui));
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A failed save is reported as 10003 with the exception's message.
                                // On success the listener gets progress 100 just before onSuccess,
                                // and no earlier progress is sent.
                                if (error != null) {
                                    fail(bean, "10003", "download failed: " + error.getMessage());
                                } else if (bean.listener != null) {
                                    bean.listener.onUpdate(bean, 100);
                                    bean.listener.onSuccess(bean);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(BusinessResponse response, UiInfo uiInfo, String apiName) {
                // Cloud errors pass on the server's own code and message.
                fail(bean, response.getErrorCode(), response.getErrorMsg());
            }
        });
    }

    /**
     * Every failure path ends here; when the bean has no listener the failure is dropped.
     */
    private void fail(DownloadBean bean, String code, String message) {
        if (bean.listener != null) {
            bean.listener.onFailure(bean, code, message);
        }
    }
}
