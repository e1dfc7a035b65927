package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.panelmore.contract.CameraSettingCommonEnumContract;

/**
 * The common enum page's presenter: the enum data point its opener names, one row per value of the
 * point's schema range, each showing its value (the code gives no labels); a checked row is written.
 * The point's code comes in the page's bundle under "dpCode", the key the app's launch bundles give a
 * data point's code under; without one the page has no rows.
 */
public class CameraSettingCommonEnumPresenter extends EnumDpListPresenter {

    public CameraSettingCommonEnumPresenter(Context context,
                                            CameraSettingCommonEnumContract.ICameraSettingCommonEnumView view,
                                            String devId) {
        super(context, view, devId, dpCodeOf(context));
    }

    private static String dpCodeOf(Context context) {
        Intent intent = context instanceof Activity ? ((Activity) context).getIntent() : null;
        String dpCode = intent == null ? null : intent.getStringExtra("dpCode");
        return dpCode == null ? "" : dpCode;
    }

    @Override
    protected String[] defaultValues() {
        return new String[0];
    }

    @Override
    protected String label(String value) {
        return value;
    }

    public void selectItem(String value, boolean isChecked) {
        onItemChecked(value, isChecked);
    }
}
