/*
 * Loads the cloud disk's capacity once, from the constructor, and shows one of three service
 * states: unactivated, expired or in use. The expired and in-use states also carry the service
 * name and the expiry date. The orders and renew actions both open a cloud web page through
 * CameraCloudDiskPresenter.openServicePage; they differ only in the page key. onDestroy passes
 * teardown on to the business object.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.ipc.camera.clouddisk.bean.DiskCapacityBean;
import com.calverex.smart.ipc.camera.clouddisk.business.CloudDiskBusiness;
import com.calverex.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.camera.clouddisk.view.ICameraCloudDiskManagerView;

/**
 * The cloud disk's service page: the disk's service, its state and expiry from the cloud; renew
 * and the orders open the cloud's service pages.
 */
public class CameraCloudDiskManagerPresenter {
    private final Context context;
    private final String devId;
    private final CloudDiskBusiness business = new CloudDiskBusiness();

    public CameraCloudDiskManagerPresenter(Context context, String devId, final ICameraCloudDiskManagerView view) {
        this.context = context;
        this.devId = devId;
        // The view is captured by this callback only, since it is not kept in a field. A failed
        // call and a disk with no capacity both show as unactivated, with an empty name and date.
        business.getCloudDiskCapacity(devId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject data, String apiName) {
                view.showServiceStatus(R.string.ipc_cloud_disk_service_unactivated, "", "");
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject data, String apiName) {
                DiskCapacityBean disk = data == null ? null : data.toJavaObject(DiskCapacityBean.class);
                if (disk == null || disk.getCapacity() == null) {
                    view.showServiceStatus(R.string.ipc_cloud_disk_service_unactivated, "", "");
                    return;
                }
                // An expiry of zero or less counts as never expiring, so the disk shows as in use.
                // An expiry an hour before now shows as expired, with its date formatted by the
                // shared helper.
                boolean expired = disk.getExpireData() > 0 && disk.getExpireData() < System.currentTimeMillis();
                view.showServiceStatus(expired ? R.string.ipc_cloud_disk_service_expired : R.string.ipc_cloud_disk_service_in_use,
                        String.valueOf(disk.getServiceName()), CameraCloudDiskPresenter.formatDate(disk.getExpireData()));
            }
        });
    }

    public void checkOrders() {
        // The orders page key; renewService uses "ipc", the same key that buyCloudDisk uses on the
        // disk page.
        CameraCloudDiskPresenter.openServicePage(context, devId, "ipc_device_service");
    }

    public void renewService() {
        CameraCloudDiskPresenter.openServicePage(context, devId, "ipc");
    }

    public void onDestroy() {
        business.onDestroy();
    }
}
