package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.tuyaconfig.base.activity.DeviceApConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceEzConfigActivity;
import com.tuya.smart.tuyaconfig.base.view.IConfigHelpView;

/**
 * The presenter of the older tree's pairing help page (missing in the first commit; written from its
 * caller, tuyaconfig.base.activity.ConfigHelpActivity, whose bar offers the EZ and the AP mode): a mode
 * opens that mode's config page for the same device (the help page's extras: its pid, category and
 * capability, as the failure step handed them on) and the help closes.
 */
public class ConfigHelpPresenter extends BasePresenter {

    private final Context mContext;

    public ConfigHelpPresenter(Context context, IConfigHelpView view) {
        super(context);
        mContext = context;
    }

    public void gotoEzMode() {
        gotoMode(DeviceEzConfigActivity.class);
    }

    public void gotoApMode() {
        gotoMode(DeviceApConfigActivity.class);
    }

    private void gotoMode(Class<? extends Activity> page) {
        Intent intent = new Intent(mContext, page);
        if (mContext instanceof Activity) {
            Bundle extras = ((Activity) mContext).getIntent().getExtras();
            if (extras != null) {
                intent.putExtras(extras);
            }
            mContext.startActivity(intent);
            ((Activity) mContext).finish();
        } else {
            mContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
