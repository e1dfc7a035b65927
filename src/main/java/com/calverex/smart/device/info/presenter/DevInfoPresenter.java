/*
 * Presenter for a device info screen: it builds a DevInfoModel with the handler inherited from
 * BasePresenter, turns handler messages into network error handling or list refreshes on the view,
 * and lets the view change one item's subtitle, copy text to the clipboard and start a device info
 * request from the launching intent. loadDevIdFromIntent requires the context to be an Activity.
 * onDestroy tears down the base presenter first and then the model.
 */
package com.calverex.smart.device.info.presenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.device.info.api.bean.BaseDeviceInfo;
import com.calverex.smart.device.info.api.bean.IThingItem;
import com.calverex.smart.device.info.model.DevInfoModel;
import com.calverex.smart.device.info.model.IDevInfoModel;
import com.calverex.smart.device.info.view.IDevInfoView;
import com.calverex.smart.network.error.api.NetworkErrorHandler;

import java.util.ArrayList;

public class DevInfoPresenter extends BasePresenter {

    private final IDevInfoView view;
    private IDevInfoModel model;
    private Context context;

    public DevInfoPresenter(Context context, IDevInfoView view) {
        this.context = context;
        this.view = view;
        model = new DevInfoModel(context, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A message with what 1 carries a Result whose error code and message go to
        // NetworkErrorHandler. A message with what 2 carries a Result whose payload is cast to the
        // item list and shown. Other codes only reach the base handler.
        switch (msg.what) {
            case 1:
                NetworkErrorHandler.handleError(context, ((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                break;
            case 2:
                ArrayList<IThingItem> itemData = (ArrayList<IThingItem>) ((Result) msg.obj).getObj();
                view.updateItemList(itemData);
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Scans the model's list for the first BaseDeviceInfo whose target matches, with two nulls
     * counting as equal, changes its subtitle in place and stops. The view is refreshed with the
     * whole list even when nothing matched.
     */
    public void updateItemSubTitle(String target, String subTitle) {
        ArrayList<IThingItem> itemData = model.getItemData();
        int count = itemData.size();
        for (int i = 0; i < count; i++) {
            if (itemData.get(i) instanceof BaseDeviceInfo) {
                BaseDeviceInfo deviceInfo = (BaseDeviceInfo) itemData.get(i);
                if (TextUtils.equals(deviceInfo.target, target)) {
                    deviceInfo.setSubTitle(subTitle);
                    break;
                }
            }
        }
        view.updateItemList(itemData);
    }

    public void copyToClipboard(String key) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText("Thing", key);
        // mark the clip content as sensitive
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            PersistableBundle bundle = new PersistableBundle();
            bundle.putBoolean("android.content.extra.IS_SENSITIVE", true);
            data.getDescription().setExtras(bundle);
        }
        // insert the ClipData to the ClipBoardManager
        cm.setPrimaryClip(data);
    }

    public void loadDevIdFromIntent() {
        // The cast fails unless the presenter was built with an Activity, and a missing or empty
        // devId means no request is made.
        String devId = ((Activity) context).getIntent().getStringExtra("intent_devid");
        if (!TextUtils.isEmpty(devId)) {
            model.requestDeviceInfo(devId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }
}
