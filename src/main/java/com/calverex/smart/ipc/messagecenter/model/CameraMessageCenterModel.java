/*
 * Backs the camera message-center panel. It wraps an IThingCameraMessage from the IPC SDK to load
 * message pages, categories, AI tags and the days of a month that have messages, and keeps the
 * results in lists and a map that the view reads back through the getters. Asynchronous outcomes
 * are reported by posting a message code to the shared SafeHandler rather than by returning data,
 * so the view reads the getters after the matching code arrives. Paging state lives in
 * messageOffset. Selection for deletion is held both in selectedMessages and in each bean's delete
 * flag; toggleMessageSelection, selectAll and clearSelection update both together.
 */
package com.calverex.smart.ipc.messagecenter.model;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage;
import com.calverex.smart.android.camera.sdk.api.IThingIPCMsg;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.model.BaseCameraModel;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraMessageCenterModel extends BaseCameraModel implements ICameraMessageCenterModel {

    /**
     * Filled only by loadMotionDays. Entries are never removed, so a month that has been queried
     * once is served from this map for as long as the model lives.
     */
    protected Map<String, List<String>> monthDaysCache;//每个月对应的日期,格式是201706,或者201711
    /**
     * 当前的选择模式
     */
    private SelectModeEnum selectMode;
    /**
     * Stays null when the SDK returns no IThingIPCMsg. In that case the loaders do nothing
     * (loadAlarmDetectionMessages returns false) and deleteSelectedMessages reports failure; data
     * already cached is still reported.
     */
    private IThingCameraMessage cameraMessage;
    protected List<CameraMessageBean> messageList;//普通的消息列表
    /**
     * Holds the same bean instances as messageList, so contains, remove and removeAll here depend
     * on CameraMessageBean's equals.
     */
    private final List<CameraMessageBean> selectedMessages;
    private final List<CameraMessageClassifyBean> classifyList;
    private final List<AITagBean> aiTags;
    /**
     * Sent to the SDK as the start position of the next page. For example, after two full pages of
     * 30 it is 60.
     */
    private int messageOffset = 0;//消息列表的偏移量
    public CameraMessageCenterModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        IThingIPCMsg ipcMsg = ThingIPCSdk.getMessage();
        if (ipcMsg != null) {
            cameraMessage = ipcMsg.createCameraMessage();
        }
        monthDaysCache = new HashMap<>();
        messageList = new ArrayList<>();
        selectedMessages = new ArrayList<>();
        classifyList = new ArrayList<>();
        aiTags = new ArrayList<>();
    }

    @Override
    public void loadAlarmDetectionClassify(String devId) {
        if (cameraMessage == null) {
            return;
        } else {
            cameraMessage.queryAlarmDetectionClassify(devId, new IThingResultCallback<List<CameraMessageClassifyBean>>() {
                @Override
                public void onSuccess(List<CameraMessageClassifyBean> result) {
                    // The first category is marked selected before it is stored, so the view
                    // starts with a default choice.
                    if (result != null && result.size()>0){
                        result.get(0).setSelected(true);
                    }
                    // A null result leaves the stored list unchanged and posts no message.
                    if (result != null) {
                        classifyList.clear();
                        classifyList.addAll(result);
                        mHandler.sendEmptyMessage(MSG_CLASSIFY_SUCC);
                    }
                }
                @Override
                public void onError(String s, String s1) {
                    mHandler.sendEmptyMessage(MSG_CLASSIFY_FAILED);
                }
            });
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public boolean loadAlarmDetectionMessages(int messageType,int getType, String[] lastID, String[] endID) {
        if (cameraMessage == null) {
            return false;
        }
        // Pages are appended. The offset sent is the number of messages already loaded, and the
        // page size is MESSAGE_PAGE_COUNT.
        cameraMessage.getAlarmDetectionMessageList(
                getDevId(),
                messageType,getType, lastID, endID, messageOffset,
                MESSAGE_PAGE_COUNT, new IThingResultCallback<List<CameraMessageBean>>() {
                    @Override
                    public void onSuccess(List<CameraMessageBean> list) {
                        if (list!= null) {
                            messageList.addAll(list);
                            // The offset grows by the number actually returned. For example, a
                            // short page of 12 after 60 makes it 72.
                            messageOffset += list.size();
                        }
                        // Success and error both post MSG_MESSAGE_SUCC; the second value tells
                        // them apart, 0 here and 1 in onError.
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_MESSAGE_SUCC, 0));
                    }

                    @Override
                    public void onError(String s, String s1) {
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_MESSAGE_SUCC, 1));
                    }
                });
        // true means only that the request was sent, not that it succeeded.
        return true;
    }

    @Override
    public boolean isFloatOsdSupported() {
        // Returns false when no MQTT camera is present; otherwise the answer comes from the
        // device's support for that DP code.
        return mMQTTCamera != null && mMQTTCamera.querySupportByDPCode("ipc_float_osd");
    }

    @Override
    public void loadAiTags(String deviceId, boolean isCommentPage) {
        // Tags are fetched once per model and later calls answer from this list. isCommentPage is
        // echoed back in the message so the receiver knows which page asked.
        if (aiTags != null && aiTags.size()>0){
            mHandler.sendMessage(MessageUtil.getMessage(MSG_GET_AI_TAG_SUCC, Boolean.valueOf(isCommentPage)));
        } else {
            if (cameraMessage != null) {
                cameraMessage.getMessageAITags(deviceId, new IThingResultCallback<List<AITagBean>>() {
                    @Override
                    public void onSuccess(List<AITagBean> result) {
                        if (result != null) {
                            aiTags.clear();
                            aiTags.addAll(result);
                            mHandler.sendMessage(MessageUtil.getMessage(MSG_GET_AI_TAG_SUCC, Boolean.valueOf(isCommentPage)));
                        }
                    }
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_GET_AI_TAG_FAILED, Boolean.valueOf(isCommentPage)));
                    }
                });
            }
        }
    }

    @Override
    public boolean isShieldViewPathSupported() {
        return mMQTTCamera.querySupportByDPCode("ipc_shield_view_path");
    }

    @Override
    public int getSelectedCount() {
        return selectedMessages.size();
    }

    @Override
    public SelectModeEnum getSelectMode() {
        return selectMode;
    }

    @Override
    public void openMessage(CameraMessageBean info){
        // AI 巡检报告
        if ("ipc_inspection".equals(info.getMsgCode())){
            // For an inspection message nothing happens at all when cameraMessage is null.
            if (cameraMessage!=null){
                String inspectionReportId;
                if (info.getExtendParams() == null){
                    inspectionReportId = "";
                } else {
                    // String.valueOf turns a map without this key into the text "null", not an
                    // empty string.
                    inspectionReportId = String.valueOf(info.getExtendParams().get("inspectionReportId"));
                }

                // The home id comes from the relation service when that service is registered;
                // otherwise it is empty.
                IRelationService relationService = (AbsRelationService) MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
                String homeId;
                if (relationService == null){
                    homeId = "";
                }else {
                    // 获取家庭Id
                    homeId = String.valueOf(relationService.getCurrentHomeId());
                }
                // The statistics event is sent before navigating, and only when the report service
                // is registered.
                AbsCameraEventReportService service = (AbsCameraEventReportService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
                if (service != null){
                    Map<String,Object> extendParams = new HashMap<>();
                    extendParams.put("biz", "ipcMessageCenter");
                    extendParams.put("type", "inspection");
                    service.sendVASStatEvent(extendParams);
                }
                UrlRouterUtils.gotoVASInspetionReport(mContext, getDevId(), homeId,
                        inspectionReportId, info.getTime());
            }
        }else {
            // The long message time is cast to int before routing, which truncates it.
            UrlRouterUtils.gotoCameraMessageRouter(mContext, getDevId(), (int) info.getTime(), true);
        }
    }

    @Override
    public List<AITagBean> getAiTags() {
        return aiTags;
    }

    @Override
    public void toggleMessageSelection(CameraMessageBean item) {
        // Selection state lives in two places, so the list entry and the bean's delete flag are
        // always flipped together.
        if (selectedMessages.contains(item)) {
            item.setDelete(false);
            selectedMessages.remove(item);
        } else {
            item.setDelete(true);
            selectedMessages.add(item);
        }
        //通知选中状态变化
        mHandler.sendEmptyMessage(MSG_MESSAGE_ON_SELECT);
    }

    @Override
    public void setSelectMode(SelectModeEnum selectMode) {
        // Only stores the mode. It does not change which messages are selected.
        this.selectMode = selectMode;
    }

    @Override
    public void clearSelection() {
        // Flags are cleared across the whole messageList, not just the selected beans, so no stale
        // delete flag survives.
        selectedMessages.clear();
        for (CameraMessageBean item : messageList) {
            item.setDelete(false);
        }
    }

    @Override
    public void reloadAlarmDetectionMessages(int messageType, int getType, String[] lastID, String[] endID) {
        //清空数据列表
        messageList.clear();
        // Clearing the list and resetting the offset first makes the reload request start at
        // position 0, so the first page replaces the old list instead of being appended to it.
        messageOffset = 0;
        //再去重新获取消息列表
        loadAlarmDetectionMessages(messageType, getType, lastID, endID);
    }

    @Override
    public void loadMotionDays(int year, int month) {
        final String key;
        String yearStr = String.valueOf(year);
        // Single-digit months get a leading zero so that each month always maps to the same
        // six-digit key.
        if (month < 10) {
            key = yearStr + "0" + month;
        } else {
            key = yearStr + String.valueOf(month);
        }
        // A cached month posts success at once without a network call, even if its cached day list
        // is empty.
        if (monthDaysCache.containsKey(key)) {
            mHandler.sendEmptyMessage(MSG_GET_DAYS_SUCC);
            return;
        }
        if (cameraMessage == null) {
            return;
        }
        // Days are queried in the device's time zone rather than the phone's, so day boundaries
        // match the camera.
        String timeZoneId = CameraTimeUtil.getDeviceTimeZone(mDeviceBean.getDevId()).getID();
        cameraMessage.queryMotionDaysByMonth(mDeviceBean.getDevId(), year, month, timeZoneId, new IThingResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> dayList) {
                // The result is stored under the key captured before the call, so replies for
                // different months cannot overwrite each other.
                monthDaysCache.put(key, dayList);
                mHandler.sendEmptyMessage(MSG_GET_DAYS_SUCC);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                mHandler.sendEmptyMessage(MSG_GET_DAYS_FAILED);
            }
        });
    }

    @Override
    public void selectAll() {
        // The selection is replaced with every loaded message. Messages on pages not yet loaded
        // are not selected.
        selectedMessages.clear();
        selectedMessages.addAll(messageList);
        for (CameraMessageBean item : messageList) {
            item.setDelete(true);
        }
    }

    @Override
    public void deleteSelectedMessages() {
        List<String> messageIds = new ArrayList<>();
        for (int i = 0; i < selectedMessages.size(); i++) {
            CameraMessageBean bean = selectedMessages.get(i);
            messageIds.add(bean.getId());
        }
        // The ids are collected first, but when cameraMessage is null failure is reported and the
        // selection is left untouched.
        if (cameraMessage == null) {
            mHandler.sendMessage(MessageUtil.getMessage(MSG_MESSAGE_ON_DELETED, 1));
            return;
        }
        cameraMessage.deleteMotionMessageList(messageIds, new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                //从列表中移除已删除的消息
                messageList.removeAll(selectedMessages);
                selectedMessages.clear();
                mHandler.sendMessage(MessageUtil.getMessage(MSG_MESSAGE_ON_DELETED, 0));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mHandler.sendMessage(MessageUtil.getMessage(MSG_MESSAGE_ON_DELETED, 1));
            }
        });
    }


    @Override
    public List<CameraMessageClassifyBean> getClassifyList() {
        // This getter and getMonthDaysMap, getMessageList and getAiTags return the live internal
        // collections. Callers see later updates, and any change they make alters the model's
        // state.
        return classifyList;
    }

    @Override
    public Map<String, List<String>> getMonthDaysMap() {
        return monthDaysCache;
    }

    @Override
    public List<CameraMessageBean> getMessageList() {
        return messageList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The SDK message object is released after the base cleanup.
        if (cameraMessage != null) {
            cameraMessage.destroy();
        }
    }
}
