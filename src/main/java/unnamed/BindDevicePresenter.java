package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.activator.result.api.TyActivatorFailureService;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

/**
 * The bind progress of a Wi-Fi device in the older tree's config pages (missing in the first commit;
 * written from its callers, the bind fragments, which hand it their host, themselves as the view and
 * themselves as the fragment): a pairing token of the current home is asked for, then the device is
 * paired in the subclass's mode on the Wi-Fi network in the fragment's arguments
 * (INTENT_CONFIG_DEV_SSID / _PASSWORD) through the activator core kit. A bound device opens its
 * bind-success page; a failure shows the page's failure step (newFailureFragment) in a config page,
 * else opens the pairing failure page with its message and the host closes.
 */
public abstract class BindDevicePresenter extends BasePresenter {

    /** Seconds the pairing may take, as long as the progress ring runs (BindDeviceFragment.CONFIG_DEV_MAX_TIME). */
    static final long CONFIG_TIMEOUT = BindDeviceFragment.CONFIG_DEV_MAX_TIME / 1000;

    protected final Activity mActivity;
    protected final IBindDeviceView mView;
    protected final Fragment mFragment;
    private IThingActiveManager mActiveManager;
    private boolean mStopped;

    public BindDevicePresenter(Activity activity, IBindDeviceView view, Fragment fragment) {
        super(activity);
        mActivity = activity;
        mView = view;
        mFragment = fragment;
    }

    /** The core kit's pairing mode of this page. */
    protected abstract ThingDeviceActiveModeEnum getActiveMode();

    public void start() {
        mView.showProgressAnimation();
        final long homeId = SDKOperateManager.a.getCurrentHomeId();
        // a token the flow already showed the device (the QR code step's) is the one it pairs with
        String given = mFragment.getArguments() == null ? null
                : mFragment.getArguments().getString(BindDeviceFragment.INTENT_CONFIG_DEV_TOKEN);
        if (given != null) {
            pair(homeId, given);
            return;
        }
        ThingActivatorDeviceCoreKit.INSTANCE.getActivatorInstance().getActivatorToken(homeId, new IThingActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                if (!mStopped) {
                    pair(homeId, token);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                onFailed(errorMsg);
            }
        });
    }

    private void pair(long homeId, String token) {
        Bundle args = mFragment.getArguments() == null ? new Bundle() : mFragment.getArguments();
        ThingDeviceActiveBuilder builder = new ThingDeviceActiveBuilder()
                .setActiveModel(getActiveMode())
                .setContext(mActivity)
                .setHomeId(homeId)
                .setToken(token)
                .setSsid(args.getString(BindDeviceFragment.INTENT_CONFIG_DEV_SSID))
                .setPassword(args.getString(BindDeviceFragment.INTENT_CONFIG_DEV_PASSWORD))
                .setTimeOut(CONFIG_TIMEOUT)
                .setListener(new IThingDeviceActiveListener() {
                    @Override
                    public void onDeviceFind(String devId) {
                        if (mFragment.isAdded()) {
                            mView.showDeviceFindTip(devId);
                        }
                    }

                    @Override
                    public void onActiveError(ThingDeviceActiveErrorBean errorBean) {
                        onFailed(errorBean.getErrMsg());
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        if (mFragment.isAdded()) {
                            mView.showBindDeviceSuccessTip();
                            mView.showSuccessView();
                        }
                        RouterOperator.a.routeToBindSuccess(mActivity, deviceBean, true);
                        mActivity.finish();
                    }
                });
        setUpBuilder(builder);
        mActiveManager = ThingActivatorCoreKit.INSTANCE.getActiveManager().createActiveManager();
        mActiveManager.startActive(builder);
    }

    /** The failure step of this page's pairing, shown in a config page; none opens the failure page. */
    protected BindDeviceFailureFragment newFailureFragment() {
        return null;
    }

    /** What this page's pairing adds to the builder (a sub-device's gateway). */
    protected void setUpBuilder(ThingDeviceActiveBuilder builder) {
    }

    private void onFailed(String message) {
        if (mStopped) {
            return;
        }
        stopConfig();
        final BindDeviceFailureFragment failure = newFailureFragment();
        if (failure != null && mActivity instanceof IDeviceConfigView) {
            // the page's own failure step, in its overlay: it retries in the page's mode or opens the help
            Bundle args = new Bundle();
            args.putString(BindDeviceFailureFragment.EXTRA_FAILURE_MSG, message);
            failure.setArguments(args);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!mActivity.isFinishing()) {
                        ((IDeviceConfigView) mActivity).addFragmentWithDefaultAnimation(failure);
                    }
                }
            });
            return;
        }
        TyActivatorFailureService service = MicroContext.findServiceByInterface(TyActivatorFailureService.class.getName());
        if (service != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("CONFIG_WAY", getActiveMode().getType());
            bundle.putString("config_failure_msg", message);
            service.showFailurePage(mActivity, bundle);
        }
        mActivity.finish();
    }

    /** Stops the pairing (the user leaves the progress). */
    public void stopConfig() {
        mStopped = true;
        if (mActiveManager != null) {
            mActiveManager.stopActive();
            mActiveManager = null;
        }
    }

    /** Back goes on once the pairing stopped. */
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onDestroy() {
        stopConfig();
        super.onDestroy();
    }
}
