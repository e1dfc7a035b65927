/*
 * Declares seventeen calls that share one shape. Each takes a non-null ParamModel, then a success
 * callback and a failure callback, each given a ThingPluginResult. ParamModel declares no fields,
 * so none of these signatures passes request data beyond the call itself. The calls group into
 * permission requests for category, characteristic, Quanlity and Statu, reads of data by type,
 * saves of category and Quanlity data, and one delete.
 */
package com.calverex.smart.plugin.tuniapplehealthmanager;

import androidx.annotation.NonNull;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniapplehealthmanager.bean.ParamModel;

/**
 * The API that the mini-app container calls on TUNIAppleHealthManager: the methods it answers.
 */
public interface ITUNIAppleHealthManagerSpec {
    /**
     * This is the first of three category permission calls. They run read and write together, then
     * read only, then write only, and the Quanlity group repeats that order.
     */
    void authCategoryRWPermissions(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback);

    void authCategoryReadPermissions(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback);

    void authCategoryWritePermissions(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback);

    /**
     * This is the only characteristic permission call. There is no write or read-write form, and
     * there is no characteristic save call either.
     */
    void authCharacteristicReadPermissions(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback);

    /**
     * This is the first of three Quanlity permission calls, in the same order as the category
     * group.
     */
    void authQuanlityRWPermissions(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback);

    void authQuanlityReadPermissions(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback);

    void authQuanlityWritePermissions(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback);

    /**
     * This is the only Statu call, with the same ParamModel and two callbacks as the rest.
     */
    void authStatuPermissions(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback);

    /**
     * This is the one delete call, and it exists only for the Quanlity data type.
     */
    void deleteQuanlityDataType(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback);

    /**
     * The three reads match the three data groups: category, characteristic and Quanlity.
     */
    void readCategoryDataWithType(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback);

    void readCharacteristicDataWithType(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback);

    void readQuanlityDataWithType(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback);

    /**
     * Category and Quanlity each have a save and a NoTimeWithData save. The category save is the
     * one named saveCategorylityData.
     */
    void saveCategoryNoTimeWithData(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback);

    void saveCategorylityData(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback);

    void saveQuanlityData(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback);

    void saveQuanlityNoTimeWithData(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback);

    /**
     * saveQuanlityPermisson is a save call that sits apart from the auth calls.
     */
    void saveQuanlityPermisson(@NonNull ParamModel paramModel, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback);
}
