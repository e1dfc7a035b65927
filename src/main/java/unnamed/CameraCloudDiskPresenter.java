/*
 * Drives the cloud disk page from two cloud calls: first the disk's capacity and then, only for a
 * live disk, its per-channel properties. The constructor starts this chain, and refresh runs it
 * again. A channel switch updates the passed channel bean in place and hands it back to the view,
 * whether the switch succeeds or fails. The static date formatter and the service page opener are
 * shared with the disk manager presenter.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.middleware.cloud.bean.CloudUrlBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.camera.clouddisk.bean.DiskCapacityBean;
import com.calverex.smart.ipc.camera.clouddisk.bean.DiskPropertyBean;
import com.calverex.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean;
import com.calverex.smart.ipc.camera.clouddisk.business.CloudDiskBusiness;
import com.calverex.smart.jsbridge.base.webview.WebViewActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.camera.business.HybridBusiness;
import com.tuya.smart.ipc.camera.clouddisk.view.ICameraCloudDiskView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The cloud disk page's presenter: it asks the cloud for the camera's disk (capacity, service,
 * expiry) and its channels, switches a channel's recording on the disk, and opens the cloud's
 * service page to buy or renew the disk.
 */
public class CameraCloudDiskPresenter {
    private final Context context;
    private final String devId;
    private final ICameraCloudDiskView view;
    private final CloudDiskBusiness business = new CloudDiskBusiness();

    public CameraCloudDiskPresenter(Context context, String devId, ICameraCloudDiskView view) {
        this.context = context;
        this.devId = devId;
        this.view = view;
        // Loading starts as soon as the presenter is built, so the view may receive results at any
        // time after this.
        refresh();
    }

    /** Asks again for the disk and then for its channels. */
    public void refresh() {
        business.getCloudDiskCapacity(devId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject data, String apiName) {
                view.showEmptyState();
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject data, String apiName) {
                // The cloud's JSON is mapped onto the bean. Null data, or a disk with no capacity,
                // counts as having no disk.
                DiskCapacityBean disk = data == null ? null : data.toJavaObject(DiskCapacityBean.class);
                if (disk == null || disk.getCapacity() == null) {
                    view.showEmptyState();
                } else if (disk.getExpireData() > 0 && disk.getExpireData() < System.currentTimeMillis()) {
                    view.showLoading2();
                } else {
                    // For a live disk, onCloudDiskError is called first and the disk info is shown
                    // next. The channel request follows, so channel usage always arrives after the
                    // disk info.
                    view.onCloudDiskError();
                    // A missing used capacity is shown as "0".
                    view.showCloudDiskInfo(String.valueOf(disk.getUsedCapacity() == null ? "0" : disk.getUsedCapacity()),
                            disk.getCapacity(), String.valueOf(disk.getServiceName()), formatDate(disk.getExpireData()));
                    loadChannels();
                }
            }
        });
    }

    private void loadChannels() {
        business.getCloudDiskProperty(devId, new Business.ResultListener<JSONObject>() {
            // A failed channel load is ignored, and the view keeps whatever it showed before.
            @Override
            public void onFailure(BusinessResponse response, JSONObject data, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject data, String apiName) {
                DiskPropertyBean property = data == null ? null : data.toJavaObject(DiskPropertyBean.class);
                if (property != null) {
                    List<DiskSubIdPropertyBean> channels = property.getPropertyList();
                    // The counts are passed as text. A missing channel list is replaced by an
                    // empty one, so the view never receives null.
                    view.showDeviceUsage(String.valueOf(property.getUsedDeviceCount()),
                            String.valueOf(property.getDeviceCount()),
                            channels == null ? new ArrayList<DiskSubIdPropertyBean>() : channels);
                }
            }
        });
    }

    /** Switches a channel's recording on the disk; a refusal's code is kept on the channel. */
    public void updateSubIdProperty(final boolean open, final DiskSubIdPropertyBean channel) {
        // The bean changes only inside the callbacks. Success sets the open state to the requested
        // one and clears the error. Failure keeps the old open state and stores the response's
        // error code, or null when there is no response.
        business.setCloudDiskStatus(devId, channel.getNodeId(), open, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject data, String apiName) {
                channel.setErrorLocalCode(response == null ? null : response.getErrorCode());
                view.showSubIdProperty(channel);
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject data, String apiName) {
                channel.setOpenStatus(open);
                channel.setErrorLocalCode(null);
                view.showSubIdProperty(channel);
            }
        });
    }

    public void buyCloudDisk() {
        openServicePage(context, devId, "ipc");
    }

    public void onDestroy() {
        business.onDestroy();
    }

    /**
     * A time of zero or less gives an empty string. Otherwise it gives the date in the default
     * locale and time zone; for example, 86400000 in a UTC zone gives "1970-01-02".
     */
    static String formatDate(long time) {
        return time <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Opens the cloud's web page of the given key (the domains the cloud lists, as the cloud
     * storage row does) for this camera; nothing opens when the cloud lists no such page.
     */
    static void openServicePage(final Context context, final String devId, final String key) {
        // The URL list is requested again on each call. A failed request, a null list, or a device
        // missing from the local home data all end with nothing opened.
        new HybridBusiness().getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<CloudUrlBean> urls, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<CloudUrlBean> urls, String apiName) {
                DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
                if (urls == null || device == null) {
                    return;
                }
                for (CloudUrlBean url : urls) {
                    if (key.equals(url.getKey())) {
                        String page = "https://" + url.getAppDomain() + ":" + url.getAppPort() + url.getUri()
                                + "?instanceId=" + device.getUuid() + "&lang=" + Locale.getDefault().getLanguage()
                                + "&homeId=" + FamilyManagerUtils.getCurrentHomeId();
                        // The first entry with a matching key wins, and later entries are not
                        // checked.
                        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("Uri", page));
                        return;
                    }
                }
            }
        });
    }
}
