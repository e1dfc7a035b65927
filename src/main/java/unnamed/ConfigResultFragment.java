package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.stencil.base.fragment.BaseFragment;

/**
 * The BLE pairing's result page (missing in the first commit; written from its caller,
 * config.ble BleConfigSuccessActivity, which hands on the outcome that the pairing returned for a
 * device the cloud refused, e.g. DEVICE_ALREADY_BIND): the device's name and the cloud's message,
 * or its error code when the message is empty.
 */
public class ConfigResultFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView name = new TextView(inflater.getContext());
        name.setText(arguments.getString("key_error_name"));
        TextView message = new TextView(inflater.getContext());
        String msg = arguments.getString("key_error_msg");
        message.setText(TextUtils.isEmpty(msg) ? arguments.getString("key_error_code") : msg);
        root.addView(name);
        root.addView(message);
        return root;
    }

    @Override
    public String getPageName() {
        return "ConfigResultFragment";
    }
}
