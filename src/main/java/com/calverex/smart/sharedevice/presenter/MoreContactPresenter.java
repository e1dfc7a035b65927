/*
 * Lets the user share one device with a contact. The device id comes from the launching Intent's
 * "SHARE_DEVICE_ID" extra and is wrapped in a one-element list sent with every share request.
 * `SharedModel` does the requests and posts replies to the base presenter's `mHandler`, which
 * `handleMessage` routes by `msg.what` to the view, a toast or a stat report. `searchContacts`
 * records the page so that the later availability reply can hand it back to the view.
 */
package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base.R;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.sharedevice.model.SharedModel;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.utils.StatServiceUtil;
import com.calverex.smart.sharedevice.view.IMoreContractInfoView;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoreContactPresenter extends BasePresenter {
    private Activity activity;
    private SharedModel sharedModel;
    private String shareDeviceId;
    private int searchPage;
    private IMoreContractInfoView view;
    private StatService statService;
    /**
     * Holds only `shareDeviceId`, added in `initArguments`.
     */
    private List<String> deviceIds = new ArrayList<>();

    public MoreContactPresenter(Activity activity, IMoreContractInfoView view) {
        this.activity = activity;
        this.view = view;
        initArguments();
        // The model gets `mHandler`, so its results come back through `handleMessage`.
        sharedModel = new SharedModel(this.activity, mHandler);
    }

    private void initArguments() {
        shareDeviceId = activity.getIntent().getStringExtra("SHARE_DEVICE_ID");
        statService = (StatService) MicroContext.getServiceManager().getService(StatService.class.getName());

        deviceIds.add(shareDeviceId);
    }

    private boolean isValidUsername(String userName) {
        // An empty name, or one `CommonUtil.isInvalidAccount` rejects, shows a toast and returns
        // false, so no request is sent.
        if (TextUtils.isEmpty(userName) || CommonUtil.isInvalidAccount(userName)) {
            ToastUtil.shortToast(activity, R.string.invalid_account);
            return false;
        }
        return  true;
    }

    public void inviteContact(ShareDevicesContactListResultBean.ContactBean contactBean) {
        long defaultRLId = DeviceShareDataHelper.getDefaultRelationId();
        if(isValidUsername(contactBean.getUsername())) {
            // Shares under the default relation id from the helper, with empty strings for the
            // other two text arguments.
            sharedModel.shareDevicesToUser(defaultRLId, "", contactBean.getUsername(), deviceIds, "");
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 55:
                Result result = (Result) msg.obj;
                // The reply's object is read as a contact list. A null bean or an empty list
                // leaves the view unchanged.
                ShareDevicesContactListResultBean bean = (ShareDevicesContactListResultBean) result.getObj();
                if (bean != null) {
                    if (!bean.getList().isEmpty()) {
                        view.showContacts(bean.getList());
                    }
                }
                break;
            case -30:
                // Shows the error text carried by the `Result`.
                ToastUtil.showToast(activity, ((Result) msg.obj).error);
                break;
            case 53:
                view.onShareSuccess();
                // After the view is told, a share event for this device is reported, but only if
                // the stat service was found.
                Map<String, String> shareDeviceMap = StatServiceUtil.getShareEventParams(shareDeviceId, 0, "1");
                if (statService != null) {
                    statService.reportEventWithInfos("thing_xfHCRLi57nUlNkoERyn3i1x3fcmCdgsJ", shareDeviceMap);
                }
                break;
            case 56:
                // Hands back the page saved by the last `searchContacts` call.
                view.onShareAvailable(searchPage);
                break;
            default:
                break;
        }
        // Every message, handled or not, is also passed to the base class.
        return super.handleMessage(msg);
    }

    public void searchContacts(String contact, int page) {
        searchPage = page;
        sharedModel.checkShareAvailable(contact);
    }

    public void loadContactPage(int page) {
        // Requests contacts 60 per page.
        sharedModel.getShareContactList(page, 60);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sharedModel != null) {
            sharedModel.onDestroy();
        }
    }
}
