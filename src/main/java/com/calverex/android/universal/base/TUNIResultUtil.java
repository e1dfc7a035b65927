/*
 * Builds ThingPluginResult objects and delivers them to channel callbacks. The error code is 0
 * with message "success" on success, and on failure it carries an error's code and message,
 * optionally extended. A callback that is an ITUNIWrapChannelCallback gets the result object
 * itself, while any other callback gets it serialised to JSON by fastjson. The send methods with a
 * null callback do nothing, and the build methods return the result for callers to deliver. The
 * sendPluginError family all funnel into sendPluginErrorFull and buildPluginResult.
 */
package com.calverex.android.universal.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

/**
 * 提供快捷方法
 */
public class TUNIResultUtil {

    @Deprecated
    public static void sendResult(ITUNIChannelCallback<ThingPluginResult> callback, int errorCode, String errorMsg) {
        ThingPluginResult result = new ThingPluginResult();
        result.errorCode = errorCode;
        result.errorMsg = errorMsg;
        if (null == callback) {
            return;
        }
        if (callback instanceof ITUNIWrapChannelCallback) {
            ((ITUNIWrapChannelCallback) callback).onWrapResult(result);
        } else {
            callback.onResult(JSON.toJSONString(result));
        }
    }

    @Deprecated
    public static void sendError(ITUNIChannelCallback<ThingPluginResult> callback, TUNIError error) {
        int errorCode = error.getErrorCode();
        String errorMsg = error.getErrorMsg();
        // The description is joined with ":", so INTERNAL_ERROR with description "timeout" becomes
        // "API Internal processing failed:timeout".
        if (!TextUtils.isEmpty(error.getDesc())) {
            errorMsg = errorMsg + ":" + error.getDesc();
        }

        sendResult(callback,errorCode,errorMsg);
    }

    public static void sendPluginError(ITUNIChannelCallback<ThingPluginResult> callback, TUNIPluginError error) {
        sendPluginErrorWithMsg(callback,error,null);
    }

    public static void sendPluginErrorWithMsg(ITUNIChannelCallback<ThingPluginResult> callback, TUNIPluginError error, String extraMsg) {
        sendPluginErrorFull(callback,error,extraMsg,null,null);
    }

    public static void sendPluginErrorExt(ITUNIChannelCallback<ThingPluginResult> callback, TUNIPluginError error, String dexError, String dexMsg) {
        sendPluginErrorFull(callback,error,null,dexError,dexMsg);
    }

    /**
     * The extra message and the inner error are independent, and either may be null; the error
     * itself must not be null.
     */
    public static void sendPluginErrorFull(ITUNIChannelCallback<ThingPluginResult> callback, TUNIPluginError error, String extraMsg,String dexError, String dexMsg){
        if (callback != null) {
            if (callback instanceof ITUNIWrapChannelCallback) {
                ((ITUNIWrapChannelCallback) callback).onWrapResult(buildPluginResult(error,extraMsg,dexError,dexMsg));
            } else {
                callback.onResult(JSON.toJSONString(buildPluginResult(error,extraMsg,dexError,dexMsg)));
            }
        }
    }


    public static void sendSuccess(ITUNIChannelCallback<ThingPluginResult> callback) {
        ThingPluginResult result = new ThingPluginResult();
        result.errorCode = 0;
        result.errorMsg = "success";
        if (callback != null) {
            if (callback instanceof ITUNIWrapChannelCallback) {
                ((ITUNIWrapChannelCallback) callback).onWrapResult(result);
            } else {
                callback.onResult(JSON.toJSONString(result));
            }
        }
    }

    /**
     * A null data leaves result.data unset rather than assigning it.
     */
    public static <T> void sendSuccessData(ITUNIChannelCallback<ThingPluginResult<T>> callback, T data) {
        ThingPluginResult<T> result = new ThingPluginResult<>();
        result.errorCode = 0;
        result.errorMsg = "success";
        if (data != null) {
            result.data = data;
        }
        if (callback != null) {
            if (callback instanceof ITUNIWrapChannelCallback) {
                ((ITUNIWrapChannelCallback) callback).onWrapResult(result);
            } else {
                // With circular-reference detection off, an object that appears twice in the data
                // is written out in full both times instead of as a fastjson reference path.
                callback.onResult(JSON.toJSONString(result, SerializerFeature.DisableCircularReferenceDetect));
            }
        }
    }

    @Deprecated
    public static ThingPluginResult buildError(TUNIError error ){
        ThingPluginResult result = new ThingPluginResult();
        result.errorCode = error.getErrorCode();
        result.errorMsg = error.getErrorMsg();
        if (!TextUtils.isEmpty(error.getDesc())) {
            result.errorMsg = result.errorMsg + ":" + error.getDesc();
        }
        return result;
    }

    public static ThingPluginResult buildPluginError(TUNIPluginError error){
        return buildPluginResult(error, null,null,null);
    }

    public static ThingPluginResult buildPluginErrorWithMsg(TUNIPluginError error,String extraMsg){
        return buildPluginResult(error,extraMsg,null,null);
    }

    public static ThingPluginResult buildPluginErrorExt(TUNIPluginError error,String dexError,String dexMsg){
        return buildPluginResult(error,null,dexError,dexMsg);
    }

    /**
     * An extra text is joined with ",", so a message "X" with extra "Y" becomes "X,Y", and an
     * empty or null extra leaves the message unchanged.
     */
    public static ThingPluginResult buildPluginResult(TUNIPluginError error, String extra,String dexError,String dexMsg){
        ThingPluginResult result = new ThingPluginResult();
        result.errorCode = error.getCode();
        result.errorMsg = error.getMsg();
        if (!TextUtils.isEmpty(extra)) {
            result.errorMsg = result.errorMsg + "," + extra;
        }

        // The inner error is attached only when dexError is non-empty, and dexMsg is copied as
        // given, even if null.
        if (!TextUtils.isEmpty(dexError)){
            ThingPluginResult.ExtBean bean = new ThingPluginResult.ExtBean();
            bean.errorCode = dexError;
            bean.errorMsg = dexMsg;
            result.innerError = bean;
        }
        return result;
    }



    public static <T> ThingPluginResult<T> buildSuccess() {
        ThingPluginResult<T> result = new ThingPluginResult<>();
        result.errorCode = 0;
        result.errorMsg = "success";
        return result;
    }

    public static <T> ThingPluginResult<T> buildSuccessWithData(T data) {
        // Unlike sendSuccessData, this assigns data even when it is null.
        ThingPluginResult<T> result = new ThingPluginResult();
        result.errorCode = 0;
        result.errorMsg = "success";
        result.data = data;
        return result;
    }

    // The names that the image classify plug-in calls.

    public static void fail(ITUNIChannelCallback<ThingPluginResult> callback, TUNIPluginError error, String dexError, String dexMsg) {
        sendPluginErrorExt(callback, error, dexError, dexMsg);
    }

    public static void success(ITUNIChannelCallback<ThingPluginResult> callback) {
        sendSuccess(callback);
    }

    public static <T> void successWithData(ITUNIChannelCallback<ThingPluginResult<T>> callback, T data) {
        sendSuccessData(callback, data);
    }
}
