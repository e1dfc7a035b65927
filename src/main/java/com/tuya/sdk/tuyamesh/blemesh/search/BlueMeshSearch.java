package com.tuya.sdk.tuyamesh.blemesh.search;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.calverex.sdk.blescan.FilterTypeEnum;
import com.calverex.sdk.blescan.LeScanResponse;
import com.calverex.sdk.blescan.ScanLeBean;
import com.calverex.sdk.blescan.ScanRequest;
import com.calverex.sdk.blescan.ThingBleScanner;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.sdk.sigmesh.bean.ScanRecord;
import com.tuya.sdk.tuyamesh.blemesh.response.BlueMeshSearchRespone;

import java.util.List;
import java.util.UUID;

/**
 * Searches the radio for the mesh's own devices: each advertisement that the SDK's BLE scanner
 * hears is read as a mesh device ({@link BlueMeshSearchUtils}) and those named like the mesh are
 * reported; an unconnected search for given services reads them as SIG mesh devices. A search
 * that ends having found none reports nothing found; one stopped before it found any reports it
 * was cancelled. One search runs at a time.
 */
public class BlueMeshSearch {
    private final Context context;
    private ScanRequest request;

    public BlueMeshSearch(Context context) {
        this.context = context;
    }

    /**
     * Searches scanTime ms (timeout ms when the caller gives one above zero) for the devices of the
     * mesh named meshName.
     */
    public synchronized void searchDeviceConnected(final String meshName, int timeout, int scanTime,
                                                   final BlueMeshSearchRespone response) {
        search(timeout > 0 ? timeout : scanTime, new Parser() {
            @Override
            public SearchDeviceBean parse(BluetoothDevice device, ScanLeBean bean) {
                SearchDeviceBean found = BlueMeshSearchUtils.parseSearchResult(device, bean.scanRecord, bean.rssi);
                return found != null && TextUtils.equals(meshName, found.getMeshName()) ? found : null;
            }
        }, response);
    }

    /**
     * Searches timeout ms for devices that advertise one of the given services: each is read as a
     * SIG mesh device with that service's data ({@link SigMeshSearchUtils}). With no service given,
     * the devices of the mesh named meshName are searched, as a connected search does.
     */
    public synchronized void searchDeviceUnConnect(final String meshName, final UUID[] serviceUUIDs, int timeout,
                                                   final BlueMeshSearchRespone response) {
        if (serviceUUIDs == null || serviceUUIDs.length == 0) {
            searchDeviceConnected(meshName, timeout, timeout, response);
            return;
        }
        search(timeout, new Parser() {
            @Override
            public SearchDeviceBean parse(BluetoothDevice device, ScanLeBean bean) {
                ScanRecord record = ScanRecord.parseFromBytes(bean.scanRecord);
                List<ParcelUuid> services = record == null ? null : record.getServiceUuids();
                if (services == null) {
                    return null;
                }
                for (UUID uuid : serviceUUIDs) {
                    ParcelUuid service = new ParcelUuid(uuid);
                    if (services.contains(service)) {
                        return SigMeshSearchUtils.parseSearchResult(device, bean.scanRecord,
                                record.getServiceData(service), bean.rssi);
                    }
                }
                return null;
            }
        }, response);
    }

    private void search(long duration, final Parser parser, final BlueMeshSearchRespone response) {
        stopSearch();
        final boolean[] found = {false};
        request = new ScanRequest.Builder()
                .setType(FilterTypeEnum.ADD)
                .setDuration(duration)
                .setResponse(new LeScanResponse() {
                    @Override
                    public void onDeviceFounded(ScanLeBean bean) {
                        BluetoothDevice device = remoteDevice(bean);
                        SearchDeviceBean parsed = device == null ? null : parser.parse(device, bean);
                        if (parsed != null) {
                            found[0] = true;
                            response.onSearchRespone(parsed);
                        }
                    }

                    @Override
                    public void onScanStop() {
                        if (!found[0]) {
                            response.onSearchNothing();
                        }
                    }

                    @Override
                    public void onScanCancel() {
                        if (!found[0]) {
                            response.onSearchCanceled();
                        }
                    }
                }).build();
        ThingBleScanner.newInstance(context).addScanRequest(request);
    }

    public synchronized void stopSearch() {
        if (request != null) {
            ScanRequest running = request;
            request = null;
            ThingBleScanner.newInstance(context).removeScanRequest(running);
        }
    }

    private static BluetoothDevice remoteDevice(ScanLeBean bean) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(bean.address)) {
            return null;
        }
        return adapter.getRemoteDevice(bean.address);
    }

    /** Reads one advertisement as a device of the search; null when it is none. */
    private interface Parser {
        SearchDeviceBean parse(BluetoothDevice device, ScanLeBean bean);
    }
}
