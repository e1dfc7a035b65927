/*
 * Runs the message list's cloud requests and turns their replies into LiveData updates. Each
 * request first posts LOADING to the given Result's state. Two shared listeners handle the
 * replies: listListener converts a message page into MessageStatusBeans tagged with day and month,
 * and booleanListener posts the flag. On success each listener posts the value and then SUCCESS;
 * on failure it posts a failed state carrying the cloud's error code and message. Family lookups
 * skip these listeners and go straight to the caller's listener.
 */
package com.calverex.smart.message.base.lifecycle.repository;

import android.text.TextUtils;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.utils.TimeUtils;
import com.calverex.smart.personal.message.core.api.PersonalMessageCore;
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean;
import com.calverex.smart.personal.message.core.business.FenriRaMessageBusiness;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.message.base.bean.result.NetworkState;
import com.tuya.smart.message.base.bean.result.Result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The message list's cloud calls: the list and delete calls of the personal message core's
 * business, the read marks and a source's list under API names chosen here, and the families
 * through the personal message core.
 */
public class MessageRepositoryImpl implements MessageRepository {

    /**
     * One business object serves every request here; onDestroy ends it.
     */
    private final FenriRaMessageBusiness business = new FenriRaMessageBusiness();

    @Override
    public void getMessageList(int type, int offset, int limit, Result<List<MessageStatusBean>> result) {
        result.networkState.postValue(NetworkState.LOADING);
        // The business method takes offset, limit and type, an order different from this
        // interface's.
        business.getMessageList(offset, limit, type, listListener(type, result));
    }

    @Override
    public void getMessageListBySource(int type, String msgSrcId, int offset, int limit, Result<List<MessageStatusBean>> result) {
        result.networkState.postValue(NetworkState.LOADING);
        // A session-bound request for one source's page, given by message type, source id, offset
        // and limit. Its reply goes through the same listListener as the plain list.
        ApiParams params = new ApiParams("thing.m.msg.src.list", "1.0");
        params.setSessionRequire(true);
        params.putPostData("msgType", type);
        params.putPostData("msgSrcId", msgSrcId);
        params.putPostData("offset", offset);
        params.putPostData("limit", limit);
        business.asyncRequest(params, MessageListBean.class, listListener(type, result));
    }

    @Override
    public void deleteMessages(int type, String ids, String msgSrcIds, Result<Boolean> result) {
        result.networkState.postValue(NetworkState.LOADING);
        // Rows of the alarm list carry type 5 (see listListener); the cloud knows them as type 1.
        business.deleteMessages(type == 5 ? 1 : type, split(ids), split(msgSrcIds), booleanListener(result));
    }

    @Override
    public void markAllRead(int type, Result<Boolean> result) {
        // An empty ids string makes markRead leave out the ids field, so the request carries only
        // the message type.
        markRead(type, "", result);
    }

    @Override
    public void markRead(int type, String ids, Result<Boolean> result) {
        result.networkState.postValue(NetworkState.LOADING);
        ApiParams params = new ApiParams("thing.m.msg.read", "1.0");
        params.setSessionRequire(true);
        params.putPostData("msgType", type);
        // ids is sent only when it is neither null nor empty.
        if (!TextUtils.isEmpty(ids)) {
            params.putPostData("ids", ids);
        }
        business.asyncRequestBoolean(params, booleanListener(result));
    }

    @Override
    public void getDeviceFamily(String devId, Business.ResultListener<FamilyGroupBean> listener) {
        // Goes through the shared PersonalMessageCore instance rather than this repository's
        // business object.
        PersonalMessageCore.INSTANCE.queryFamilyGroupByDevId(devId, listener);
    }

    @Override
    public void getSceneFamily(String sceneId, Business.ResultListener<FamilyGroupBean> listener) {
        PersonalMessageCore.INSTANCE.queryFamilyGroupBySceneId(sceneId, listener);
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }

    private static List<String> split(String joined) {
        // Null or empty input gives null, not an empty list; "a,b" gives ["a", "b"] in a
        // fixed-size list.
        return TextUtils.isEmpty(joined) ? null : Arrays.asList(joined.split(","));
    }

    private static Business.ResultListener<MessageListBean> listListener(final int type, final Result<List<MessageStatusBean>> result) {
        return new Business.ResultListener<MessageListBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, MessageListBean bean, String apiName) {
                // Only the state is posted on failure; the Result's value keeps whatever it held
                // before.
                result.networkState.postValue(NetworkState.falied(bizResponse.getErrorCode(), bizResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, MessageListBean bean, String apiName) {
                // A null reply or null data still posts an empty list and SUCCESS.
                List<MessageStatusBean> list = new ArrayList<>();
                if (bean != null && bean.getDatas() != null) {
                    for (MessageBean data : bean.getDatas()) {
                        // A row's type as SecurityMessageModel maps it: an alarm (1) is a source's
                        // group row (5), which MessageModel.openMessageDetails opens.
                        MessageStatusBean statusBean = new MessageStatusBean(type == 1 ? 5 : type);
                        // The bean keeps the raw message; day and month come from its timestamp.
                        statusBean.setData(data);
                        // The list puts a date row before each day's messages.
                        statusBean.setDay(TimeUtils.formatTimestamp(data.getTime(), "dd"));
                        // Two-digit strings such as "05" and "03"; the adapter compares both to
                        // decide where a new date row starts.
                        statusBean.setMonth(TimeUtils.formatTimestamp(data.getTime(), "MM"));
                        list.add(statusBean);
                    }
                }
                // The list is posted before the SUCCESS state.
                result.t.postValue(list);
                result.networkState.postValue(NetworkState.SUCCESS);
            }
        };
    }

    private static Business.ResultListener<Boolean> booleanListener(final Result<Boolean> result) {
        return new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean value, String apiName) {
                result.networkState.postValue(NetworkState.falied(bizResponse.getErrorCode(), bizResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean value, String apiName) {
                // A null value counts as false.
                result.t.postValue(value != null && value);
                result.networkState.postValue(NetworkState.SUCCESS);
            }
        };
    }
}
