/*
 * Keeps per-product panel UI versions, UiInfo and i18n times in preferences and refreshes them in
 * the background. silentUpdate fetches product info through a ProductSilentUpdater, then runs the
 * i18n check and, when no local UI is found, a UI package download. updateI18n and
 * downloadJsBundle enter those same two steps directly. Successful updates write back the records
 * that the getters read, so until one completes the getters return older or default values.
 */
package com.tuya.smart.panelcaller;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panelcaller.api.AbsPanelSilentUpdateService;
import com.tuya.smart.panelcaller.api.IPanelSilentUpdateService;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.panel.download.I18nUpdateModel;
import com.syteno.stencil.global.model.TuyaUIDownloader;

import unnamed.I18nUpdateUtil;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import unnamed.ProductSilentUpdater;
import com.calverex.smart.api.MicroContext;
import unnamed.UiInfoUtil;
import unnamed.UiPackageKeys;
import unnamed.UserSessionManager;

/**
 * Keeps panel UI versions, UI info and i18n times in preferences and updates them quietly in the
 * background. Registered as the newest panel caller's AbsPanelSilentUpdateService, whose
 * updateI18n and downloadJsBundle (the open-page plug-in's preloadPanel) are its i18n and UI checks.
 */
public class PanelCallerSilentUpdateManager extends AbsPanelSilentUpdateService implements IPanelSilentUpdateService,
        com.calverex.smart.panelcaller.api.IPanelSilentUpdateService {


    /**
     * Fetches product info for silentUpdate; it is built with the application context and released
     * in onDestroy.
     */
    public ProductSilentUpdater uiUpdater;
    /**
     * The latest i18n update model, kept referenced while its update runs; each check that needs
     * an update replaces it.
     */
    public I18nUpdateModel currentI18nModel;

    public PanelCallerSilentUpdateManager() {
        this.uiUpdater = new ProductSilentUpdater(MicroContext.getApplication());
    }


    @Override
    public long getCurrentI18nTime(String id) {
        // Reads with an empty appRnVersion, matching records written by the two-argument
        // updateCurrentI18nTime.
        return getCurrentI18nTime(id, "");
    }


    @Override
    public long getCurrentI18nTime(String id, String appRnVersion) {
        // The key is the prefix plus UiInfoUtil.buildKey of id and version, so reads and writes
        // must pass the same version string; checkAndUpdateI18n writes with the product version.
        String key = UiInfoUtil.buildKey(id, appRnVersion);
        return PreferencesUtil.getLong("KEY_CURRENT_I18N" + key);
    }

    @Override
    public void updateCurrentI18nTime(String id, long newTime) {
        this.updateCurrentI18nTime(id, "", newTime);
    }

    @Override
    public void updateCurrentI18nTime(String productId, String appRnVersion, long newTime) {
        String key = UiInfoUtil.buildKey(productId, appRnVersion);
        PreferencesUtil.set("KEY_CURRENT_I18N" + key, newTime);
    }

    @Override
    public String getCurrentUiVersion(String versionKey, String defaultVal) {
        // A missing or empty stored version falls back to defaultVal.
        String val = PreferencesUtil.getString("KEY_CURRENT_UI_VERSION" + versionKey);
        if (TextUtils.isEmpty(val)) {
            return defaultVal;
        } else {
            return val;
        }
    }

    @Override
    public UiInfo getUiInfo(String productId) {
        // Returns null until saveCurrentUiInfo has stored JSON for this product; that JSON is
        // parsed back with fastjson.
        String uiInfoStr = PreferencesUtil.getString("KEY_CURRENT_UIINFO" + productId);
        UiInfo uiInfo = null;
        if (!TextUtils.isEmpty(uiInfoStr)) {
            uiInfo = JSON.parseObject(uiInfoStr, UiInfo.class);
        }

        return uiInfo;
    }

    @Override
    public void onDestroy() {
        // Releases the updater after the base teardown.
        super.onDestroy();
        if (this.uiUpdater != null) {
            this.uiUpdater.onDestroy();
        }

    }

    @Override
    public void silentUpdate(String productIds) {
        // Errors are ignored, and a null product or UiInfo does nothing, so a failed request
        // leaves every stored record unchanged until the next call.
        this.uiUpdater.requestProductInfo(productIds, new ITuyaResultCallback<ProductBean>() {
            @Override
            public void onSuccess(ProductBean productBean) {
                if (productBean != null) {
                    UiInfo uiInfo = productBean.getUiInfo();
                    if (uiInfo != null) {
                        Pair<String, String> pair = UiPackageKeys.parse(uiInfo);
                        final String uiPackageKey = pair.first;
                        final String uiKey = pair.second;
                        // The package key is recorded before the i18n and UI steps start; each of
                        // those steps finishes through its own listener.
                        UiInfoUtil.recordUiKey(uiPackageKey);
                        PanelCallerSilentUpdateManager.this.checkAndUpdateI18n(productBean.getId(), productBean.getProductVer(), productBean.getI18nTime());
                        PanelCallerSilentUpdateManager.this.updateUiIfNeeded(uiPackageKey, uiKey, uiInfo);
                    }
                }
            }

            @Override
            public void onError(String s, String s1) {
            }
        });
    }

    public final void checkAndUpdateI18n(final String id, final String productVersion, final long i18nTime) {
        // A model is created only when shouldUpdate reports that this id, version and time need an
        // update. The time is recorded only after the update succeeds; a failure records nothing,
        // so getCurrentI18nTime keeps the old value.
        boolean unpackFail = I18nUpdateUtil.shouldUpdate(id, productVersion, i18nTime);
        if (!unpackFail) {
            return;
        }
        this.currentI18nModel = I18nUpdateUtil.createUpdateModel(id, productVersion, i18nTime);
        this.currentI18nModel.update(new I18nUpdateModel.I18nUpdateListener() {
            @Override
            public void onSuccess() {
                // Saves the unpack outcome first, then stores the i18n time under id and
                // productVersion.
                I18nUpdateUtil.saveUnpackResult(id, productVersion, i18nTime, !I18nUpdateUtil.checkUnpack(id, productVersion, i18nTime));
                PanelCallerSilentUpdateManager.this.updateCurrentI18nTime(id, productVersion, i18nTime);
            }

            @Override
            public void onFailure(String code, String error) {
            }
        });
    }

    /**
     * Queues a UI package download keyed from uiInfo. On success, the downloader's id and version
     * become the stored UI version and this uiInfo is saved as JSON under the same id; a failure
     * only logs the error code. A null uiInfo does nothing.
     */
    public final void downloadUiPackage(final UiInfo uiInfo) {
        if(uiInfo==null){
            return;
        }
        Pair<String, String> pair = UiPackageKeys.parse(uiInfo);
        final String uiPackageKey = pair.first;
        final String uiKey = pair.second;
        TuyaUIDownloader.DownloadBean uiDowloadBean = new TuyaUIDownloader.DownloadBean();
        uiDowloadBean.setType(uiInfo.getType()).setPhase(uiInfo.getPhase()).setAppRnVersion(uiInfo.getAppRnVersion()).setPackageKey(uiPackageKey).setUiKey(uiKey).setListener(new TuyaUIDownloader.IUIDownloaderListener() {
            @Override
            public void onSuccess(TuyaUIDownloader.DownloadBean uiDownloadBean) {
                PanelCallerSilentUpdateManager.this.updateCurrentUiVersion(uiDownloadBean.getId(), uiDownloadBean.getVersion());
                PanelCallerSilentUpdateManager.this.saveCurrentUiInfo(uiDownloadBean.getId(), uiInfo);
            }

            @Override
            public void onUpdate(TuyaUIDownloader.DownloadBean uiDownloadBean, int success) {
            }

            @Override
            public void onFailure(TuyaUIDownloader.DownloadBean uiDownloadBean, String errorCode, String errorMsg) {
                L.e("PanelCallerSilentUpdateManager", errorCode);
            }
        });
        UserSessionManager.getInstance().enqueue(uiDowloadBean);
    }

    public final void saveCurrentUiInfo(String productId, UiInfo uiInfo) {
        String uiInfoStr = JSON.toJSONString(uiInfo);
        PreferencesUtil.set("KEY_CURRENT_UIINFO" + productId, uiInfoStr);
    }

    public final void updateUiIfNeeded(String uiPackageKey, String uiKey, UiInfo uiInfo) {
        // A download is queued only when hasLocalUi finds no local UI for this package key, UI key
        // and appRnVersion.
        boolean unpackFail = UiInfoUtil.hasLocalUi(uiPackageKey, uiKey, uiInfo.getAppRnVersion());
        if (!unpackFail) {
            this.downloadUiPackage(uiInfo);
        }
    }

    @Override
    public void updateI18n(String pid, String pidVer, long i18nTime) {
        checkAndUpdateI18n(pid, pidVer, i18nTime);
    }

    @Override
    public void downloadJsBundle(String uiId, String appRnVersion, UiInfo uiInfo) {
        // uiId and appRnVersion are not used; the keys and version all come from uiInfo.
        Pair<String, String> pair = UiPackageKeys.parse(uiInfo);
        updateUiIfNeeded(pair.first, pair.second, uiInfo);
    }

    @Override
    public void updateCurrentUiVersion(String versionId, String newVersion) {
        // Read back by getCurrentUiVersion with the same versionId.
        PreferencesUtil.set("KEY_CURRENT_UI_VERSION" + versionId, newVersion);
    }


}
