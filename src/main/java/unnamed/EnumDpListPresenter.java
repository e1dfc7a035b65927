package unnamed;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.camerasdk.bean.EnumSchemaExBean;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared part of the panel-more pages that pick one value of an enum data point (night vision,
 * PIR, motion sensitivity): one check row for each value of the data point's schema range (or the
 * page's own values when the schema gives none), the camera's value checked; a checked row is
 * published as the data point's new value, and a value the camera reports refreshes the rows.
 */
public abstract class EnumDpListPresenter extends BasePresenter {
    protected final Context context;
    private final IBaseListView view;
    private final String dpCode;
    private final MqttIPCCameraDeviceManager camera;
    private String selected;

    protected EnumDpListPresenter(Context context, IBaseListView view, String devId, String dpCode) {
        super(context);
        this.context = context;
        this.view = view;
        this.dpCode = dpCode;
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
                selected = null;
                refresh();
            }
        });
        camera.init();
        refresh();
    }

    /** The values the page offers when the camera's schema names no range. */
    protected abstract String[] defaultValues();

    /** The row's text for a value of the data point. */
    protected abstract String label(String value);

    private List<String> values() {
        IThingIPCDpHelper helper = camera.getDpOperator();
        EnumSchemaExBean schema = helper == null ? null : helper.getSchemaProperty(dpCode, EnumSchemaExBean.class);
        List<String> values = new ArrayList<>();
        if (schema != null && schema.getRange() != null) {
            values.addAll(schema.getRange());
        } else {
            for (String value : defaultValues()) {
                values.add(value);
            }
        }
        return values;
    }

    private String current() {
        if (selected != null) {
            return selected;
        }
        Object value = camera.queryValueByDPCode(dpCode, Object.class);
        return value == null ? null : String.valueOf(value);
    }

    private void refresh() {
        String current = current();
        List<IDisplayableItem> rows = new ArrayList<>();
        for (String value : values()) {
            rows.add(DelegateUtil.generateCheckItem(value, label(value), NormaItem.LOCATE.MIDDLE, value.equals(current)));
        }
        view.updateSettingList(rows);
    }

    /** A checked row sets the data point to its value; the rows show it once the camera took it. */
    public void onItemChecked(final String value, boolean isChecked) {
        if (!isChecked || value.equals(current())) {
            return;
        }
        view.showLoading();
        camera.publishDps(dpCode, value, new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                selected = value;
                view.hideLoading();
                refresh();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                view.hideLoading();
                ToastUtil.showToast(context, R.string.fail);
                refresh();
            }
        });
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
