/*
 * Keeps process-wide flags for whether analysis and promotion tracking are allowed and whether
 * instant events are enabled. init installs the stat event filter, seeds the two privacy flags
 * from preferences, starts the cached instant-event load, and subscribes to the instant_event
 * config switch and to privacy authorization changes. refreshTrackSortConfig then requests the
 * server configs. It depends on init running first, because the instant-event request checks the
 * flag that init sets.
 */
package com.cyrifen.trackcontrol;

import android.util.Log;

import com.cyrifen.trackcontrol.business.TrackSortListRepo;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.tangram.api.ValueChangeEvent;
import com.calverex.smart.android.tangram.api.ValueChanged;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.event.stat.ThingStatSdk;
import com.calverex.smart.privacy.auth.api.AbsPrivacyAuthorizationService;
import com.calverex.smart.privacy.setting.api.listener.OnAuthStatusChangeListener;
import com.calverex.smart.sdk.bean.privacy.AuthorizationType;
import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;
import com.calverex.smart.thingtangramapi.TangramApiService;

import java.util.Map;

public class TrackSwitchUtil {

    /**
     * Both stay false until init runs; afterwards only the preference load and the privacy
     * callback write them.
     */
    private static boolean allowAnalysis;
    private static boolean allowPromotion;

    private static void registerPrivacyListener() {
        AbsPrivacyAuthorizationService service = MicroContext.getService(AbsPrivacyAuthorizationService.class.getName());
        if (service != null) {
            service.registerAuthStatusChangeObserver(new OnAuthStatusChangeListener() {
                @Override
                public void onAuthorizationStatusChanged(PrivacyAuthorizationBean bean) {
                    onPrivacyAuthorizationChanged(bean);
                }
            });
        }
    }

    public static boolean isAllowAnalysis() {
        return allowAnalysis;
    }

    public static boolean isAllowPromotion() {
        return allowPromotion;
    }

    /**
     * The sort config is always requested. The instant-event list is requested only if the switch
     * is already on; otherwise the switch listener requests it when the switch turns on.
     */
    public static void refreshTrackSortConfig() {
        TrackSortListRepo.getInstance().requestTrackSortConfig();
        if (instantEventEnabled) {
            TrackSortListRepo.getInstance().requestInstantEventList();
        }
    }

    private static void loadSwitchStates() {
        // Only a stored value of 1 grants permission; -1 (never stored), 0 or any other number
        // leaves the flag false.
        int dataAuthorizationSwitch = PreferencesUtil.getInt("dataAuthorization", -1);
        allowAnalysis = dataAuthorizationSwitch == 1;
        int marketingPushSwitch = PreferencesUtil.getInt("marketingPush", -1);
        allowPromotion = marketingPushSwitch == 1;

        Log.d("microCode", "-allowAnalysis: " + allowAnalysis);
        Log.d("microCode", "-allowPromotion: " + allowPromotion);
        // Starts the async restore of the cached instant-event list as part of init.
        TrackLevelDataSourceUtil.loadCachedInstantEvents();
    }

    public static void init() {
        ThingStatSdk.getInstance().addEventFilter(new TrackControlFilter());
        loadSwitchStates();
        observeInstantEventSwitch();
        registerPrivacyListener();
    }

    /**
     * Only authorization types present in the status map are updated; a type with no key keeps its
     * previous flag.
     */
    private static void onPrivacyAuthorizationChanged(PrivacyAuthorizationBean authorizationBean) {
        Map<AuthorizationType, Boolean> map = authorizationBean.getStatusMap();
        if (map != null) {
            if (map.containsKey(AuthorizationType.DATA_AUTHORIZATION)) {
                TrackSwitchUtil.allowAnalysis = authorizationBean.getStatusMap().get(AuthorizationType.DATA_AUTHORIZATION);
            }
            if (map.containsKey(AuthorizationType.MARKETING_PUSH)) {
                TrackSwitchUtil.allowPromotion = authorizationBean.getStatusMap().get(AuthorizationType.MARKETING_PUSH);
            }
        }
    }

    private static boolean instantEventEnabled;

    public static boolean isInstantEventEnabled() {
        return instantEventEnabled;
    }

    private static void observeInstantEventSwitch() {
        TangramApiService service = MicroContext.getService(TangramApiService.class.getName());
        if(service == null){
            return;
        }
        // The call's Boolean result, with false passed as the default, seeds the flag, and the
        // listener keeps it current afterwards.
        instantEventEnabled = service.path("oem:config").value("instant_event", false, new ValueChanged<Boolean>() {
            @Override
            public void onChanged(ValueChangeEvent<Boolean> event) {
                if(event.getNewValue()==null){
                    return;
                }
                // Fetches the list only when the switch goes from false to true: false→true
                // requests it, true→true does not. A null new value is ignored, so the flag keeps
                // its last value.
                if (event.getNewValue() && instantEventEnabled != event.getNewValue()) {
                    TrackSortListRepo.getInstance().requestInstantEventList();
                }
                instantEventEnabled = event.getNewValue();
                Log.d("microCode", "=======instant enable : " + instantEventEnabled);
            }
        });
        Log.d("microCode", " instant event enable: " + instantEventEnabled);
    }



}
