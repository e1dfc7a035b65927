/*
 * ViewModel behind the message list and its actions: paging, edit mode, deleting, marking read,
 * and opening media, details or the target of a message's action URL. Each operation hands a
 * Result or a callback to the MessageRepository, and results reach the UI through the Result and
 * LiveData fields. Selection is read from the checked flag on each MessageStatusBean, and the
 * delete and read helpers join the checked ids into comma-separated strings. Opening a device or
 * scene action first asks the repository which family owns the target and may prompt before
 * routing.
 */
package com.calverex.smart.message.base.lifecycle.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.message.MessageRouterConstants;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.bean.result.Result;
import com.calverex.smart.message.base.business.SecurityMessageBusiness;
import com.calverex.smart.message.base.lifecycle.repository.MessageRepository;
import com.calverex.smart.message.base.lifecycle.repository.MessageRepositoryImpl;
import com.calverex.smart.message.utils.StatUtils;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.video.activity.VideoActivity;
import com.calverex.smart.video.bean.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageModel extends ViewModel {

    SecurityMessageBusiness securityBusiness = new SecurityMessageBusiness();

    // ================= List page =================
    public Result<List<MessageStatusBean>> pagedMessages = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());

    /**
     * Filled by loadMessages when paging at an offset, while pagedMessages receives the first page
     * from loadMessagePage.
     */
    public Result<List<MessageStatusBean>> pagedMessagesByType = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());

    public Result<Boolean> deleteResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());

    public Result<Boolean> batchResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());

    public Result<Boolean> readResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
    /**
     * Posted by setEditMode only after every item has been updated, so observers see the list
     * already flagged.
     */
    public MutableLiveData<Boolean> editMode = new MutableLiveData<>();

    /**
     * True while onMessageClick waits for the device family lookup; both callbacks set it back to
     * false.
     */
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    protected final MessageRepository repository = new MessageRepositoryImpl();

    /**
     * Sets the edit flag on every item. Entering edit mode also unchecks every item so no earlier
     * selection carries over, while leaving it keeps the checked flags as they are.
     */
    public void setEditMode(boolean mode, List<MessageStatusBean> list) {
        for (MessageStatusBean item : list) {
            item.setEdit(mode);
            if (mode) {
                item.setChecked(false);
            }
        }
        editMode.postValue(mode);
    }

    public void deleteMessages(Context context, List<MessageStatusBean> list, int type, String param) {
        // A null or empty list returns before any request, and nothing is posted to deleteResult.
        if (list == null || list.size() == 0) {
            return;
        }
        StringBuilder idBuilder = new StringBuilder();
        String idStr = "";
        String msgSrcIds;

        // Type 1 passes joined source ids as msgSrcIds and leaves idStr empty; other types pass
        // joined message ids as idStr with an empty msgSrcIds.
        if (type == 1) { // type 1 deletes by message source ids
            msgSrcIds = joinCheckedMsgSrcIds(list);
            // No checked item with data means there is nothing to delete, so no request is made.
            if (TextUtils.isEmpty(msgSrcIds)) {
                return;
            }
        } else {
            for (MessageStatusBean messageStatusBean : list) {
                if (messageStatusBean.isChecked() && messageStatusBean.getData() != null) {
                    idBuilder.append(messageStatusBean.getData().getId());
                    idBuilder.append(",");
                }
            }
            // Drops the trailing comma; for example, ids 7 and 9 build "7,9," and become "7,9".
            if (idBuilder.length() > 0) {
                idBuilder.delete(idBuilder.length() - 1, idBuilder.length());
            }
            idStr = idBuilder.toString();
            if (TextUtils.isEmpty(idStr)) {
                return;
            }
            msgSrcIds = "";
        }

        // The message type sent comes from the first item, not from the type argument, so the list
        // is assumed to share one type; the outcome arrives in deleteResult.
        repository.deleteMessages(list.get(0).getType(), idStr, msgSrcIds, deleteResult);
    }

    /**
     * Joins the ids of checked items that have data with commas and no trailing comma. Returns an
     * empty string when none qualify, which callers treat as nothing to send.
     */
    protected String joinCheckedIds(List<MessageStatusBean> list) {
        StringBuilder builder = new StringBuilder();
        for (MessageStatusBean item : list) {
            if (item.isChecked() && item.getData() != null) {
                builder.append(item.getData().getId());
                builder.append(",");
            }
        }
        if (builder.length() > 0) {
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder.toString();
    }

    /**
     * Same joining as joinCheckedIds but over message source ids; deleteMessages uses it for type
     * 1.
     */
    protected String joinCheckedMsgSrcIds(List<MessageStatusBean> list) {
        StringBuilder builder = new StringBuilder();
        for (MessageStatusBean item : list) {
            if (item.isChecked() && item.getData() != null) {
                builder.append(item.getData().getMsgSrcId());
                builder.append(",");
            }
        }
        if (builder.length() > 0) {
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder.toString();
    }

    /**
     * Requests 15 messages starting at offset into pagedMessagesByType. Type 4 switches to a
     * by-source query with the source string, passing 1 as the repository type; any other type
     * queries by its own type.
     */
    public void loadMessages(int type, String source, int offset) {
        if (type != 4) {
            repository.getMessageList(type, offset, 15, pagedMessagesByType);
        } else {
            repository.getMessageListBySource(1, source, offset, 15, pagedMessagesByType);
        }
    }

    /**
     * Packs the message's media url, type name, title, time, rotation and id into extras for
     * VideoActivity. bean.getData() is read without a null check, so it must be set.
     */
    public void openMedia(Context context, String url, MediaType mediaType, MessageStatusBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("message_media_url", url);
        bundle.putString("message_media_type", mediaType.name());
        bundle.putString("message_media_title", bean.getData().getMsgTypeContent());
        bundle.putLong("message_media_date", bean.getData().getTime());
        bundle.putInt("message_media_rotate", bean.getData().getImageRotate());
        bundle.putString("message_media_id", bean.getData().getId());
        bundle.putBoolean("message_obj", false);

        // Only four known keys are copied from the extend params, so other keys never reach the
        // player, and an empty extend string leaves message_media_extend unset. JSON.parseObject
        // throws on malformed JSON here.
        if (!TextUtils.isEmpty(bean.getData().getExtendParams())) {

            JSONObject originExtParams = JSON.parseObject(bean.getData().getExtendParams());
            JSONObject extJson = new JSONObject();
            if (originExtParams.containsKey("supportMultiFragments")) {
                extJson.put("supportMultiFragments", originExtParams.getBooleanValue("supportMultiFragments"));
            }

            if (originExtParams.containsKey("prefixTime")) {
                extJson.put("prefixTime", originExtParams.getLongValue("prefixTime"));
            }

            if (originExtParams.containsKey("eventTime")) {
                extJson.put("eventTime", originExtParams.getLongValue("eventTime"));
            }

            if (originExtParams.containsKey("birdName")) {
                extJson.put("birdName", originExtParams.getString("birdName"));
            }

            bundle.putString("message_media_extend", extJson.toJSONString());
        }

        String actionUrl = bean.getData().getActionURL();
        // For panel or cameraPanel action URLs, the devId query parameter is passed as the camera
        // uuid; other hosts add nothing.
        if (!TextUtils.isEmpty(actionUrl)) {
            Uri uri = Uri.parse(actionUrl);
            if (TextUtils.equals(uri.getHost(), "panel") ||
                    TextUtils.equals(uri.getHost(), "cameraPanel")) {
                String devId = uri.getQueryParameter("devId");
                bundle.putString("extra_camera_uuid", devId);
            }
        }

        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Only type 5 messages open details, routed with type 4 and the message source id; any other
     * type does nothing.
     */
    public void openMessageDetails(Activity activity, MessageStatusBean messageStatusBean) {
        if (messageStatusBean.getType() == 5) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 4);
            bundle.putString("msg_src_id", messageStatusBean.getData().getMsgSrcId());
            UrlRouter.open(activity, MessageRouterConstants.buildRouteUrl("message_details"), bundle);
        }
    }

    /**
     * Only type 1 is handled; any other type returns without posting to readResult, so observers
     * get no reply.
     */
    public void markAllRead(int type) {
        if (type != 1) {
            return;
        }
        repository.markAllRead(type, readResult);
    }

    /**
     * Marks checked unread messages of type 1 as read via repository.markRead into batchResult;
     * other types return with no reply. Unread items are kept before the count check, so the 200
     * limit applies to unread items whether checked or not. Above it, a dialog formatted with 200
     * is shown and nothing is sent.
     */
    public void batchDeleteMessages(final Context context, List<MessageStatusBean> list, int type) {
        if (type != 1) {
            return;
        }
        if (list != null) {
            list = filterUnread(list);
        }
        if (list != null && list.size() > 200) {
            String message = String.format(context.getString(R.string.p0), 200);
            FamilyDialogUtils.showConfirmDialog(context, message, "", new FamilyDialogUtils.ConfirmListener() {
                @Override
                public void onConfirmClick() {

                }
            });
            return;
        }
        // A null list, or no checked unread item with data, gives an empty id string, and true is
        // posted without any request.
        String idList = list != null ? joinCheckedIds(list) : "";
        if (!TextUtils.isEmpty(idList)) {
            repository.markRead(type, idList, batchResult);
        } else {
            batchResult.t.postValue(true);
        }
    }

    /**
     * Builds a new list of the items whose data reports unread, keeping their order and leaving
     * the source unchanged; getData() must be non-null for every item.
     */
    private List<MessageStatusBean> filterUnread(List<MessageStatusBean> source) {
        List<MessageStatusBean> newList = new ArrayList<>();
        for (MessageStatusBean item : source) {
            if (item.getData().isHasNotRead()) {
                newList.add(item);
            }
        }
        return newList;
    }

    /**
     * Same type 4 split as loadMessages, but always from offset 0 and into pagedMessages, for a
     * first load or a refresh.
     */
    public void loadMessagePage(int type, String source) {
        if (type != 4) {
            repository.getMessageList(type, 0, 15, pagedMessages);
        } else {
            repository.getMessageListBySource(1, source, 0, 15, pagedMessages);
        }
    }

    /**
     * Tracks a click metric with the message id, then routes by action URL host. Device panels and
     * scenes check family ownership first, executeFail adds the message time, and any other host
     * opens directly. An empty action URL ends after tracking.
     */
    public void onMessageClick(final Activity activity, final MessageStatusBean messageStatusBean) {
        Map<String, String> metric = new HashMap<>();
        metric.put("message_id", messageStatusBean.getData().getId());
        StatUtils.trackEvent("19u83Z9wofCEb6uY6U5t1", metric);
        final String actionUrl = messageStatusBean.getData().getActionURL();
        if (TextUtils.isEmpty(actionUrl)) {
            return;
        }

        Uri uri = Uri.parse(actionUrl);
        if (TextUtils.equals(uri.getHost(), "panel") ||
                TextUtils.equals(uri.getHost(), "cameraPanel")) {

            final String devId = uri.getQueryParameter("devId");
            loading.postValue(true);
            repository.getDeviceFamily(devId, new Business.ResultListener<FamilyGroupBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, FamilyGroupBean familyGroupBean, String apiName) {
                    loading.postValue(false);
                    NetworkErrorHandler.showErrorTip(activity, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, FamilyGroupBean familyGroupBean, String apiName) {
                    loading.postValue(false);
                    // If the family service can't be obtained, the click is dropped without
                    // feedback.
                    final AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.b().a(AbsFamilyService.class.getName());
                    if (absFamilyService == null) return;

                    // Inspection messages go straight to the report whichever family matches,
                    // using the device's family id as home id.
                    if (messageStatusBean.getData() != null && !TextUtils.isEmpty(messageStatusBean.getData().getMsgCode()) && "ipc_inspection".equals(messageStatusBean.getData().getMsgCode())) {
                        openInspectionReport(activity, messageStatusBean, familyGroupBean.getId(), devId);
                        return;
                    }

                    // Opens directly when the device's family id equals absFamilyService.r2() or
                    // the device is shared. Otherwise a dialog naming the family asks for
                    // confirmation.
                    if (absFamilyService.r2() == familyGroupBean.getId() || familyGroupBean.isSharing()) {
                        // panel hosts go through the panel caller service with its check and tip;
                        // cameraPanel hosts are routed by the full URL.
                        if (TextUtils.equals(uri.getHost(), "panel")) {
                            AbsPanelCallerService panelCallerService = (AbsPanelCallerService) MicroServiceManager.b().a(AbsPanelCallerService.class.getName());
                            if (panelCallerService != null) {
                                panelCallerService.goPanelWithCheckAndTip(activity, devId, R.string.c0);
                            }
                        } else {
                            UrlRouter.open(activity, actionUrl);
                        }
                    } else {
                        String tips = String.format(activity.getString(R.string.d0), familyGroupBean.getName());
                        FamilyDialogUtils.showConfirmAndCancelDialog(activity, tips, "", activity.getString(R.string.b0), activity.getString(R.string.T), new BooleanConfirmAndCancelListener() {

                            @Override
                            public boolean onCancel(Object data) {
                                return true;
                            }

                            @Override
                            public boolean onConfirm(Object data) {
                                // On confirm, the family is passed to renameFamily and
                                // absFamilyService.v2 is called. Only its success callback opens
                                // the target, with the same panel or URL split as above.
                                ProgressUtils.v(activity);
                                absFamilyService.renameFamily(familyGroupBean.getId(), familyGroupBean.getName());
                                absFamilyService.v2(new IThingHomeResultCallback() {
                                    @Override
                                    public void onSuccess(HomeBean homeBean) {
                                        ProgressUtils.dismiss();
                                        if (TextUtils.equals(uri.getHost(), "panel")) {
                                            AbsPanelCallerService panelCallerService = (AbsPanelCallerService) MicroServiceManager.b().a(AbsPanelCallerService.class.getName());
                                            if (panelCallerService != null) {
                                                panelCallerService.goPanelWithCheckAndTip(activity, devId, R.string.c0);
                                            }
                                        } else {
                                            UrlRouter.open(activity, actionUrl);
                                        }
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMsg) {
                                        // On error the progress is dismissed and an error tip is
                                        // shown; nothing opens.
                                        ProgressUtils.dismiss();
                                        NetworkErrorHandler.showErrorTip(activity, errorCode, errorMsg);
                                    }
                                });
                                return true;
                            }
                        });
                    }
                }
            });
        } else if (TextUtils.equals(uri.getHost(), "editScene")) {
            final String sceneId = uri.getQueryParameter("sceneId");
            // Scene lookups do not toggle loading, and shared families are not accepted without
            // the dialog, unlike the device path.
            repository.getSceneFamily(sceneId, new Business.ResultListener<FamilyGroupBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, FamilyGroupBean familyGroupBean, String apiName) {

                    NetworkErrorHandler.showErrorTip(activity, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, FamilyGroupBean familyGroupBean, String apiName) {
                    final AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.b().a(AbsFamilyService.class.getName());
                    if (absFamilyService == null) return;
                    if (absFamilyService.r2() == familyGroupBean.getId()) {
                        UrlRouter.open(activity, actionUrl);
                    } else {
                        String tips = String.format(activity.getString(R.string.a0), familyGroupBean.getName());
                        FamilyDialogUtils.showConfirmAndCancelDialog(activity, tips, "", activity.getString(R.string.b0), activity.getString(R.string.T), new BooleanConfirmAndCancelListener() {

                            @Override
                            public boolean onCancel(Object data) {
                                return true;
                            }

                            @Override
                            public boolean onConfirm(Object data) {
                                // Confirming calls renameFamily, then opens the scene URL at once
                                // without waiting for any callback.
                                absFamilyService.renameFamily(familyGroupBean.getId(), familyGroupBean.getName());
                                UrlRouter.open(activity, actionUrl);
                                return true;
                            }
                        });
                    }
                }
            });
        } else if (TextUtils.equals(uri.getHost(), "executeFail")) {
            // executeFail routes receive the message time in a bundle alongside the action URL.
            Bundle bundle = new Bundle();
            bundle.putLong("time", messageStatusBean.getData().getTime());
            UrlRouter.open(activity, actionUrl, bundle);
        } else {
            UrlRouter.open(activity, actionUrl);
        }
    }

    /**
     * Routes to cameraPanel with a bundle typed ipc_inspection, carrying the report id, device id,
     * home id as a string and the message time. reportId stays empty when the key is absent. For
     * example, {"inspectionReportId":12} gives "12"; a present but null value makes getInteger
     * return null, which concatenates to "null".
     */
    final void openInspectionReport(Context context, MessageStatusBean data, long homeId, String bizId) {

        String reportId = "";
        if (data.getData().getExtendParams() != null) {
            if (JSON.parseObject(data.getData().getExtendParams()).containsKey("inspectionReportId")) {
                reportId = JSON.parseObject(data.getData().getExtendParams()).getInteger("inspectionReportId") + "";
            }
        }

        UrlBuilder urlBuilder = UrlRouter.makeBuilder(context, "cameraPanel");
        Bundle bundle = new Bundle();
        bundle.putString("type", "ipc_inspection");
        bundle.putString("reportId", reportId + "");
        bundle.putString("devId", bizId);
        bundle.putString("homeId", homeId + "");
        bundle.putLong("time", data.getData().getTime());
        urlBuilder.b(bundle);
        UrlRouter.execute(urlBuilder);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Lets the repository release its pending work when the ViewModel is cleared.
        repository.onDestroy();
    }
}
