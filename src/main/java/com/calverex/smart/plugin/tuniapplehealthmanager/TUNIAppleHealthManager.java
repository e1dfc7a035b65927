/*
 * Implements the ITUNIAppleHealthManagerSpec plugin interface on top of ThingBaseUniPlugin, taking
 * a ParamModel plus a success and a failure callback in every method. Every method body shown is
 * empty, so each call returns at once without reading the ParamModel, invoking either callback or
 * keeping any state. All methods are annotated @WorkerThread, so the container is expected to call
 * them off the main thread. The only work done is in the constructor, which hands the container
 * context to the base plugin.
 */
package com.calverex.smart.plugin.tuniapplehealthmanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniapplehealthmanager.bean.ParamModel;

public class TUNIAppleHealthManager extends ThingBaseUniPlugin implements ITUNIAppleHealthManagerSpec {
    /**
     * Passes the container context to ThingBaseUniPlugin, which holds it for the plugin's
     * lifetime; nothing else is set up here.
     */
    public TUNIAppleHealthManager(TUNIContext uniContext) {
        super(uniContext);
    }

    /**
     * The four auth methods for categories, characteristics and statu, like the Quanlity auth
     * methods below, return without calling iSuccessCallback or iFailureCallback, so a caller
     * waiting on either callback gets no reply.
     */
    @Override
    @WorkerThread
    public void authCategoryRWPermissions(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback) {

    }

    @Override
    @WorkerThread
    public void authCategoryReadPermissions(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback) {

    }

    @Override
    @WorkerThread
    public void authCategoryWritePermissions(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback) {

    }

    @Override
    @WorkerThread
    public void authCharacteristicReadPermissions(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback) {

    }

    /**
     * The three Quanlity auth variants split into read-write, read-only and write-only calls,
     * matching the Category group above; none of them inspects paramModel.
     */
    @Override
    @WorkerThread
    public void authQuanlityRWPermissions(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback) {

    }

    @Override
    @WorkerThread
    public void authQuanlityReadPermissions(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback) {

    }

    @Override
    @WorkerThread
    public void authQuanlityWritePermissions(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback) {

    }

    @Override
    @WorkerThread
    public void authStatuPermissions(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback) {

    }

    /**
     * Returns at once; no data is deleted and neither callback fires.
     */
    @Override
    @WorkerThread
    public void deleteQuanlityDataType(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback) {

    }

    /**
     * The three read methods take the same ParamModel and callbacks as the writes but produce no
     * result object, since neither callback is ever called.
     */
    @Override
    @WorkerThread
    public void readCategoryDataWithType(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback) {

    }

    @Override
    @WorkerThread
    public void readCharacteristicDataWithType(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback) {

    }

    @Override
    @WorkerThread
    public void readQuanlityDataWithType(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback) {

    }

    /**
     * The save methods, from here to the end of the class, likewise leave paramModel untouched and
     * send no success or failure result.
     */
    @Override
    @WorkerThread
    public void saveCategoryNoTimeWithData(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback) {

    }

    @Override
    @WorkerThread
    public void saveCategorylityData(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback) {

    }

    @Override
    @WorkerThread
    public void saveQuanlityData(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback) {

    }

    @Override
    @WorkerThread
    public void saveQuanlityNoTimeWithData(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback) {

    }

    @Override
    @WorkerThread
    public void saveQuanlityPermisson(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback) {

    }
}
