package unnamed;

import android.content.Context;
import android.net.Uri;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.tuya.smart.ble.bean.RequestPackage;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;

/**
 * The single-BLE link's firmware reader (missing in the first commit; its caller is
 * com.tuya.smart.ble.model.BLELinkModel): the file at the given path or uri, handed out in
 * packets of the BLE write size, with the share sent so far. A file that can't be read has no
 * packets.
 */
public class UpgradeManager {
    private static final String TAG = "UpgradeManager";
    /** One BLE write without an enlarged MTU. */
    private static final int PACKET_SIZE = 20;

    private byte[] data = new byte[0];
    private int offset = 0;
    private boolean dataReadOver = false;

    public UpgradeManager(Context context, SafeHandler handler, String fileUri) {
        try (InputStream in = fileUri.contains("://")
                ? context.getContentResolver().openInputStream(Uri.parse(fileUri))
                : new FileInputStream(fileUri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            data = out.toByteArray();
        } catch (Exception e) {
            L.e(TAG, "firmware not read: " + fileUri + " " + e);
        }
        dataReadOver = true;
    }

    /** The next packet, or null when the whole file is handed out. */
    public RequestPackage nextPackage() {
        if (offset >= data.length) {
            return null;
        }
        int end = Math.min(offset + PACKET_SIZE, data.length);
        RequestPackage requestPackage = new RequestPackage(Arrays.copyOfRange(data, offset, end));
        offset = end;
        return requestPackage;
    }

    public boolean isDataReadOver() {
        return dataReadOver;
    }

    public int getProgress() {
        return data.length == 0 ? 0 : offset * 100 / data.length;
    }
}
