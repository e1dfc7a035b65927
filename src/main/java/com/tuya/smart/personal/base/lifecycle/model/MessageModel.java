/*
 * Backs a message-list screen: paged queries, edit-mode selection, batch delete and mark-read,
 * opening a message's action URL, and playing its media. Requests go to a MessageRepositoryImpl
 * together with a Result made of two LiveData fields, which the repository fills for views to
 * observe. editMode and loading are set here directly. For "panel" and "editScene" action URLs the
 * message's home group is fetched first, so the user can be offered a home switch before the
 * target opens.
 */
package com.tuya.smart.personal.base.lifecycle.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.personal.base.bean.GroupBean;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.personal.base.bean.result.Result;
import com.tuya.smart.personal.base.lifecycle.repository.MessageRepository;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.video.activity.VideoActivity;
import com.calverex.smart.video.bean.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppResources3;
import unnamed.Analytics;
import unnamed.BaseViewModel2;
import unnamed.MessageRepositoryImpl;
import com.calverex.smart.api.service.MicroServiceManager;
import androidx.lifecycle.MutableLiveData;
import unnamed.RouterPath;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.api.router.UrlRouter;

public class MessageModel extends BaseViewModel2 {

    /**
     * listResult takes first pages and moreListResult later pages, so observers of each are kept
     * apart. deleteResult also receives the outcome of markRead.
     */
    public Result<List<MessageStatusBean>> listResult;
    public Result<List<MessageStatusBean>> moreListResult;
    public Result<Boolean> batchResult;
    public Result<Boolean> deleteResult;
    public Result<Boolean> markAllResult;
    public MutableLiveData<Boolean> editMode;
    private MessageRepository repository;
    public MutableLiveData<Boolean> loading;
    /**
     * markRead refuses to send more unread selected items than this.
     */
    private final int maxSelectCount = 200;

    public MessageModel() {
        listResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
        moreListResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
        batchResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
        deleteResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
        markAllResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
        editMode = new MutableLiveData<>();
        loading = new MutableLiveData<>();
        repository = new MessageRepositoryImpl();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        repository.clear();
    }

    /**
     * Always asks for offset 0 and 15 items. Type 4 goes to the group query with a fixed group
     * argument of 1 plus the key, and every other type goes to the status query.
     */
    public void loadList(int type, String key) {
        if (type != 4) {
            repository.queryMessageStatus(type, 0, 15, listResult);
        } else {
            repository.queryMessagesByGroup(1, key, 0, 15, listResult);
        }
    }

    /**
     * Same split as loadList, but with the caller's start instead of 0, and results go to
     * moreListResult.
     */
    public void loadMore(int type, String key, int start) {
        if (type != 4) {
            repository.queryMessageStatus(type, start, 15, moreListResult);
        } else {
            repository.queryMessagesByGroup(1, key, start, 15, moreListResult);
        }
    }

    /**
     * Changes the beans in place. Entering edit mode unticks every item so an earlier selection is
     * not carried over; leaving it keeps the ticks.
     */
    public void setEditMode(boolean edit, List<MessageStatusBean> dataList) {
        for (MessageStatusBean messageStatusBean : dataList) {
            messageStatusBean.setEdit(edit);
            if (edit) {
                messageStatusBean.setChecked(false);
            }
        }
        editMode.setValue(edit);
    }

