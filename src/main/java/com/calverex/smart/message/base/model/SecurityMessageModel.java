/*
 * Loads pages of security messages, and the filter choices that narrow them, for a view layer that
 * observes LiveData. initParams builds one shared fastjson query. The setters edit its filters in
 * place, and loadMessagePage or loadMessages add an offset, serialize the query and hand it to
 * fetchMessages. fetchMessages requests the list, asks the home SDK for image keys for any message
 * that needs one, and posts the rows built by buildMessageStatusList along with a network state.
 * The three load*Filters methods all post to the same filterItems field, so whichever answer
 * arrives last replaces the others.
 */
package com.calverex.smart.message.base.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.bean.SecurityFilterItemBean;
import com.tuya.smart.message.base.bean.result.NetworkState;
import com.tuya.smart.message.base.bean.result.Result;
import com.calverex.smart.message.base.business.SecurityMessageBusiness;
import com.calverex.smart.message.base.lifecycle.model.MessageModel;
import com.calverex.smart.message.base.utils.TimeUtils;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyRequest;
import com.calverex.smart.sdk.bean.message.MessageListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SecurityMessageModel extends MessageModel {
    /**
     * Shared by the device, family and message-type filter loaders. Each one posts a whole new
     * list, and an empty or failed answer leaves the previous value in place.
     */
    public MutableLiveData<List<SecurityFilterItemBean>> filterItems = new MutableLiveData<>();

    SecurityMessageBusiness business = new SecurityMessageBusiness();
    /**
     * Query sent with every message request. It stays null until initParams runs, and it keeps
     * whatever offset the last load wrote, since loads change it in place.
     */
    JSONObject params;

    /**
     * Results are posted asynchronously to the given Result. On failure only networkState changes,
     * so the earlier list stays in t. On success t is set and then networkState becomes SUCCESS.
     */
    private void fetchMessages(String params, final Result<List<MessageStatusBean>> result) {
        business.getMessageListByJson(params, new Business.ResultListener<MessageListBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, MessageListBean messageListBean, String errorMessage) {
                result.networkState.postValue(NetworkState.falied(bizResponse.errorCode, bizResponse.errorMsg));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, MessageListBean messageListBean, String messageListJson) {
                // Builds one key request per message that needs a key. The message id is used as
                // the business number, so buildMessageStatusList can match the returned keys back
                // to messages by id.
                List<MessageEncryptImageKeyRequest> list = new ArrayList<>();
                // A null response or null data list ends in the else branch below and posts an
                // empty list, since buildMessageStatusList iterates getDatas().
                if (messageListBean != null && messageListBean.getDatas() != null) {
                    for (MessageBean messageBean : messageListBean.getDatas()) {
                        if (messageBean.isNeedPullEncKey()) {
                            MessageEncryptImageKeyRequest keyRequest = new MessageEncryptImageKeyRequest();
                            keyRequest.setBusinessNo(messageBean.getId());
                            keyRequest.setHomeId(messageBean.getHomeId());
                            keyRequest.setDeviceId(messageBean.getMsgSrcId());
                            keyRequest.setTime(messageBean.getTime());
                            list.add(keyRequest);
                        }
                    }
                }
                // Keys are requested only when some message needs one; otherwise the rows are
                // built at once without keys.
                if (!list.isEmpty()) {
                    ThingHomeSdk.getMessageInstance().getMessageEncryptImageKeyList(list, new IThingDataCallback<List<MessageEncryptImageKeyBean>>() {
                        @Override
                        public void onSuccess(List<MessageEncryptImageKeyBean> keyBeans) {
                            // Message type 0 always falls through to row type 4 in
                            // buildMessageStatusList.
                            result.t.postValue(buildMessageStatusList(0, messageListBean, keyBeans));
                            result.networkState.postValue(NetworkState.SUCCESS);
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            // A key failure still counts as success. The rows are built with no
                            // keys, so attachment paths stay as they were received.
                            result.t.postValue(buildMessageStatusList(0, messageListBean, null));
                            result.networkState.postValue(NetworkState.SUCCESS);
                        }
                    });
                } else {
                    if (messageListBean == null || messageListBean.getDatas() == null) {
                        result.t.postValue(new ArrayList<MessageStatusBean>());
                    } else {
                        result.t.postValue(buildMessageStatusList(0, messageListBean, null));
                    }
                    result.networkState.postValue(NetworkState.SUCCESS);
                }
            }
        });
    }

    @Override
    public void deleteMessages(Context context, List<MessageStatusBean> checkedBeans, int msgType, String messages) {
        if (checkedBeans == null || checkedBeans.size() == 0) {
            return;
        }
        // All selected ids go out in one call, under the type of the first checked row; msgType
        // and messages are not read.
        String msgIds = joinCheckedIds(checkedBeans);
        repository.deleteMessages(checkedBeans.get(0).getType(), msgIds, null, deleteResult);
    }

    @Override
    public void loadMessages(
            int originFooterStatus,
            String originKeyword,
            int originOffset
    ) {
        // Only the offset changes before the request, and the footer status and keyword arguments
        // are not read. params must already have been built by initParams. Results go to
        // pagedMessagesByType rather than pagedMessages.
        params.put("offset", originOffset);
        fetchMessages(params.toJSONString(), pagedMessagesByType);
    }

    @Override
    public void loadMessagePage(int originHeaderStatus, String originKeyword) {
        if (business == null) {
            return;
        }
        // Returns silently when initParams has not run yet, so no request is sent.
        if (params == null) {
            return;
        }
        // A page load always restarts at offset 0, overwriting whatever offset an earlier
        // loadMessages call left in params.
        params.put("offset", 0);
        fetchMessages(params.toJSONString(), pagedMessages);
    }

    /**
     * Turns raw messages into unchecked, non-editing rows that carry the message, its day and
     * month, and a row type. Messages are changed in place: when a key was returned for a message
     * that needs one, the key is appended after an @ to its cover picture and to each video entry
     * that has no @ yet.
     */
    public List<MessageStatusBean> buildMessageStatusList(
            int originMsgType,
            MessageListBean originMessageListBean,
            @Nullable List<MessageEncryptImageKeyBean> secretKeyList
    ) {
        Map<String, String> secretKeyMap = new ArrayMap<>();
        if (secretKeyList != null) {//这里先把返回的所有密钥存储到map,方便后续处理
            for (MessageEncryptImageKeyBean imageKeyBean : secretKeyList) {
                secretKeyMap.put(imageKeyBean.getBusinessNo(), imageKeyBean.getBusinessKey());
            }
        }
        List<MessageStatusBean> list = new ArrayList<>();
        for (MessageBean bean : originMessageListBean.getDatas()) {
            MessageStatusBean statusBean = new MessageStatusBean();
            // Keys are matched by message id, which fetchMessages sent as the business number. A
            // message with no returned key, or an empty one, is left unchanged.
            String secretKey = secretKeyMap.get(bean.getId());
            if (bean.isNeedPullEncKey() && !TextUtils.isEmpty(secretKey)) {//消息-封面图片
                String attachPic = bean.getAttachPics();
                if (!TextUtils.isEmpty(attachPic)) {
                    String[] attachSecretKey = attachPic.split("@");
                    // Worked example: cover "a.jpg" with key "k" splits into one part and becomes
                    // "a.jpg@k", while "a.jpg@k" splits into two parts and is kept, so a cover is
                    // not keyed twice.
                    if (attachSecretKey.length <= 1) {
                        bean.setAttachPics(attachPic + "@" + secretKey);
                    }
                }
                List<String> attachVideos = new ArrayList<>();
                List<String> attachVideoList = bean.getAttachVideos();
                // The video list is replaced only when it had entries. Empty entries are copied
                // across unchanged, so positions still line up with the original list.
                if (attachVideoList != null && attachVideoList.size() > 0) {
                    for (String data : attachVideoList) {
                        if (!TextUtils.isEmpty(data)) {//消息-视频图片
                            String[] attachSecretKey = data.split("@");
                            if (attachSecretKey.length <= 1) {
                                attachVideos.add(data + "@" + secretKey);
                            } else {
                                attachVideos.add(data);
                            }
                        } else {
                            attachVideos.add(data);
                        }
                    }
                    bean.setAttachVideos(attachVideos);
                }

            }
            statusBean.setChecked(false);
            statusBean.setEdit(false);
            // Row type by message type: 1 gives 5, 2 gives 2, 3 gives 3, and anything else,
            // including the 0 that fetchMessages passes, gives 4.
            if (originMsgType == 1) {
                statusBean.setType(5);
            } else if (originMsgType == 2) {
                statusBean.setType(2);
            } else if (originMsgType == 3) {
                statusBean.setType(3);
            } else {
                statusBean.setType(4);
            }
            statusBean.setData(bean);
            statusBean.setDay(TimeUtils.formatTimestamp(statusBean.getData().getTime(), "dd"));
            statusBean.setMonth(TimeUtils.formatTimestamp(statusBean.getData().getTime(), "MM"));
            list.add(statusBean);
        }
        return list;
    }

    /**
     * Posts one filter item of type 2 per device of the given home, using the device id and name.
     */
    public void loadDeviceFilters(String originHomeId) {
        if (TextUtils.isEmpty(originHomeId)) {
            return;
        }
        try {
            // A home id that is not a number, such as "abc", throws here and is only printed. No
            // request is made and filterItems keeps its value.
            long homeId = Long.parseLong(originHomeId);
            business.getGroupDeviceList(homeId, new Business.ResultListener<ArrayList<DeviceRespBean>>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, ArrayList<DeviceRespBean> deviceRespBeans, String errorMessage) {
                    L.e("SecurityMessageModel", "getDeviceListByHomeId fail " + bizResponse.errorMsg);
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ArrayList<DeviceRespBean> deviceRespBeans, String responseData) {
                    // An empty device list posts nothing, leaving the previous filter items
                    // visible.
                    if (deviceRespBeans != null && deviceRespBeans.size() > 0) {
                        List<SecurityFilterItemBean> filterItemBeans = new ArrayList<>();
                        for (DeviceRespBean bean : deviceRespBeans) {

                            SecurityFilterItemBean itemBean = new SecurityFilterItemBean();
                            itemBean.setType(2);
                            itemBean.setId(bean.getDevId());
                            itemBean.setName(bean.getName());
                            filterItemBeans.add(itemBean);
                        }
                        filterItems.postValue(filterItemBeans);
                    }

                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts one type-1 item per home of the user, with the numeric home id turned into a string
     * for the item id.
     */
    public void loadFamilyFilters() {
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                if (homeBeans != null && homeBeans.size() > 0) {
                    List<SecurityFilterItemBean> filterItemBeans = new ArrayList<>();
                    for (HomeBean bean : homeBeans) {

                        SecurityFilterItemBean itemBean = new SecurityFilterItemBean();
                        itemBean.setType(1);
                        itemBean.setId(bean.getHomeId() + "");
                        itemBean.setName(bean.getName());
                        filterItemBeans.add(itemBean);
                    }
                    filterItems.postValue(filterItemBeans);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e("SecurityMessageModel", "getFamilyList fail " + errorMsg);
            }
        });
    }

    /**
     * Posts one type-0 item per response entry. Each item carries a name taken from describe and
     * the codes from msgCode, but no id.
     */
    public void loadMessageTypeFilters() {
        business.getProtectMsgCode(new Business.ResultListener<ArrayList<JSONObject>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<JSONObject> jsonObjectArrayList, String errorMessage) {
                L.e("SecurityMessageModel", "getMessageTypeList fail " + bizResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<JSONObject> jsonObjectArrayList, String responseData) {
                if (jsonObjectArrayList != null && jsonObjectArrayList.size() > 0) {
                    List<SecurityFilterItemBean> filterItemBeans = new ArrayList<>();
                    for (JSONObject jsonObject : jsonObjectArrayList) {
                        SecurityFilterItemBean itemBean = new SecurityFilterItemBean();
                        itemBean.setType(0);
                        // Each msgCode array is copied into a string list; for example, ["a","b"]
                        // becomes two entries, the same shape that setMsgCodes accepts.
                        JSONArray jsonArray = jsonObject.getJSONArray("msgCode");
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            list.add(jsonArray.getString(i));
                        }
                        itemBean.setMsgCode(list);
                        itemBean.setName(jsonObject.getString("describe"));
                        filterItemBeans.add(itemBean);
                    }
                    filterItems.postValue(filterItemBeans);
                }
            }
        });
    }

    public void reload() {
        // Refreshes from the first page with the current filters, going through the same checks as
        // loadMessagePage.
        loadMessagePage(0, null);
    }

    /**
     * Needs params from initParams. A bound of zero or less drops that filter, so setTimeRange(0,
     * 5000) keeps only endTime 5000. The change takes effect on the next load.
     */
    public void setTimeRange(long startTime, long endTime) {
        if (startTime <= 0) {
            params.remove("startTime");
        } else {
            params.put("startTime", startTime);
        }
        if (endTime <= 0) {
            params.remove("endTime");
        } else {
            params.put("endTime", endTime);
        }
    }

    public void initParams(
            String[] originMsgSrcId,
            long originStartTime,
            long originEndTime,
            String[] originMsgCodes) {
        // Starts a new query, so filters from earlier setter calls and the last offset are
        // discarded; each load adds the offset later.
        params = new JSONObject();
        params.put("isSupportUserDefinedActionUrl", true);
        // Null arrays and non-positive times leave their filters out, matching how the setters
        // remove them.
        if (originMsgSrcId != null) {
            params.put("msgSrcIds", originMsgSrcId);
        }
        if (originStartTime > 0) {
            params.put("startTime", originStartTime);
        }
        if (originEndTime > 0) {
            params.put("endTime", originEndTime);
        }
        // Asks for at most 15 messages per request, while loadMessages supplies the offset of each
        // following page.
        params.put("limit", 15);
        params.put("keepOrig", true);
        params.put("bigMsgType", 1);
        if(originMsgCodes != null){
            params.put("msgCodes", originMsgCodes);
        }
    }

    /**
     * Needs params from initParams. A null or empty list clears the code filter; otherwise the
     * list replaces any array that initParams set.
     */
    public void setMsgCodes(List<String> msgCodes) {
        if (msgCodes == null || msgCodes.size() <= 0) {
            params.remove("msgCodes");
        } else {
            params.put("msgCodes", msgCodes);
        }
    }

    /**
     * Follows the same rule as setMsgCodes, applied to the message source ids.
     */
    public void setMsgSrcIds(List<String> msgSrcIds) {
        if (msgSrcIds == null || msgSrcIds.size() <= 0) {
            params.remove("msgSrcIds");
        } else {
            params.put("msgSrcIds", msgSrcIds);
        }
    }
}
