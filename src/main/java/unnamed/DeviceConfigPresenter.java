package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;
import com.tuya.smart.tuyaconfig.base.activity.ConfigDeviceWebViewActivity;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

/**
 * The presenter of the older tree's device-config page (missing in the first commit; written from
 * its caller, BaseDeviceConfigActivity, which takes one from each config page): it starts the page's
 * guide, goes on when the user confirms the device's state, opens the help, cancels the flow and
 * hears the message tip's answer. Each config page says what its start and its next step do.
 */
public abstract class DeviceConfigPresenter extends BasePresenter {

    protected final Context mContext;
    protected final IDeviceConfigView mView;

    public DeviceConfigPresenter(Context context, IDeviceConfigView view) {
        super(context);
        mContext = context;
        mView = view;
    }

    /** Shows the page's guide (its tips). */
    public abstract void start();

    /** The user confirmed the device's state: the pairing goes on. */
    public abstract void onNextClick();

    /** Opens the pairing help page. */
    public void gotoHelp(Activity activity) {
        activity.startActivity(new Intent(activity, ConfigDeviceWebViewActivity.class));
    }

    /** Closes the running pairing flow and its overlay. */
    public void cancelConfig() {
        mView.cancelConfigFlow();
    }

    /** The message tip was answered: it closes (no page of this flow asks one yet). */
    public void onMessageTipResult(MessageTipRequestEventModel eventModel, boolean confirm) {
        mView.hideMessageTip();
    }
}
