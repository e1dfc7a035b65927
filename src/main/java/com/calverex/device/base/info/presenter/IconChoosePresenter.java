/*
 * Loads the icon catalogue for one device or group from the cloud, flattens it into grid cells for
 * the view, and uploads the icon the user picks. The constructor fixes the target from the intent,
 * and isGroup then steers every request. When the catalogue arrives, currentIcon marks the
 * selected cell. selectIcon sends a group through the group repository and a device through the
 * device instance. Both upload paths end in chosen, which hands the cloud's icon address to the
 * opener and closes an Activity context.
 */
package com.calverex.device.base.info.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.device.base.info.bean.ChooseIconGridData;
import com.calverex.device.base.info.data.source.GroupInfoRepositoryImpl;
import com.calverex.device.base.info.interactor.repository.GroupInfoRepository;
import com.calverex.device.base.info.view.IIconChooseView;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;

/**
 * The icon choice page's presenter, for the device ("intent_action_deviceid") or group ("intent_action_groupid")
 * that the launching intent names, as the room picker of this module is named: it lists the cloud's icon catalogue
 * by category, the device's or group's icon selected, and gives the device or group the icon chosen; once the cloud
 * has taken it, the page closes with RESULT_OK and the icon's address ("intent_icon_url"), so its opener refreshes.
 */
public class IconChoosePresenter {
    /** Chosen here: the code names no API for the icon catalogue. */
    static final String API_ICON_LIST = "thing.m.device.icon.list";
    public static final String EXTRA_ICON_URL = "intent_icon_url";

    private final Context context;
    private final IIconChooseView view;
    /**
     * Both ids are read once from the launching intent; a group id of -1 means none was given.
     */
    private final String devId;
    private final long groupId;
    private final Business business = new Business();

    public IconChoosePresenter(Context context, IIconChooseView view, Intent intent) {
        this.context = context;
        this.view = view;
        this.devId = intent.getStringExtra("intent_action_deviceid");
        this.groupId = intent.getLongExtra("intent_action_groupid", -1L);
    }

    private boolean isGroup() {
        // A device id takes precedence: with devId "a1" and groupId 5 this returns false, so the
        // device is used. With neither extra set, the device path runs with a null id.
        return TextUtils.isEmpty(devId) && groupId != -1L;
    }

    /** The device's or group's icon now. */
    private String currentIcon() {
        if (isGroup()) {
            GroupBean group = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
            return group == null ? null : group.getIconUrl();
        }
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        return device == null ? null : device.getIconUrl();
    }

    public void loadIcons() {
        ApiParams params = new ApiParams(API_ICON_LIST, "1.0");
        params.setSessionRequire(true);
        if (isGroup()) {
            params.putPostData("groupId", groupId);
        } else {
            params.putPostData("devId", devId);
        }
        business.asyncArrayList(params, JSONObject.class, new Business.ResultListener<ArrayList<JSONObject>>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<JSONObject> categories, String apiName) {
                // The current icon is read when the answer arrives, so a change made in the
                // meantime is the one that gets marked.
                String current = currentIcon();
                ArrayList<ChooseIconGridData> items = new ArrayList<>();
                for (JSONObject category : categories) {
                    // Each category adds a title cell (type 1), then one icon cell (type 2) per
                    // address. For example, a category "Lights" with icons a and b, on a device
                    // showing b, gives three cells: Lights, a, and b selected. A category without
                    // an "icons" array adds its title only.
                    items.add(item(1, category.getString("name"), false));
                    JSONArray icons = category.getJSONArray("icons");
                    for (int i = 0; icons != null && i < icons.size(); i++) {
                        String icon = icons.getString(i);
                        items.add(item(2, icon, TextUtils.equals(icon, current)));
                    }
                }
                view.showIconList(items);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<JSONObject> categories, String apiName) {
                // Without a response the toast gets null instead of a message.
                ToastUtil.showToast(context, bizResponse == null ? null : bizResponse.getErrorMsg());
            }
        });
    }

    private static ChooseIconGridData item(int type, String value, boolean selected) {
        ChooseIconGridData data = new ChooseIconGridData();
        data.setType(type);
        data.setValue(value);
        data.setSelected(selected);
        return data;
    }

    public void selectIcon(String url) {
        if (isGroup()) {
            new GroupInfoRepositoryImpl(context).uploadGroupIcon(groupId, url, new GroupInfoRepository.UploadGroupImgCallback() {
                @Override
                public void onSuccess(String iconUrl) {
                    chosen(iconUrl);
                }

                @Override
                public void onFailure() {
                    // The group repository's failure carries no reason, so a generic failure text
                    // is shown.
                    ToastUtil.showToast(context, context.getString(com.calverex.smart.base.R.string.operate_failed));
                }
            });
            return;
        }
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        // The device's cached name goes with the upload; if the device is not cached, null is
        // sent.
        ThingHomeSdk.getDeviceInstance().uploadDeviceIcon(devId, url, device == null ? null : device.getName(),
                new Business.ResultListener<String>() {
                    @Override
                    public void onSuccess(BusinessResponse bizResponse, String iconUrl, String apiName) {
                        // The opener receives the address the cloud returns, not the one that was
                        // picked.
                        chosen(iconUrl);
                    }

                    @Override
                    public void onFailure(BusinessResponse bizResponse, String iconUrl, String apiName) {
                        ToastUtil.showToast(context, bizResponse == null ? null : bizResponse.getErrorMsg());
                    }
                });
    }

    /** Cancels the pending catalogue request; call when the page is destroyed. */
    public void onDestroy() {
        business.onDestroy();
    }

    private void chosen(String iconUrl) {
        // With a context that is not an Activity, no result is set and nothing closes.
        if (context instanceof Activity) {
            ((Activity) context).setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_ICON_URL, iconUrl));
            ((Activity) context).finish();
        }
    }
}
