/*
 * Base micro-service contract for opening device, group and node panels, installing click-deal
 * hooks and panel-open listeners, and cancelling and tearing down. The only concrete logic is the
 * pair of mini-app overloads. Each copies the caller's extras, adds the mini-app id and hands off
 * to the matching abstract goPanel, so subclasses implement only the abstract set.
 */
package com.calverex.smart.panelcaller.api;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.panelcaller.bean.PanelUiBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.UiInfo;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.panelcaller.check.BaseClickDeal;
public abstract class AbsPanelCallerService extends MicroService {


    public abstract void cancel();

    /** Opens a device's panel for a mini app: its id goes with the panel's extras. */
    public void goMiniAppPanel(Activity activity, DeviceBean deviceBean, Bundle bundle, String miniAppId) {
        // Goes through the three-argument device goPanel, so the caller's bundle itself is never
        // modified.
        goPanel(activity, deviceBean, withMiniAppId(bundle, miniAppId));
    }

    /** Opens a group's panel for a mini app: its id goes with the panel's extras. */
    public void goMiniAppPanel(Activity activity, GroupBean groupBean, boolean isOnlineTip, Bundle bundle, String miniAppId) {
        // Goes through the four-argument group goPanel, with the prepared extras in the defaultTab
        // slot.
        goPanel(activity, groupBean, isOnlineTip, withMiniAppId(bundle, miniAppId));
    }

    private static Bundle withMiniAppId(Bundle bundle, String miniAppId) {
        // new Bundle(bundle) makes a shallow copy, so the caller's bundle gains no key, and a null
        // bundle starts empty. Example: extras {tab=1} with id "m1" give a new bundle {tab=1,
        // miniAppId=m1}, and the original stays {tab=1}.
        Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
        // A null id adds nothing, so any miniAppId already in the bundle passes through unchanged.
        if (miniAppId != null) {
            extras.putString("miniAppId", miniAppId);
        }
        return extras;
    }

    public abstract void goPanel(Activity activity, DeviceBean deviceBean);

    public abstract void goPanel(Activity activity, DeviceBean deviceBean, Bundle bundle);

    public abstract void goPanel(Activity activity, DeviceBean deviceBean, Bundle exParams, Bundle options);

    public abstract void goPanel(Activity activity, DeviceBean deviceBean, Bundle exParams, Bundle options, boolean hasGuidePage);

    public abstract void goPanelWithCheckAndTip(Activity activity, String nodeId);

    public abstract void goPanelWithCheckAndTip(Activity activity, String nodeId, Bundle bundle);

    public abstract void goPanelWithCheckAndTip(Activity activity, String nodeId, int targetType);

    public abstract void goPanelWithCheckAndTip(Activity activity, long familyId, boolean isDeleteFamily);

    public abstract void goUniversalPanel(Activity activity, UiInfo uiInfo, String ui, long cloudId, Bundle extraParams, Bundle fromIntent);

    public abstract void goPanel(Activity activity, GroupBean groupBean, boolean isOnlineTip);

    public abstract void goPanel(Activity activity, GroupBean groupBean, boolean isOnlineTip, Bundle defaultTab);

    public abstract void goPanel(Activity activity, GroupBean groupBean, boolean isOnlineTip, Bundle defaultTab, Bundle disPlayList);

    public abstract void goPanel(Activity activity, GroupBean groupBean, boolean isOnlineTip, Bundle defaultTab, Bundle disPlayList, boolean thirdPageInfo);

    /**
     * Redeclared abstract so every concrete caller must supply its own teardown.
     */
    @Override
    public abstract void onDestroy();


    public abstract void insertLastClickDeal(boolean skipIntercept, BaseClickDeal processListener);

    public abstract void insertFirstClickDeal(boolean skipIntercept, BaseClickDeal processListener);


    public abstract void registerPanelOpenListener(OnPanelOpenListener panelOpenListener);

    public abstract void unregisterPanelOpenListener(OnPanelOpenListener panelOpenListener);

    public abstract void goPanel(Activity activity, String nodeId, PanelUiBean panelUiBean, Bundle pSRasFanParams, Bundle disPlayList, boolean hasGuidePage);

}
