package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.ui.AddShareMainActivity;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ToastUtil;
import com.tuya.smart.deviceconfig.base.bean.DevConfigFacadeBean;
import com.tuya.smart.deviceconfig.base.interfaces.ISuccessCallback;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceSuccessView;

import java.util.ArrayList;
import java.util.List;

/**
 * The older bind-success step's presenter (missing in the first commit; written from its caller,
 * tuyaconfig's BindDeviceSuccessFragment): it lists the devices of the pairing's result as the
 * success service holds them (BindDeviceManager: those bound, and those the cloud refused with
 * its message), again each time they are shown afresh; the share button is on while a bound
 * device is listed. A device is renamed through the cloud after an input dialog, and the bound
 * devices are shared on the share page (AddShareMainActivity, the devices' ids).
 */
public class BindDeviceSuccessPresenter extends BasePresenter {

    private final FragmentActivity mActivity;
    private final IBindDeviceSuccessView mView;
    private final Observer<Object> mShown = new Observer<Object>() {
        @Override
        public void onChanged(Object shown) {
            showDevices();
        }
    };

    public BindDeviceSuccessPresenter(FragmentActivity activity, IBindDeviceSuccessView view) {
        mActivity = activity;
        mView = view;
        showDevices();
        // shown afresh later (a pairing of the session ended): listed again
        BindDeviceManager.getInstance().getShown().observeForever(mShown);
    }

    private void showDevices() {
        BindDeviceManager manager = BindDeviceManager.getInstance();
        List<DevConfigFacadeBean> devices = new ArrayList<>();
        boolean bound = false;
        if (manager.getDevList() != null) {
            for (DeviceBean device : manager.getDevList()) {
                DevConfigFacadeBean bean = new DevConfigFacadeBean();
                bean.setDevId(device.getDevId());
                bean.setName(device.getName());
                bean.setIconUrl(device.getIconUrl());
                bean.setFailStatus("");
                devices.add(bean);
                bound = true;
            }
        }
        if (manager.getFailureList() != null) {
            for (ThingDeviceActiveLimitBean limit : manager.getFailureList()) {
                DevConfigFacadeBean bean = new DevConfigFacadeBean();
                bean.setDevId(limit.getId() != null ? limit.getId() : limit.getUuid());
                bean.setName(limit.getName());
                bean.setIconUrl(limit.getIconUrl());
                bean.setFailStatus(!TextUtils.isEmpty(limit.getErrorMsg()) ? limit.getErrorMsg() : limit.getErrorCode());
                bean.setErrorCode(limit.getErrorCode());
                devices.add(bean);
            }
        }
        mView.updateDevList(devices);
        if (bound) {
            mView.enableShareButton();
        } else {
            mView.disableShareButton();
        }
    }

    /** Asks the new name (the current one filled in); a name given is set through the cloud. */
    public void renameDevice(final String devId, String name, final ISuccessCallback callback) {
        FamilyDialogUtils.showInputDialog(mActivity, mActivity.getString(R.string.rename), "", name,
                mActivity.getString(R.string.save), mActivity.getString(R.string.ty_cancel),
                new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(final String input) {
                        if (TextUtils.isEmpty(input)) {
                            return false;
                        }
                        ThingHomeSdk.newDeviceInstance(devId).renameDevice(input, new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                ToastUtil.showToast(mActivity, error);
                            }

                            @Override
                            public void onSuccess() {
                                callback.onSuccess(input);
                            }
                        });
                        return true;
                    }
                });
    }

    /** The share page for these devices (the bound ones that the list holds). */
    public void shareDevices(ArrayList<String> devIds) {
        Intent intent = new Intent(mActivity, AddShareMainActivity.class);
        intent.putExtra("add share user type", 0x10001);
        intent.putExtra("SHARE_DEVICE_NUM", (long) devIds.size());
        intent.putStringArrayListExtra("SHARE_DEVICE_ID", devIds);
        if (!devIds.isEmpty()) {
            intent.putExtra("intent_devid", devIds.get(0));
        }
        mActivity.startActivity(intent);
    }

    /** The done mark grows into place. */
    public static void playOkAnimation(ImageView done) {
        ScaleAnimation grow = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        grow.setDuration(300);
        done.startAnimation(grow);
    }

    /** While devices are still being paired the circle pulses round the Wi-Fi image. */
    public static void playConfiguringAnimation(Context context, TextView circle, ImageView wifi) {
        AlphaAnimation pulse = new AlphaAnimation(1f, 0.2f);
        pulse.setDuration(800);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        circle.startAnimation(pulse);
        wifi.clearAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BindDeviceManager.getInstance().getShown().removeObserver(mShown);
    }
}
