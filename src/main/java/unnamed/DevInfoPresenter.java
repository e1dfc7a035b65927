/*
 * Reads a device id from the launching intent, asks the device info manager for the device's
 * detail and turns the answer into menu rows for the view. copySubTitle puts a row's value on the
 * clipboard. The view field is shared with the asynchronous callbacks and cleared in onDestroy, so
 * a late answer after the page closes leaves the page untouched. Call load after construction and
 * onDestroy when the page ends; onDestroy also passes the call on to the manager.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.info.DeviceInfoBean;
import com.calverex.smart.device.info.DeviceInfoManager;
import com.calverex.smart.device.info.IDeviceInfoManager;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;
import com.tuya.smart.panel.base.R;
import com.tuya.smart.panel.base.view.IDevInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The device info page's presenter (DevInfoActivity): it asks the cloud for the device's detail
 * (the device in the page's "intent_devid") and shows its id, IP, MAC and time zone, each a row
 * whose value the page can copy.
 */
public class DevInfoPresenter {

    private final Activity activity;
    private IDevInfoView view;
    private final IDeviceInfoManager manager = new DeviceInfoManager();

    public DevInfoPresenter(Activity activity, IDevInfoView view) {
        this.activity = activity;
        this.view = view;
    }

    public void load() {
        String devId = activity.getIntent().getStringExtra("intent_devid");
        // A null or empty id sends no request, and the page gets no rows.
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        manager.queryDeviceInfo(devId, new Business.ResultListener<DeviceInfoBean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, DeviceInfoBean data, String apiName) {
                // A null body is ignored, so the view's earlier rows stay.
                if (view != null && data != null) {
                    view.setMenuBeans(toMenu(data));
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, DeviceInfoBean data, String apiName) {
                // The error shows only while view is still set, that is, before onDestroy.
                if (view != null) {
                    NetworkErrorHandler.showError(activity, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }
        });
    }

    private List<MenuBean> toMenu(DeviceInfoBean info) {
        List<MenuBean> rows = new ArrayList<>();
        // Row order is fixed as id, IP, MAC, time zone. For example, a device with no IP gets
        // three rows.
        addRow(rows, R.string.panel_dev_info_id, info.getDevId());
        addRow(rows, R.string.panel_dev_info_ip, info.getIp());
        addRow(rows, R.string.panel_dev_info_mac, info.getMac());
        addRow(rows, R.string.panel_dev_info_time_zone, info.getTimezoneId());
        return rows;
    }

    /** A row for a value the cloud gave; an empty value shows no row. */
    private void addRow(List<MenuBean> rows, int titleRes, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // The title and value are stored twice: on the MenuBean the list shows and in an IMenuBean
        // attached as its data.
        IMenuBean data = new IMenuBean();
        data.setTitle(activity.getString(titleRes));
        data.setSubTitle(value);
        MenuBean row = new MenuBean();
        row.setTitle(data.getTitle());
        row.setSubTitle(value);
        row.setData(data);
        rows.add(row);
    }

    /** Puts the value on the clipboard, marked sensitive. */
    public void copySubTitle(String subTitle) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Thing", subTitle);
        PersistableBundle extras = new PersistableBundle();
        // The platform's sensitive-content extra, which asks newer Android versions to hide the
        // copied value in clipboard previews. Older versions just keep it as an unread extra.
        extras.putBoolean("android.content.extra.IS_SENSITIVE", true);
        clip.getDescription().setExtras(extras);
        cm.setPrimaryClip(clip);
    }

    public void onDestroy() {
        // Cleared first, so callbacks still in flight find null and skip the view.
        view = null;
        manager.onDestroy();
    }
}
