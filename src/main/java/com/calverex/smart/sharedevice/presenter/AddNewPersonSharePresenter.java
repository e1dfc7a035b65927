/*
 * Drives the screen for sharing a device with a new person by phone number. The constructor reads
 * the device id from the launching intent and hands mHandler to a SharedModel, whose results come
 * back through handleMessage and are passed to the view, to dialogs or to finishing the activity.
 * The country code and name are kept in fields filled by loadCountryCode or by the country picker
 * result, and the share methods fall back to that phoneCode. onActivityResult handles both the
 * contact picker (request 1001) and the country list (request 1002), so the two open methods and
 * it must agree on those codes.
 */
package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.base.R;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.model.SharedModel;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.utils.StatServiceUtil;
import com.calverex.smart.sharedevice.view.IAddNewPersonShareView;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.bean.location.LocationBean;
import com.calverex.stencil.location.ThingLocationManager;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddNewPersonSharePresenter extends BasePresenter {
    private final Activity activity;
    private final IAddNewPersonShareView view;

    private SharedModel model;
    private String countryName;
    private String phoneCode;

    private DeviceBean device;

    private String deviceId;
    private StatService statService;
    private int userType;

    public AddNewPersonSharePresenter(Activity activity, IAddNewPersonShareView view) {
        this.activity = activity;
        this.view = view;
        // mHandler is both the model's reply channel and the source of the messages handled below,
        // so the model must be built after the presenter's handler exists.
        this.model = new SharedModel(activity, mHandler);
        statService = (StatService) MicroContext.d().a(StatService.class.getName());
        loadDeviceId();
    }

    /**
     * Removes every space, every "+86" and every dash, anywhere in the string. For example "+86
     * 138-0000-0000" becomes "13800000000".
     */
    private void applyPhoneNumber(String str) {
        view.showPhoneNumber(str.replace(" ", "").replace("+86", "").replace("-", ""));
    }

    /**
     * Shows a toast and returns false when the number is empty or CommonUtil.isNotEmailOrPhone rejects it, so
     * callers only need to test the result.
     */
    private boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone) || CommonUtil.isNotEmailOrPhone(phone)) {
            ToastUtil.showLongToast(activity, R.string.T3);
            return false;
        }
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message codes are dispatched from the same mHandler given to SharedModel; unknown codes
        // fall through to the base class.
        switch (msg.what) {
            case 53:
                reportShareStat();
                // Result code 101 tells the launching screen that a share was completed before
                // this screen closes.
                activity.setResult(101);
                activity.finish();
                break;
            case 55:
                view.showContactList((ShareDevicesContactListResultBean) ((Result) msg.obj).getObj());
                break;
            case 56:
                // Reports the type stored by the last searchShareUser call, not one carried in the
                // message.
                view.onSearchUserResult(userType);
                break;
            case -30:
                FamilyDialogUtils.showConfirmDialog(activity, "", ((Result) msg.obj).error, new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                    }
                });
                break;

            case -31:
                final Result result = (Result) msg.obj;
                // The result payload is expected as "deviceName&questionId". For example
                // "Lamp&123" gives a help message formatted with "Lamp" and hdId "123". A payload
                // without "&" leaves index 1 missing.
                final String[] deviceNameAndQuestionId = ((String) result.obj).split("&");
                FamilyDialogUtils.showConfirmAndCancelDialog(activity, "", result.error,
                        activity.getString(com.calverex.smart.sharedevice.R.string.d),
                        activity.getString(com.calverex.smart.sharedevice.R.string.l),
                        new BooleanConfirmAndCancelListener() {
                            @Override
                            public boolean onCancel(Object data) {
                                return true;
                            }

                            @Override
                            public boolean onConfirm(Object data) {
                                Bundle bundle = new Bundle();
                                bundle.putString("hdMsg", String.format(activity.getString(com.calverex.smart.sharedevice.R.string.q), deviceNameAndQuestionId[0]));
                                bundle.putInt("hdType", 2);
                                bundle.putString("key", "categorie");
                                bundle.putString("hdId", deviceNameAndQuestionId[1]);
                                UrlBuilder urlBuilder = new UrlBuilder(activity, "helpCenter");
                                urlBuilder.b(bundle);
                                UrlRouter.execute(urlBuilder);
                                return true;
                            }
                        });
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * A null phoneNumberStr means the number typed in the view, a familyId of -1 means the current
     * home, and an empty countryCodeStr means the stored phoneCode. countryCodeStr itself must not
     * be null because isEmpty is called on it.
     */
    public void shareToUser(String contactHomeUid, long familyId, String phoneNumberStr, String countryCodeStr) {
        StatServiceUtil.reportShareToUser(contactHomeUid);
        String phoneNumber = phoneNumberStr == null ? view.getPhoneNumber() : phoneNumberStr;
        long familyIdx = familyId == -1 ? DeviceShareDataHelper.getHomeId() : familyId;
        // phoneCode is only set after loadCountryCode or a country picker result, so one of them
        // must run before an empty code reaches here.
        String countryCode = countryCodeStr.isEmpty() ? phoneCode : countryCodeStr;
        if (isValidPhone(phoneNumber)) {
            List<String> arrayList = new ArrayList<>();
            arrayList.add(contactHomeUid);
            // Only the single given contact uid is sent, wrapped in a one-element list.
            model.shareDevicesToUser(familyIdx, countryCode, phoneNumber, arrayList, "");
        }
    }

    /**
     * Uses the same null and empty fallbacks as shareToUser. The home id always comes from
     * DeviceShareDataHelper, while familyId is passed through as the last argument to inviteUser.
     */
    public void shareByInvite(long familyId, String phoneNumberStr, String countryCodeStr) {
        String phoneNumber = phoneNumberStr == null ? view.getPhoneNumber() : phoneNumberStr;
        String countryCode = countryCodeStr.isEmpty() ? phoneCode : countryCodeStr;
        long s = DeviceShareDataHelper.getHomeId();
        if (isValidPhone(phoneNumber)) {
            model.inviteUser(s, countryCode, phoneNumber, familyId);
        }
    }

    public void searchShareUser(String serach, int type) {
        // Kept in a field so the result message can report it. If two searches overlap, both
        // results report the later type.
        userType = type;
        model.searchUser(serach);
    }

    /**
     * Stored preferences are used first. If either value is missing, both are replaced: by the
     * location when its country is known and its language matches the app, otherwise by the China
     * default (86) when CommonUtil.isChina holds, else by 1.
     */
    public void loadCountryCode() {
        countryName = ThingSecurityPreferenceGlobalUtil.getString("countryName");
        phoneCode = ThingSecurityPreferenceGlobalUtil.getString("phoneCode");

        if (TextUtils.isEmpty(countryName) || TextUtils.isEmpty(phoneCode)) {
            LocationBean locationBean = ThingLocationManager.getInstance(activity).getLocation();
            // Location values are used only when they carry a country code and their language
            // matches the app's current language.
            if (!TextUtils.isEmpty(locationBean.getCountryCode()) && TextUtils.equals(locationBean.getLang(), ThingCommonUtil.getLang(activity))) {
                phoneCode = locationBean.getPhoneCode();
                countryName = locationBean.getCountryName();
            } else if (CommonUtil.isChina(activity)) {
                // use china
                phoneCode = "86";
                countryName = activity.getString(R.string.T0);
            } else {
                phoneCode = "1";
                countryName = activity.getString(R.string.U0);
            }
        }
        // The view is updated on every path, including when stored preferences were used
        // unchanged.
        view.showCountry(countryName, phoneCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    ContentResolver reContentResolverol = activity.getContentResolver();
                    Uri contactData = data.getData();
                    // A picker result without a data URI leaves the current number untouched.
                    if (contactData == null) {
                        return;
                    }
                    // The contact URI is resolved to its _ID, then that contact's phone rows are
                    // queried.
                    Cursor cursor = reContentResolverol.query(contactData, null, null, null, null);
                    if (cursor == null) {
                        return;
                    }
                    String usernumber;
                    try {
                        cursor.moveToFirst();
                        // Only the first row's _ID is read; it is the contact id used to filter
                        // the phone table below.
                        usernumber = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    } finally {
                        cursor.close();
                    }
                    Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{usernumber}, null);
                    if (phone == null) {
                        return;
                    }
                    try {
                        // Each non-empty number is pushed to the view in turn, so when a contact
                        // has several numbers the last one shown is the one that stays.
                        while (phone.moveToNext()) {
                            String strPhoneNumber = phone.getString(phone
                                    .getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            if (!TextUtils.isEmpty(strPhoneNumber)) {
                                applyPhoneNumber(strPhoneNumber);
                            }
                        }
                    } finally {
                        phone.close();
                    }
                }
                break;

            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    // Both extras replace the fields even if missing, so a result without them
                    // leaves the fields null.
                    countryName = data.getStringExtra("COUNTRY_NAME");
                    phoneCode = data.getStringExtra("PHONE_CODE");
                    view.showCountry(countryName, phoneCode);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }

    /**
     * Looks the device up lazily in the device plugin's cache and keeps it. A missing plugin
     * returns null without caching, so a later call tries again.
     */
    public DeviceBean getDevice() {
        if (device == null) {
            IThingDevicePlugin plugin = PluginManager
                    .service(IThingDevicePlugin.class);
            if (plugin == null) {
                return null;
            }

            device = plugin.getDevListCacheManager().getDev(deviceId);
        }
        return device;
    }

    public void openContactPicker() {
        Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        ActivityUtils.startActivityForResult(activity, i, 1001, 0, false);
    }

    public void loadDeviceId() {
        // This key matches the extra set by AddShareMainPresenter.openAddShareUser.
        deviceId = activity.getIntent().getStringExtra("device id to share");
    }

    public void reportShareStat() {
        // Nothing is reported when the view has no first device id. Otherwise the event uses
        // channel 0 and source "1".
        if (TextUtils.isEmpty(view.getFirstDevId())) {
            return;
        }
        Map<String, String> params = StatServiceUtil.buildStatParams(view.getFirstDevId(), 0, "1");
        if (statService != null) {
            statService.q2("thing_xfHCRLi57nUlNkoERyn3i1x3fcmCdgsJ", params);
        }
    }

    public void queryShareList(int offset) {
        // Pages of 60 entries starting at the given offset.
        model.queryShareList(offset, 60);
    }

    public void openCountryList() {
        // Request code 1002 is the one handled in onActivityResult to read the chosen country.
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "country_list", new Bundle(), 1002));
    }
}
