package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelOneBean;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelTwoBean;
import com.calverex.smart.activator.network.request.api.bean.LinkModeBean;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeConfigBean;
import com.tuya.smart.tuyaconfig.base.TuyaConfigApp;
import com.tuya.smart.tuyaconfig.base.activity.DeviceGatewayChooseActivity;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.tuyaconfig.base.view.IDeviceTypeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The older type list's presenter (missing in the first commit; written from its callers,
 * DeviceAllTypeActivity and DeviceTypeConfigChooseActivity): the device types are the products of
 * the activator core kit's categories (the cloud's level-one list, each with its level-two groups),
 * each as a type with its pairing ways; a type opens its pairing page (TuyaConfigApp's choice by
 * capability, category and way), and a type that needs a gateway goes to the home's gateways, or to
 * adding a gateway first when the home has none.
 */
public class DeviceTypePresenter extends BasePresenter {

    private final Activity mActivity;
    private final IDeviceTypeView mView;
    private boolean destroyed;

    public DeviceTypePresenter(Activity activity, IDeviceTypeView view) {
        super(activity);
        mActivity = activity;
        mView = view;
    }

    /** Loads every category's products, in the order of the categories, and shows them. */
    public void loadDeviceTypes() {
        ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().requestLevelOneList(
                new IResultResponse<List<? extends CategoryLevelOneBean>>() {
                    @Override
                    public void onSuccess(List<? extends CategoryLevelOneBean> levelOne) {
                        List<String> codes = new ArrayList<>();
                        if (levelOne != null) {
                            for (CategoryLevelOneBean bean : levelOne) {
                                codes.add(bean.getLevel1Code());
                            }
                        }
                        loadProducts(codes, 0, new ArrayList<DeviceTypeBeanWrapper>());
                    }

                    @Override
                    public void onError(String errorMessage, String errorCode) {
                        if (!destroyed) {
                            mView.showToast(errorMessage);
                        }
                    }
                });
    }

    private void loadProducts(final List<String> codes, final int index, final List<DeviceTypeBeanWrapper> types) {
        if (destroyed) {
            return;
        }
        if (index >= codes.size()) {
            onTypesLoaded(types);
            return;
        }
        final String code = codes.get(index);
        List<CategoryLevelTwoBean> known = ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().queryLevelTwoList(code, 0);
        if (known != null) {
            addProducts(known, types);
            loadProducts(codes, index + 1, types);
            return;
        }
        ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().requestLevelTwoList(code, 0,
                new IResultResponse<List<? extends CategoryLevelTwoBean>>() {
                    @Override
                    public void onSuccess(List<? extends CategoryLevelTwoBean> levelTwo) {
                        addProducts(levelTwo, types);
                        loadProducts(codes, index + 1, types);
                    }

                    @Override
                    public void onError(String errorMessage, String errorCode) {
                        // a category without products adds none
                        loadProducts(codes, index + 1, types);
                    }
                });
    }

    private static void addProducts(List<? extends CategoryLevelTwoBean> groups, List<DeviceTypeBeanWrapper> types) {
        if (groups == null) {
            return;
        }
        for (CategoryLevelTwoBean group : groups) {
            if (group.getList() == null) {
                continue;
            }
            for (CategoryLevelThirdBean product : group.getList()) {
                types.add(new DeviceTypeBeanWrapper(toType(product)));
            }
        }
    }

    /** A product of the core kit as the older type: its pairing ways are its link modes (1 EZ, 2 AP). */
    static DeviceTypeBean toType(CategoryLevelThirdBean product) {
        DeviceTypeBean type = new DeviceTypeBean();
        type.setName(product.getName());
        type.setIcon(product.getIcon());
        type.setCategory(product.getCategory());
        type.setPid(product.getPid());
        type.setCapability(product.getCapability());
        type.setAttribute(product.getAttribute() == null ? 0 : product.getAttribute().intValue());
        List<Integer> linkModes = new ArrayList<>();
        for (LinkModeBean mode : product.getLinkModes()) {
            linkModes.add(mode.getLinkMode());
        }
        type.setLinkModes(linkModes);
        if (!linkModes.isEmpty() && linkModes.get(0) == 2) {
            type.setNetworkMethod("ap");
        } else if (!linkModes.isEmpty() && linkModes.get(0) == 1) {
            type.setNetworkMethod("ez");
        }
        if (product.getDisplay() != null) {
            type.setDisplay(JSON.parseObject(JSON.toJSONString(product.getDisplay()), DeviceTypeConfigBean.class));
        }
        return type;
    }

    protected void onTypesLoaded(List<DeviceTypeBeanWrapper> types) {
        mView.updateTypeList(types);
    }

    /** Whether the current home holds a gateway (capability bit 0). */
    public boolean hasActivatedGateway() {
        List<DeviceBean> devices = ThingHomeSdk.getDataInstance().getHomeDeviceList(SDKOperateManager.a.getCurrentHomeId());
        if (devices != null) {
            for (DeviceBean device : devices) {
                if (device.getProductBean() != null && (device.getProductBean().getCapability() & 1) == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A sub-device type with a gateway in the home: the home's gateways, to add it under one. */
    public void startGatewayConfig(Activity activity) {
        activity.startActivity(new Intent(activity, DeviceGatewayChooseActivity.class));
    }

    /** A sub-device type and no gateway in the home: the gateway is added first. */
    public void startAddWithGateway(Activity activity, DeviceTypeBeanWrapper gatewayType) {
        if (gatewayType == null) {
            mView.showToast(activity.getString(com.tuya.smart.tuyaconfig.R.string.config_no_gateway_type));
            return;
        }
        new TuyaConfigApp().startGatewayConfig(activity, gatewayType);
    }

    /** Opens the pairing page of a type (its way). */
    public static void startDeviceConfig(Context context, DeviceTypeBeanWrapper type) {
        TuyaConfigApp.startDeviceConfig(context, type);
    }

    /** A type of the chooser's list: as a row of the full list. */
    public static void handleItemClick(Activity activity, DeviceTypeBeanWrapper type) {
        startDeviceConfig(activity, type);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}
