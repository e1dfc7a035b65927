package unnamed;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.device.bean.ValueSchemaBean;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.utils.ToastUtil;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shared part of the panel-more pages whose rows each show one data point of the camera: the rows
 * are built from the camera's values; a changed row is published as its data point through the
 * camera's DP link (and the cloud), and shown with the new value once the camera took it; a refused
 * write shows the fail toast and the camera's value again; a data point the camera reports rebuilds
 * the rows.
 */
public abstract class DpListPresenter extends BasePresenter {
    protected final Context context;
    private final IBaseListView view;
    private final MqttIPCCameraDeviceManager camera;
    private final Map<String, Object> written = new HashMap<>();

    protected DpListPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.context = context;
        this.view = view;
        this.camera = new MqttIPCCameraDeviceManager(devId, this, 0, new OnDeviceChangedListener() {
            @Override
            public void onDeviceInfoUpdate() {
            }

            @Override
            public void onDeviceStatusChanged(boolean isOnLine) {
            }

            @Override
            public void onDeviceNetworkStatusChanged(boolean status) {
            }

            @Override
            public void onDeviceRemoved() {
            }

            @Override
            public void onDeviceDpUpdate(String dps) {
                written.clear();
                refresh();
            }
        });
        camera.init();
    }

    /** The page's rows for the camera's current values. */
    protected abstract List<IDisplayableItem> rows();

    protected <T> T schema(String dpCode, Class<T> clazz) {
        IThingIPCDpHelper helper = camera.getDpOperator();
        return helper == null ? null : helper.getSchemaProperty(dpCode, clazz);
    }

    protected boolean isSupport(String dpCode) {
        return camera.querySupportByDPCode(dpCode);
    }

    /** The data point's value: the one written last from this page, else the camera's. */
    protected Object value(String dpCode) {
        if (written.containsKey(dpCode)) {
            return written.get(dpCode);
        }
        return camera.queryValueByDPCode(dpCode, Object.class);
    }

    protected int intValue(String dpCode, int fallback) {
        Object value = value(dpCode);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? fallback : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A slider row of a value data point: its current level within its schema's limits, step and unit. */
    protected SeekBarWithTitleItem slider(String dpCode, String title) {
        ValueSchemaBean schema = schema(dpCode, ValueSchemaBean.class);
        SeekBarWithTitleItem level = new SeekBarWithTitleItem(dpCode, title, intValue(dpCode, 0));
        if (schema != null) {
            level.setMin(schema.getMin());
            level.setMax(schema.getMax());
            level.setStep(Math.max(1, schema.getStep()));
            level.setUnit(schema.getUnit());
        }
        return level;
    }

    public void refresh() {
        view.updateSettingList(rows());
    }

    protected void publish(final String dpCode, final Object value) {
        view.showLoading();
        camera.publishDps(dpCode, value, new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                written.put(dpCode, value);
                view.hideLoading();
                refresh();
                onPublished(dpCode);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                view.hideLoading();
                ToastUtil.showToast(context, R.string.fail);
                refresh();
                onPublished(dpCode);
            }
        });
    }

    /** The camera's answer to a write of this data point came (taken or refused). */
    protected void onPublished(String dpCode) {
    }

    public void onResume() {
        refresh();
    }

    public void onPause() {
    }

    @Override
    public void onDestroy() {
        camera.onDestroy();
        super.onDestroy();
    }
}
