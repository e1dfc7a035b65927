/*
 * Runs one BLE scan at a time on ThingBleScanner, and passes link calls for a MAC address straight
 * through to the SDK's BLE tool. search first drops any earlier request with stopSearch. It then
 * builds a ScanRequest that takes its duration from the SearchRequest and whose callbacks hand the
 * scan's start, each device found, its end and its cancel to the SearchResponse. The field current
 * is the only shared state. Both scan methods are synchronized on the client, so a search and a
 * stop never interleave.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.calverex.sdk.blescan.FilterTypeEnum;
import com.calverex.sdk.blescan.LeScanResponse;
import com.calverex.sdk.blescan.ScanLeBean;
import com.calverex.sdk.blescan.ScanRequest;
import com.calverex.sdk.blescan.ThingBleScanner;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.tuya.sdk.ble.core.manager.BLEToolManager;
import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;

import java.util.UUID;

/**
 * The BLE search of the older config pages (missing in the first commit; written from its caller,
 * bleconfig.model.BLEConfigScanner): one search at a time on the app's radio scanner
 * (ThingBleScanner), for the request's duration. Each advertisement heard is handed on as a
 * SearchResult; a search that runs out reports b(), one stopped by stopSearch reports c().
 */
public class BleSearchClient {

    private final Context context;
    /**
     * The scan request last added and not yet removed, or null when no search runs; search sets it
     * and stopSearch clears it.
     */
    private ScanRequest current;

    public BleSearchClient(Context context) {
        this.context = context;
    }

    public synchronized void search(SearchRequest request, final SearchResponse response) {
        // Removing the previous request first keeps at most one of this client's requests on the
        // scanner; with none running, this does nothing.
        stopSearch();
        current = new ScanRequest.Builder()
                .setType(FilterTypeEnum.ADD)
                .setDuration(request.getDuration())
                .setResponse(new LeScanResponse() {
                    @Override
                    public void onScanStart() {
                        response.a();
                    }

                    @Override
                    public void onDeviceFounded(ScanLeBean bean) {
                        // The address becomes a BluetoothDevice here, which is null when it can't
                        // be made; the RSSI and the raw advertisement bytes pass on as the scanner
                        // gave them.
                        response.a(new SearchResult(device(bean.address), bean.rssi, bean.scanRecord));
                    }

                    @Override
                    public void onScanStop() {
                        response.b();
                    }

                    @Override
                    public void onScanCancel() {
                        response.c();
                    }
                })
                .build();
        ThingBleScanner.newInstance(context).addScanRequest(current);
    }

    public synchronized void stopSearch() {
        if (current != null) {
            ScanRequest request = current;
            // Cleared before the removal, so a second stopSearch, or the stop inside the next
            // search, finds nothing left to remove.
            current = null;
            ThingBleScanner.newInstance(context).removeScanRequest(request);
        }
    }

    // The single-BLE link (com.tuya.smart.ble.model.BLELinkModel) connects, subscribes and writes
    // through the SDK's BLE client.

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        // The link methods below hold no state and take no lock: each looks up the SDK's tool anew
        // and forwards its arguments unchanged, so results and errors come back only through the
        // given listener or response.
        BLEToolManager.getInstance().getTool().registerConnectStatusListener(mac, listener);
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        BLEToolManager.getInstance().getTool().unregisterConnectStatusListener(mac, listener);
    }

    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        BLEToolManager.getInstance().getTool().connect(mac, options, response);
    }

    public void disconnect(String mac) {
        BLEToolManager.getInstance().getTool().disconnect(mac);
    }

    public void registerNotify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        BLEToolManager.getInstance().getTool().notify(mac, service, character, response);
    }

    public void writeData(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        BLEToolManager.getInstance().getTool().write(mac, service, character, value, response);
    }

    public void writeNoResponse(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        BLEToolManager.getInstance().getTool().writeNoRsp(mac, service, character, value, response);
    }

    private static BluetoothDevice device(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // checkBluetoothAddress accepts only the colon-separated form with upper-case hex, such as
        // 00:11:22:AA:BB:CC. An address like 00:11:22:aa:bb:cc fails it, so its SearchResult gets
        // a null device instead of getRemoteDevice throwing on a bad address.
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        return adapter.getRemoteDevice(address);
    }
}
