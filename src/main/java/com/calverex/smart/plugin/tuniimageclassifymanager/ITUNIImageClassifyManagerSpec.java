/*
 * Declares the oral disease plugin calls: an init call and a prediction run that takes
 * OralDiseaseParams, each answering through a success or an error callback. The prediction run
 * returns an OralDiseaseResult on success.
 */
package com.calverex.smart.plugin.tuniimageclassifymanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniimageclassifymanager.bean.OralDiseaseParams;
import com.calverex.smart.plugin.tuniimageclassifymanager.bean.OralDiseaseResult;
import com.calverex.smart.plugin.tuniimageclassifymanager.bean.OralModelDownProgressEvent;

/**
 * @Description The ITUNIImageClassifyManager spec interface
 */
public interface ITUNIImageClassifyManagerSpec {
    void oralDiseaseInit(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void oralDiseasePredictionRun(OralDiseaseParams params, ITUNIChannelCallback<ThingPluginResult<OralDiseaseResult>> success,
                                  ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Unlike the other two calls, this one takes an OralModelDownProgressEvent directly and has no
     * callbacks, so nothing is sent back to the caller.
     */
    void onOralModelDownProgress(OralModelDownProgressEvent progress);
}
