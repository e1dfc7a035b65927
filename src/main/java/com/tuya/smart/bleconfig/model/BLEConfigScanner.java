/*
 * Runs a BLE search through BleSearchClient and reports devices to an OnScanListener. Each raw
 * result is moved onto a single worker thread, where onDeviceFound uses the scan record's byte
 * string as a de-duplication key. It then parses the result into a ScanDeviceBean and forwards
 * non-null beans. isScanning stops startScan from starting an overlapping search and is cleared by
 * the end-of-search callbacks or by stopScan. Records already seen stay suppressed until
 * clearFoundDevices is called.
 */
package com.tuya.smart.bleconfig.model;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.syteno.stencil.app.StencilApp;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import unnamed.BleSearchClient;
import unnamed.ScanResultParser;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BLEConfigScanner {

    /**
     * Passed into every search request; it is static, so one value is shared by all scanner
     * instances.
     */
    protected static int scanTimeout = 90000;

    public interface OnScanListener {

        void onDeviceFound(ScanDeviceBean scanDeviceBean);

        void onScanFinished();
    }

    /**
     * Set by startScan and callback a(), cleared by callbacks b() and c() and by stopScan.
     */
    private boolean isScanning = false;

    private OnScanListener scanListener;

    private BleSearchClient searchClient = null;

    /**
     * A single worker thread makes parsing and de-duplication run one result at a time;
     * foundDeviceIds, a plain ArrayList, may also be cleared from other threads, so it is used under its own lock.
     */
    private Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "bleConfigThread");
        }
    }));

    /**
     * Keys are scan-record strings, not addresses, so two results with identical records count as
     * one device. The list grows until clearFoundDevices empties it.
     */
    private List<String> foundDeviceIds;
    private ScanResultParser scanResultParser;

    public BLEConfigScanner() {
        searchClient = new BleSearchClient(StencilApp.context);
        foundDeviceIds = new ArrayList<>();
        scanResultParser = new ScanResultParser();
    }

    /**
     * Appends the decimal value of each byte followed by a comma, so {1,23} gives "1,23," and
     * {12,3} gives "12,3,". Null gives "".
     */
    private static String bytesToString(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        if (bytes != null) {
            for (byte aByte : bytes) {
                ret.append(aByte).append(',');
            }
        }

        return ret.toString();
    }

    public void setScanListener(OnScanListener listener) {
        this.scanListener = listener;
    }

    private SearchRequest buildSearchRequest() {

        return new SearchRequest.a().a(scanTimeout).a();
    }

    private void onDeviceFound(final SearchResult device) {
        // the scan record serves as the key for skipping devices already reported
        String recordIds = bytesToString(device.scanRecord);
        // Check and add happen under one lock, so a record passes at most once even if
        // clearFoundDevices runs at the same time on another thread.
        synchronized (foundDeviceIds) {
            if (foundDeviceIds.contains(recordIds)) {
                return;
            }
            foundDeviceIds.add(recordIds);
        }
        // Parsing happens outside the lock; a null parse result is dropped, but its key stays
        // recorded, so that record is not tried again until cleared.
        ScanDeviceBean scanDeviceBean = scanResultParser.parse(device);
        Log.d("BLEScannerhuohuo", "onDeviceFoundedDeal: deviceBean = " + scanDeviceBean);
        if (scanDeviceBean != null
                && scanListener != null
             ) {
            scanListener.onDeviceFound(scanDeviceBean);
        }
    }

    public void startScan() {
        L.d("BLEScannerhuohuo", "start scan ... mIsScanning " + isScanning);
        // A second call while the flag is set returns without starting another search.
        if (isScanning) {
            return;
        }
        isScanning = true;
        searchClient.search(buildSearchRequest(), new SearchResponse() {
            @Override
            public void a() {
                isScanning = true;
            }

            @Override
            public void a(SearchResult searchResult) {
                Log.e("BLEScannerhuohuo", "scan onLeScan " + searchResult.getAddress());
                // Moving each result onto the single-thread scheduler makes onDeviceFound, and
                // hence the listener's onDeviceFound, run one result at a time on bleConfigThread.
                Observable.just(searchResult)
                        .observeOn(scheduler)
                        .subscribe(new Consumer<SearchResult>() {
                            @Override
                            public void accept(SearchResult device) throws Exception {
                                Log.i("BLEScannerhuohuo", "accept: ... " + device);
                                onDeviceFound(device);
                            }
                        });
            }

            @Override
            public void b() {
                // Clears the flag and notifies the listener that the scan finished; callback c()
                // below clears the flag without notifying.
                isScanning = false;
                if (scanListener != null) {
                    scanListener.onScanFinished();
                }
            }

            @Override
            public void c() {
                isScanning = false;
            }
        });
    }

    /**
     * Acts only while the flag is set; it neither calls onScanFinished itself nor clears the
     * recorded device keys.
     */
    public void stopScan() {
        if (isScanning) {
            isScanning = false;
            searchClient.stopSearch();

        }
    }

    /**
     * Needed before a later scan for previously reported devices to be reported again.
     */
    public void clearFoundDevices() {
        synchronized (foundDeviceIds) {
            foundDeviceIds.clear();
        }
    }

}
