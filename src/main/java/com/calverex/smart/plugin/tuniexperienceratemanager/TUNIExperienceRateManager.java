/*
 * Bridges experience events from a LiveData bus to the mini-app's event channel.
 * onExperienceRateEnd subscribes this plugin as a permanent observer and offExperienceRateEnd
 * unsubscribes it, both on the main thread. While it is subscribed, onChanged keeps only the
 * events for this mini-app, serializes their data to JSON and posts it through TUNIEventBus as an
 * experience-rate-end event.
 */
package com.calverex.smart.plugin.tuniexperienceratemanager;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.experience.bean.GZLExperienceEventDataBean;
import com.zenlanex.smart.gzlminiapp.core.api.experience.event.EventDefineOfGZLExperienceEvent;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.plugin.tuniexperienceratemanager.bean.RateEventEndBody;

public class TUNIExperienceRateManager extends ThingBaseUniPlugin implements ITUNIExperienceRateManagerSpec, Observer<GZLExperienceEventDataBean> {
    public static final String TAG = "TUNIExperienceRateManager";

    public TUNIExperienceRateManager(TUNIContext uniContext) {
        super(uniContext);
    }

    public void experienceRateEndEvent(RateEventEndBody bodyModel) {
        // Publishes bodyModel on the event bus of this plugin's context under a fixed event name.
        TUNIEventBus.postData(getUniContext(), "TUNIExperienceRateManager.experienceRateEndEvent", bodyModel);
    }


    public void offExperienceRateEnd(ITUNIChannelCallback<ThingPluginResult> IUNIChannelCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        ThreadEnv.mainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Removal goes through the same main executor as registration, because an
                // observeForever observer stays attached until it is removed explicitly.
                ThingLiveBus.of(EventDefineOfGZLExperienceEvent.class).experienceEvent().removeObserver(TUNIExperienceRateManager.this);
            }
        });
    }

    public void onExperienceRateEnd(ITUNIChannelCallback<ThingPluginResult> IUNIChannelCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback){
        ThreadEnv.mainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
               // LiveData requires observeForever to run on the main thread, so registration is
               // posted to the main executor.
               ThingLiveBus.of(EventDefineOfGZLExperienceEvent.class).experienceEvent().observeForever(TUNIExperienceRateManager.this);
            }
        });
    }

    @Override
    public void onChanged(GZLExperienceEventDataBean gzlExperienceEventDataBean) {
        // Events that are null, or that arrive while there is no context, are dropped silently.
        if(gzlExperienceEventDataBean == null){
            return;
        }
        if(getUniContext() == null){
            return;
        }

        //校验一下miniAppId
        if(gzlExperienceEventDataBean.getMiniAppId().endsWith(getUniContext().getId())){//同时可能有多个miniApp实例在运行，要注意区分。
            GZLLog.info(TAG,"onChanged: "+ gzlExperienceEventDataBean.getData());
            RateEventEndBody rateEventEndBody = new RateEventEndBody();
            // Only the data payload is serialized into a JSON string; the event's other fields are
            // not forwarded.
            rateEventEndBody.source = JSON.toJSONString(gzlExperienceEventDataBean.getData());
            experienceRateEndEvent(rateEventEndBody);
        }
    }
}