    public void openDetail(Activity activity, MessageStatusBean messageStatusBean) {
        // Only type 5 items open a detail page, which receives type 4 and the item's source id;
        // other types do nothing.
        if (messageStatusBean.getType() == 5) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 4);
            bundle.putString("msg_src_id", messageStatusBean.getData().getMsgSrcId());
            UrlRouter.openWithExtras(activity, RouterPath.getUrl("message_details"), bundle);
        }
    }

    /**
     * A null or empty list returns without a request. Only ticked items that have data count. Type
     * 1 sends source ids with ids empty; any other type sends ids with source ids empty. The first
     * item's type is used for the whole batch.
     */
    public void deleteMessages(Context context, List<MessageStatusBean> list, int deleteType, String source) {
        if (list == null || list.size() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        String ids = "";
        String msgSrcIds = "";
        if (deleteType == 1) {// 只需要msgSrcId
            msgSrcIds = joinMsgSrcIds(list);
        } else {
            for (MessageStatusBean bean : list) {
                if (bean.isChecked() && bean.getData() != null) {
                    sb.append(bean.getData().getId() + ",");
                }
            }
            // Drops the trailing comma: "a,b," becomes "a,b". When nothing is ticked the builder
            // is empty and ids stays "".
            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
            }
            ids = sb.toString();
        }
        repository.updateMessageContent(list.get(0).getType(), ids, msgSrcIds, batchResult);
    }

    /**
     * Comma-joins the source ids of ticked items that have data, e.g. sources s1 and s2 give
     * "s1,s2"; the result is "" when none qualify.
     */
    private String joinMsgSrcIds(List<MessageStatusBean> list) {
        StringBuilder sb = new StringBuilder();
        for (MessageStatusBean bean : list) {
            if (bean.isChecked() && bean.getData() != null) {
                sb.append(bean.getData().getMsgSrcId() + ",");
            }
        }
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    /**
     * Comma-joins the ids of ticked items that have data, in list order; the result is "" when
     * none qualify.
     */
    private String joinIds(List<MessageStatusBean> list) {
        StringBuilder sb = new StringBuilder();
        for (MessageStatusBean bean : list) {
            if (bean.isChecked() && bean.getData() != null) {
                sb.append(bean.getData().getId() + ",");
            }
        }
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    /**
     * Only operateType 1 is handled. The list is first reduced to ticked unread items. More than
     * 200 shows a notice and sends nothing. With none left the request is skipped, but
     * deleteResult still receives true so observers finish the flow.
     */
    public void markRead(Context context, List<MessageStatusBean> list, int operateType) {
        if (operateType != 1) {
            return;
        }
        if (list != null) {
            list = filterUnread(list);
        }

        if (list != null && list.size() > maxSelectCount) {
            FamilyDialogUtils.showConfirmDialog(context,
                    String.format(context.getString(AppResources3.string.ty_message_info_selected_too_many), maxSelectCount),
                    "", new FamilyDialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {

                        }
                    });
            return;
        }

        String ids = list != null ? joinIds(list) : "";
        if (!TextUtils.isEmpty(ids)) {
            repository.updateMessageStatus(operateType, ids, deleteResult);
        } else {
            deleteResult.t.setValue(true);
        }
    }

    /**
     * Keeps items that are both ticked and not yet read, in their original order.
     */
    private List<MessageStatusBean> filterUnread(List<MessageStatusBean> list) {
        List<MessageStatusBean> unreadList = new ArrayList<>();
        for (MessageStatusBean bean : list) {
            if (bean.isChecked() && bean.getData().isHasNotRead()) {
                unreadList.add(bean);
            }
        }
        return unreadList;
    }


    /**
     * Only operateType 1 reaches the repository, with the outcome going to markAllResult.
     */
    public void markAll(int operateType) {
        if (operateType != 1) {
            return;
        }
        repository.deleteMessage(operateType, markAllResult);
    }

    public void handleAction(final Activity activity, final MessageStatusBean item) {

        Map<String, String> map = new HashMap<>();
        map.put("message_id", item.getData().getId());

        // The event is logged before the URL check, so taps on messages without an action are
        // counted too.
        Analytics.logEvent("19u83Z9wofCEb6uY6U5t1", map);


        final String actionURL = item.getData().getActionURL();
        if (TextUtils.isEmpty(actionURL)) {
            return;
        }
        // The URL host picks the route: "panel" and "editScene" first check which home the target
        // belongs to, and any other host opens directly.
        Uri uri = Uri.parse(actionURL);
        if (TextUtils.equals(uri.getHost(), "panel")) {
            final String devId = uri.getQueryParameter("devId");

            // loading is raised before the async lookup and lowered in both callbacks.
            loading.setValue(true);
            repository.getGroupDetail(devId, new Business.ResultListener<GroupBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, GroupBean groupBean, String s) {

                    ToastUtil.showToast(activity, businessResponse.getErrorMsg());
                    loading.setValue(false);
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, final GroupBean groupBean, String key) {
                    loading.setValue(false);
                    // Both services are looked up when the result arrives; if either is absent,
                    // nothing opens.
                    final AbsFamilyService service = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
                    final AbsPanelCallerService panelCaller = (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
                    if (service == null || panelCaller == null) {
                        return;
                    }
                    // The panel opens directly when its group is the current home or is shared.
                    // Otherwise a dialog offers to switch home: confirming switches and then
                    // opens, cancelling just closes the dialog.
                    if (service.getCurrentHomeId() == groupBean.getId() || groupBean.isSharing()) {
                        panelCaller.goPanelWithCheckAndTip(activity, devId, AppResources3.string.ty_messageCenter_deviceRemove_tips);
                    } else {
                        FamilyDialogUtils.showConfirmAndCancelDialog(activity,
                                String.format(activity.getString(AppResources3.string.ty_messageCenter_deviceShowInHome_tips), groupBean.getName()),
                                "",
                                activity.getString(AppResources3.string.ty_messageCenter_change_home),
                                activity.getString(AppResources3.string.ty_ez_status_failed_know),
                                new BooleanConfirmAndCancelListener() {
                                    @Override
                                    public boolean onConfirm(Object data) {
                                        service.switchCurrentHome(groupBean.getId(), groupBean.getName());
                                        panelCaller.goPanelWithCheckAndTip(activity, devId, AppResources3.string.ty_messageCenter_deviceRemove_tips);
                                        return true;
                                    }

                                    @Override
                                    public boolean onCancel(Object data) {
                                        return true;
                                    }
                                });
                    }
                }
            });

        } else if (TextUtils.equals(uri.getHost(), "editScene")) {
            final String sceneId = uri.getQueryParameter("sceneId");

            loading.setValue(true);
            repository.getGroupInfo(sceneId, new Business.ResultListener<GroupBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, GroupBean groupBean, String s) {
                    ToastUtil.showToast(activity, businessResponse.getErrorMsg());
                    loading.setValue(false);
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, final GroupBean groupBean, String key) {
                    final AbsFamilyService service = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
                    if (service == null) {
                        return;
                    }
                    // Unlike the panel branch there is no sharing check, so only a matching
                    // current home skips the switch dialog.
                    if (service.getCurrentHomeId() == groupBean.getId()) {
                        UrlRouter.open(activity, actionURL);
                    } else {
                        FamilyDialogUtils.showConfirmAndCancelDialog(activity,
                                String.format(activity.getString(AppResources3.string.ty_messageCenter_autoShowInHome_tips), groupBean.getName()),
                                "",
                                activity.getString(AppResources3.string.ty_messageCenter_change_home),
                                activity.getString(AppResources3.string.ty_ez_status_failed_know),
                                new BooleanConfirmAndCancelListener() {
                                    @Override
                                    public boolean onConfirm(Object data) {
                                        service.switchCurrentHome(groupBean.getId(), groupBean.getName());
                                        UrlRouter.open(activity, actionURL);
                                        return true;
                                    }

                                    @Override
                                    public boolean onCancel(Object data) {
                                        return true;
                                    }
                                });
                    }
                    loading.setValue(false);
                }
            });

        } else {
            UrlRouter.open(activity, actionURL);
        }
    }

    /**
     * Passes the URL, the enum name of the media type, the item's type text as title, and its time
     * as extras, then starts VideoActivity directly.
     */
    public void playVideo(Context mContext, String url, MediaType type, MessageStatusBean item) {
        Bundle bundle = new Bundle();
        bundle.putString("message_media_url", url);
        bundle.putString("message_media_type", type.name());
        bundle.putString("message_media_title", item.getData().getMsgTypeContent());
        bundle.putLong("message_media_date", item.getData().getTime());
        Intent intent = new Intent(mContext, VideoActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
