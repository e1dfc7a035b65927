package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Explains how the device switches to a standby network, opened from the link in the network info
 * screen's instructions.
 */
public class WifiInstructionsDialog {
    private final Context context;

    public WifiInstructionsDialog(Context context) {
        this.context = context;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(NetPoolString.ty_net_pool_instructions2)
                .setMessage(NetPoolString.ty_net_pool_instructions1)
                .setPositiveButton(NetPoolString.ty_net_pool_back, null)
                .show();
    }
}
