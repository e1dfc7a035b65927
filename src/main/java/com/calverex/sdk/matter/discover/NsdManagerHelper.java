/*
 * Acts as the CHIP mDNS callback for a single shared instance. It queues browsed service instances
 * and resolves them one after another, and forwards decoded Matter commissionable results to
 * registered listeners. Control runs from start, which begins a browse, to handleServiceBrowse,
 * which fills pendingNsdServices and resolves the head of the queue. Each resolve outcome then
 * pulls the next entry. The queue and the listener list are shared across callbacks. stop clears
 * both, so listeners must be added again before the next start.
 */
package com.calverex.sdk.matter.discover;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import chip.platform.ChipMdnsCallback;

import com.calverex.sdk.matter.api.IHostAddressListener;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.calverex.sdk.matter.discover.nsd.NsdResolver;
import com.calverex.sdk.matterlib.pbpdpdp;
import com.calverex.sdk.matterlib.pqdbppq;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Enum singleton: the constructor runs once, on first access to INSTANCE, and needs the
 * application object to be available by then.
 */
@RequiresApi
public enum NsdManagerHelper implements ChipMdnsCallback {
    INSTANCE;

    private static final String TAG = "thing_matter NsdManagerHelper";
    /**
     * Copy-on-write lets handleSuccess iterate while other threads add or remove listeners,
     * without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<IHostAddressListener> listeners = new CopyOnWriteArrayList<>();
    public static final String SERVICE_TYPE_MESH = "_meshcop._udp.";
    public static final String SERVICE_TYPE_MATTER = "_matterc._udp.";
    private volatile boolean isStopResolve = false;
    private pqdbppq serviceBrowser;
    /**
     * FIFO of NsdServiceInfo entries waiting to be resolved; poll returns null once it is empty,
     * which ends the resolve chain.
     */
    private ConcurrentLinkedQueue pendingNsdServices;

    NsdManagerHelper() {
        serviceBrowser = NsdManagerInstance.INSTANCE.getNsdManagerServiceBrowser(FenriRaSdk.getApplication());
        pendingNsdServices = new ConcurrentLinkedQueue<NsdServiceInfo>();
    }

    /**
     * Null listeners and ones already registered are ignored, so each listener is notified once
     * per result.
     */
    public void addListener(IHostAddressListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * Registers the callback handle with the browser, then queues one NsdServiceInfo per name, all
     * with the same type. For example, names [A, B] queue A then B: A is resolved now and B after
     * A's result arrives. Each name has its own try block, so one failed entry does not skip the
     * rest.
     */
    @Override
    public void handleServiceBrowse(String[] names, String type, long callbackHandle, long contextHandle) {
        serviceBrowser.bdpdqbp(callbackHandle, this);
        for (String name : names) {
            try {
                NsdServiceInfo serviceInfo = new NsdServiceInfo();
                serviceInfo.setServiceName(name);
                serviceInfo.setServiceType(type);
                pendingNsdServices.add(serviceInfo);
            } catch (Throwable e) {
                e.printStackTrace();
                L.w(TAG, "Dnssd resolve failed, throw exception:", e);
            }
        }
        resolveNextInQueue();
    }

    /**
     * Pulls the next queued service before handling this one, so the chain keeps going even if
     * decoding throws. Only _matterc results are decoded and sent to listeners.
     */
    @Override
    public void handleServiceResolve(String instanceName, String serviceType, String hostname, String address, int port, Map<String, byte[]> txtRecord, long callbackHandle, long contextHandle) {
        resolveNextInQueue();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (serviceType.contains("_matterc")) {
                MatterDiscoveryInfo matterDiscoveryInfo = pbpdpdp.bdpdqbp(txtRecord, address, port);
                handleSuccess(matterDiscoveryInfo);
            }
        }
    }

    /**
     * Hands the head of the queue to the resolver with this object as the callback, so the outcome
     * comes back through handleServiceResolve or onResolveFailed.
     */
    private void resolveNextInQueue() {
        NsdServiceInfo nextService = (NsdServiceInfo) pendingNsdServices.poll();
        if (nextService != null) {
            L.i(TAG, "resolveNextInQueue " + nextService.toString());
            NsdResolver.bdpdqbp().resolve(nextService.getServiceName(), nextService.getServiceType(),
                    0L, 0L, this);
        }
    }

    /**
     * Only _matterc failures advance the queue. A failure for another type leaves the remaining
     * entries waiting until a later browse or resolve pulls them.
     */
    public void onResolveFailed(String instanceName, String serviceType) {
        L.i(TAG, "onResolveFailed" + instanceName + " serviceType:" + serviceType);
        if (serviceType.contains("_matterc")) {
            resolveNextInQueue();
        }
    }

    public void removeListener(IHostAddressListener listener) {
        listeners.remove(listener);
    }

