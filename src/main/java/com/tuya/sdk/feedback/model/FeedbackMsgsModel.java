/*
 * Loads and sends feedback messages for one conversation, identified by hdId and hdType. Fetched
 * messages are written to the local FeedbackSet store. The full local list is then returned to the
 * caller on the main thread. Each conversation's last-fetch time lives in one JSON map in
 * preferences under "feedback_update_time", so the next fetch continues from where the previous
 * one stopped. onDestroy cancels requests that are still pending on the MessageBusiness.
 */
package com.tuya.sdk.feedback.model;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.feedback.database.provider.FeedbackSet;
import com.tuya.sdk.personal.business.MessageBusiness;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;
import com.tuya.smart.sdk.bean.feedback.FeedbackMsgListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackMsgsModel extends BaseModel {
    /**
     * Passed as the count limit on every server fetch.
     */
    private static final int MAX_LIMIT_LOAD_NUM = 1000;
    private MessageBusiness mMessageBusiness;
    private String mHdId;
    /**
     * Plain string concatenation, e.g. id "abc" and type 2 give "abc2". It is the key into the
     * stored time map.
     */
    private String mKey; // id+type
    /**
     * Start time sent to the server. A value of 0 means no earlier fetch was recorded for this
     * key.
     */
    private int mLoadMsgStartTime ;
    private int mHdType;

    public FeedbackMsgsModel(Context context, SafeHandler handler, String id, int type) {
        super(context, handler);
        mHdId = id;
        mHdType = type;
        mKey = mHdId + mHdType;
        initLoadMsgStartTime();
        mMessageBusiness = new MessageBusiness();

    }

    /**
     * Falls back to 0 when preferences hold nothing or the map has no entry for mKey.
     */
    private void initLoadMsgStartTime() {
        String timeMapStr = PreferencesUtil.getString("feedback_update_time");
        if (!TextUtils.isEmpty(timeMapStr)) {
            HashMap<String, Integer> map = (HashMap<String, Integer>) JSONObject.parseObject(timeMapStr, Map.class);
            Integer lastTime = map.get(mKey);
            if (lastTime != null) {
                mLoadMsgStartTime = lastTime;
            } else {
                mLoadMsgStartTime = 0;
            }
        } else {
            mLoadMsgStartTime = 0;
        }
    }

    static HashMap<String, Integer> getLocalMsgStartTimeMap() {
        String mapStr = PreferencesUtil.getString("feedback_update_time");
        // Returns an empty map when nothing is stored, so callers can put into it and write it
        // back without a null check.
        HashMap<String, Integer> map = !TextUtils.isEmpty(mapStr) ? (HashMap<String, Integer>) JSONObject.parseObject(mapStr, Map.class) : new HashMap<>();
        return map;
    }

    /**
     * Reads only the local store; no network call is made.
     */
    public ArrayList<FeedbackMsgBean> getLocalMsgList() {
        return FeedbackSet.getFeedbackMsg(mHdId, mHdType);
    }

    @Override
    public void onDestroy() {
        mMessageBusiness.cancelAll();
    }

    /**
     * Fetches from mLoadMsgStartTime onward, merges the result into the local store off the main
     * thread, then hands back every stored message for this conversation, not just the new ones.
     */
    public void getMsgList(final ITuyaDataCallback<List<FeedbackMsgBean>> callback) {
        mMessageBusiness.getFeedback(mLoadMsgStartTime, MAX_LIMIT_LOAD_NUM,
                mHdId, mHdType, new Business.ResultListener<FeedbackMsgListBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, FeedbackMsgListBean bizResult, String apiName) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, final FeedbackMsgListBean bizResult, String apiName) {

                        // Database writes and reads run on a background thread; only the callback
                        // returns to the main looper.
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<FeedbackMsgBean> list = bizResult.getList();
                                // An empty or null list skips the write, but the server's last
                                // time is still saved below.
                                if (list != null && list.size() > 0) {
                                    FeedbackSet.replaceFeedback(mHdId, mHdType, list);
                                }
                                // Both the field and the preferences are updated, so later fetches
                                // from this instance or a new one start from the server's time.
                                mLoadMsgStartTime = bizResult.getLastTime();
                                saveLoadMsgStartTime(mLoadMsgStartTime);
                                final ArrayList<FeedbackMsgBean> all = getLocalMsgList();
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onSuccess(all);
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
    }


    /**
     * 添加信息
     */
    public void addMsg(String content, String swr, final ITuyaDataCallback<FeedbackMsgBean> callback) {
        // Does not touch the local store or the start time. callback is used without a null check,
        // so it must be non-null.
        mMessageBusiness.addFeedback_2(content, swr, mHdId, mHdType, new Business.ResultListener< FeedbackMsgBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, FeedbackMsgBean bizResult, String apiName) {
                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, FeedbackMsgBean bizResult, String apiName) {
                        callback.onSuccess(bizResult);
                    }
                }
        );

    }


    /**
     * Read-modify-write of the whole map keeps other conversations' times, e.g. {"abc2":100} plus
     * key "xyz1" set to 200 gives {"abc2":100,"xyz1":200}.
     */
    private void saveLoadMsgStartTime(int desc) {
        HashMap<String, Integer> map = getLocalMsgStartTimeMap();
        map.put(mKey, desc);
        PreferencesUtil.set("feedback_update_time", JSONObject.toJSONString(map));
    }
}
