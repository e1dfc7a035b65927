package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.api.router.UrlRouter;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;
import com.tuya.smart.tuyaconfig.base.activity.DeviceAllTypeActivity;
import com.tuya.smart.tuyaconfig.base.activity.gateway.DeviceGWConfigActivity;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.tuyaconfig.base.view.INewDeviceTypeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The add-device chooser's presenter (missing in the first commit; written from its caller,
 * DeviceTypeConfigChooseActivity): the chooser's ways (the gateway's sub-devices, Bluetooth, all
 * types) and its list of types, loaded as the full list loads them; a type that needs a gateway goes
 * to the home's gateways or to adding a gateway first.
 */
public class DeviceTypeChoosePresenter extends DeviceTypePresenter {

    private static final int REQUEST_ADD_DEVICE = 911;

    private final Activity mActivity;
    private final INewDeviceTypeView mView;
    private DeviceTypeBeanWrapper gatewayType;

    public DeviceTypeChoosePresenter(Activity activity, final INewDeviceTypeView view) {
        super(activity, view);
        mActivity = activity;
        mView = view;
    }

    /** The chooser starts with its gateway section hidden: no gateway was found on the network. */
    public void init() {
        mView.showGateway(false);
        mView.updateGatewayList(new ArrayList<>());
    }

    public void start() {
        loadDeviceTypes();
    }

    /** The gateway's sub-devices: under a gateway of the home, or adding the gateway first. */
    public void onZigbeeClick() {
        if (hasGateway()) {
            openGatewayList(mActivity);
        } else {
            openDeviceConfig(mActivity, gatewayType);
        }
    }

    public void onBluetoothClick() {
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "bleScan"));
    }

    /** The full type list, whose pairing results come back here. */
    public void onAllClick() {
        mActivity.startActivityForResult(new Intent(mActivity, DeviceAllTypeActivity.class), REQUEST_ADD_DEVICE);
    }

    public boolean hasGateway() {
        return hasActivatedGateway();
    }

    public void openGatewayList(Activity activity) {
        startGatewayConfig(activity);
    }

    public void openDeviceConfig(Activity activity, DeviceTypeBeanWrapper gatewayTypeBean) {
        startAddWithGateway(activity, gatewayTypeBean);
    }

    /** A gateway found on the network: paired as a wired gateway. */
    public void activateGateway(String devId) {
        Intent intent = new Intent(mActivity, DeviceGWConfigActivity.class);
        intent.putExtra("gwId", devId);
        mActivity.startActivityForResult(intent, REQUEST_ADD_DEVICE);
    }

    public void onMessageTipResult(MessageTipRequestEventModel eventModel, boolean confirm) {
        mView.hideMessageTip();
    }

    public void onConfigCancel() {
        mView.cancelConfigFlow();
    }

    /** Leaving the chooser or its overlay: no pairing runs on the chooser itself. */
    public void onExit() {
    }

    /** Keeps the list's first gateway type (capability 4097) before the chooser shows the list. */
    @Override
    protected void onTypesLoaded(List<DeviceTypeBeanWrapper> types) {
        for (DeviceTypeBeanWrapper type : types) {
            if (gatewayType == null && type.getTypeBean().getCapability() == 4097) {
                gatewayType = type;
            }
        }
        super.onTypesLoaded(types);
    }
}
