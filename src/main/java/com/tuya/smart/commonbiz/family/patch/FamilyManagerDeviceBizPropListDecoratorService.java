/*
 * Adds device business property patch handling to the family service decorator. The method named
 * clearPatchObservers builds a home patch for the current family through the home plugin, fetches
 * its device property list and forwards the result or error to a notifier holding the registered
 * observers. clearCache clears that family's home patch before deferring to the parent.
 * loadHomeDetail only adds a deprecation warning after the parent's work. onDestroy clears and
 * drops the notifier, after which registration reaches only the parent and results are no longer
 * forwarded.
 */
package com.tuya.smart.commonbiz.family.patch;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.commonbiz.api.family.patch.AbsFamilyServiceDeviceBizPropListDecorator;
import com.tuya.smart.commonbiz.api.family.patch.IDeviceBizPropListPatchObserverNotifier;
import com.tuya.smart.commonbiz.api.family.patch.OnFamilyDetailPatchObserver;
import com.tuya.smart.home.sdk.api.ITuyaHomePatch;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaHomePlugin;

import java.util.List;

import unnamed.DeviceBizPropPatchNotifier;

public class FamilyManagerDeviceBizPropListDecoratorService extends AbsFamilyServiceDeviceBizPropListDecorator implements IDeviceBizPropListPatchObserverNotifier {

    /**
     * Looked up once when the service is built; it may be null, so each use checks it first.
     */
    public final ITuyaHomePlugin homePlugin = PluginManager.service(ITuyaHomePlugin.class);

    @Deprecated
    public DeviceBizPropPatchNotifier patchNotifier = new DeviceBizPropPatchNotifier();

    @Override
    public void loadHomeDetail(IThingHomeResultCallback callback, boolean force) {
        super.loadHomeDetail(callback, force);
        warnHomePatchDeprecated();
    }

    /**
     * 请求当前家庭的设备业务属性列表，并将结果通知给已注册的观察者。
     */
    @Deprecated
    @Override
    public void clearPatchObservers() {
        long familyId = getCurrentFamilyId();
        // An id of 0 means there is no current family, so nothing is requested.
        if (0L == familyId) {
            L.w("FamilyManagerDecorator", "getHomePatch, illegal family id: " + familyId);
            return;
        }

        ITuyaHomePatch tuyaHomePatch = null;
        if (null != homePlugin) {
            // A new patch instance is made for the current family id on each call.
            tuyaHomePatch = homePlugin.newHomePatchInstance(familyId);
        }
        if (null != tuyaHomePatch) {
            tuyaHomePatch.getDeviceBizPropList(new ITuyaResultCallback<List<DeviceBizPropBean>>() {
                @Override
                public void onSuccess(List<DeviceBizPropBean> beanList) {
                    L.i("FamilyManagerDecorator", "getDeviceBizPropList success.");
                    // Results reach observers only through the notifier, so a reply that arrives
                    // after onDestroy is dropped.
                    onPatchSuccess(beanList);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    L.e("FamilyManagerDecorator", "getDeviceBizPropList failure, errorCode: " + errorCode + ", errorMsg: " + errorMsg);
                    onPatchError(errorCode, errorMsg);
                }
            });
        } else {
            L.w("FamilyManagerDecorator", "getHomePatch, can't find ITuyaHomePatch.");
        }
    }

    @Deprecated
    @Override
    public void registerPatchObserver(OnFamilyDetailPatchObserver<List<DeviceBizPropBean>> patchObserver) {
        super.registerPatchObserver(patchObserver);
        // After onDestroy only the parent keeps the observer.
        if (null == patchNotifier) {
            return;
        }
        patchNotifier.registerObserver(patchObserver);
    }

    /**
     * 不应该再调用 getHomePatch，这里只打印提示。
     */
    public void warnHomePatchDeprecated() {
        L.w("FamilyManagerDecorator", "Attention: no longer call getHomePatch. because after SDK(3.27.5), home list data will compose.");
    }

    public void clearHomePatch() {
        long familyId = getCurrentFamilyId();
        // Without a current family there is no patch to clear.
        if (0L == familyId) {
            L.w("FamilyManagerDecorator", "addBehaviorAfterOnLogout, illegal family id: " + familyId);
            return;
        }

        ITuyaHomePatch tuyaHomePatch = null;
        if (null != homePlugin) {
            tuyaHomePatch = homePlugin.newHomePatchInstance(familyId);
        }
        if (null != tuyaHomePatch) {
            tuyaHomePatch.clear();
            L.i("FamilyManagerDecorator", "tuyaHomePatch cleared.");
        }
    }

    @Deprecated
    public void onPatchError(String errorCode, String errorMsg) {
        if (null == patchNotifier) {
            return;
        }
        patchNotifier.notifyError(errorCode, errorMsg);
    }

    @Deprecated
    public void onPatchSuccess(List<DeviceBizPropBean> deviceBizPropBeans) {
        if (null == patchNotifier) {
            return;
        }
        patchNotifier.notifySuccess(deviceBizPropBeans);
    }

    @Override
    public void clearCache() {
        clearHomePatch();
        super.clearCache();
    }

    @Override
    public void onDestroy() {
        // The parent is destroyed first; then the notifier is emptied and nulled, which turns
        // later notify and register calls into no-ops.
        super.onDestroy();
        if (null == patchNotifier) {
            return;
        }
        patchNotifier.clear();
        patchNotifier = null;
    }

}