    /**
     * Each known service type maps to its own fixed pair of numeric browse arguments. Any other
     * string starts no browse, but the flag is still reset.
     */
    public synchronized void start(String type) {
        L.i(TAG, " start browse");
        if (TextUtils.equals(type, SERVICE_TYPE_MESH)) {
            serviceBrowser.browse(type, 1000, 2000, this);
        } else if (TextUtils.equals(type, SERVICE_TYPE_MATTER)) {
            serviceBrowser.browse(type, 1001, 2002, this);
        }
        isStopResolve = false;
    }

    /**
     * A null decode result is dropped, so listeners only ever receive non-null info.
     */
    private void handleSuccess(@Nullable MatterDiscoveryInfo info) {
        if (info == null) {
            return;
        }
        for (IHostAddressListener listener : listeners) {
            listener.hostAddress(info);
        }
    }

    /**
     * Passes 1001, the same number start uses first for the Matter type, to the browser. Clearing
     * the listeners here means callers must register again after stopping.
     */
    public void stop() {
        L.i(TAG, "stop browse");
        if (serviceBrowser != null) {
            serviceBrowser.bdpdqbp(1001, this);
        }
        if (!pendingNsdServices.isEmpty()) {
            pendingNsdServices.clear();
        }
        listeners.clear();
        isStopResolve = true;
    }

    /**
     * Resolves through the platform NsdManager. Both outcomes advance the queue, so one failure
     * does not halt the remaining services.
     */
    private synchronized void resolveService(NsdServiceInfo service) {
        NsdManager nsdManager = NsdManagerInstance.INSTANCE.getNsdManager(FenriRaSdk.getApplication());
        nsdManager.resolveService(service, new NsdManager.ResolveListener() {
            @Override
            public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                L.i(TAG, "onResolveFailed....." + serviceInfo.getServiceName());
                resolveNextInQueue();
            }

            @Override
            public void onServiceResolved(NsdServiceInfo serviceInfo) {
                L.i(TAG, "onServiceResolved....^_^ ^_^ ^_^ ^_^ " + serviceInfo.getServiceName());
                resolveNextInQueue();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String serverType = serviceInfo.getServiceType();
                    // Mesh results go to gateway matching. Matter results are decoded from the TXT
                    // attributes plus the resolved host address and port.
                    if (serverType.contains("_meshcop")) {
                        parseDnsServiceInfo(serviceInfo.getAttributes());
                    }
                    if (serverType.contains("_matterc")) {
                        MatterDiscoveryInfo matterDiscoveryInfo = pbpdpdp.bdpdqbp(serviceInfo.getAttributes(), serviceInfo.getHost().getHostAddress(), serviceInfo.getPort());
                        handleSuccess(matterDiscoveryInfo);
                    }
                }
            }
        });
    }

    /**
     * Reads TXT keys xa and xp as hex strings; null values are skipped and a missing key leaves
     * its string empty. It then scans the device list for Matter gateways that have the capability
     * bit and are locally online, and looks up each gateway's meta entry under the xp hex value.
     */
    @Nullable
    @RequiresApi
    private MatterDiscoveryInfo parseDnsServiceInfo(Map<String, byte[]> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        Iterator<Map.Entry<String, byte[]>> iterator = map.entrySet().iterator();
        String otbrNetworkName = "";
        String extPanId = "";
        while (iterator.hasNext()) {
            Map.Entry<String, byte[]> entry = iterator.next();
            String key = entry.getKey();
            byte[] value = entry.getValue();
            if (value == null)
                continue;
            if (TextUtils.equals(key, "xa")) {
                otbrNetworkName = HexUtil.bytesToHexString(value);
            } else if (TextUtils.equals(key, "xp")) {
                extPanId = HexUtil.bytesToHexString(value);
            }
        }
        List<DeviceBean> deviceBeanList = ModuleBusiness.INSTANCE.getDeviceBeanList();
        if (deviceBeanList == null || deviceBeanList.size() == 0) {
            L.w(TAG, "Current family not exit gateway");
            return null;
        }

        for (DeviceBean deviceBean : deviceBeanList) {
            L.i(TAG, "device info " + deviceBean.getDevId() + " is online: " + deviceBean.getIsLocalOnline());
            if (!deviceBean.isMatter()) {
                continue;
            }
            HgwBean hgwBean = deviceBean.getHgwBean();
            // Skips gateways with no HgwBean or with bit 0 of proAbility clear; for example, 3 & 1
            // is 1 and passes, 2 & 1 is 0 and is skipped.
            if (hgwBean == null || (hgwBean.proAbility & (1 << 0)) <= 0) {
                continue;
            }
            if (!deviceBean.getIsLocalOnline()) {
                continue;
            }
            String meta = (String) deviceBean.getMeta().get(extPanId);
            if (!TextUtils.isEmpty(meta)) {
                // Copies the found meta value into the response bean under the xa hex string.
                // Clearing the queue then cancels every resolve still waiting, since a gateway
                // match has been found.
                ModuleBusiness.INSTANCE.getDeviceRespBean(deviceBean.getDevId())
                        .getMeta().put(otbrNetworkName, meta);
                if (!pendingNsdServices.isEmpty()) {
                    pendingNsdServices.clear();
                }
            }
        }
        return null;
    }
}
