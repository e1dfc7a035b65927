/*
 * Connects to one scanned mesh device through the shared Bluetooth client and reports progress to
 * an IConnectAndLoginListener. connectDevice stores the device bean and calls doConnect, which
 * registers a status listener and then does one of two things: if the client already reports
 * status 2 for the device, it announces success at once; otherwise it starts a connect whose
 * response passes the discovered services on or reports failure. The isConnected flag makes
 * success fire once per connection and makes a drop report failure only after success. doReConnect
 * schedules a disconnect and a fresh doConnect on the main thread, and stopLogin cancels those
 * tasks and disconnects.
 */
package com.tuya.sdk.sigmesh.connect;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.blelib.BluetoothClient;
import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.tuya.sdk.bluemesh.local.login.IConnectAndLoginListener;
import com.tuya.sdk.tuyamesh.blemesh.BlueMeshClient;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;
import com.tuya.sdk.tuyamesh.utils.MeshLog;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;

public class ConnectSigMesh {

    private static final String TAG="ConnectSigMesh";
    private BleConnectStatusListener mConnectStatusListener;
    private SearchDeviceBean mSearchBean;
    private IConnectAndLoginListener mCallback;
    /**
     * Main-looper handler that runs the delayed disconnect and reconnect tasks queued by
     * doReConnect; stopLogin clears its queue.
     */
    private Handler mHandler;
    private BluetoothClient mClient;
    /**
     * Guards the success callbacks. It is set true on the first status-16 event or the
     * already-connected check, and reset by doConnect, doReConnect, stopLogin and a reported drop.
     */
    private boolean isConnected;
    /**
     * Passed to onSuccess and raises the connect retry count from 3 to 4; connectDevice sets it
     * false and doReConnect sets it true.
     */
    private boolean isReConnect;

    public ConnectSigMesh(IConnectAndLoginListener callback) {
        AppMethodBeat.i(34721);
        isConnected = false;
        // Every instance takes its client from the BlueMeshClient singleton, so all of them act on
        // the same client.
        mClient = BlueMeshClient.getInstance().getClient();
        this.mCallback = callback;
        this.mHandler = new Handler(Looper.getMainLooper());
        AppMethodBeat.o(34721);
    }

    /**
     * Swaps the callback that receives every report, including onStep, onSuccess, onFail and
     * onServerFound.
     */
    public void setConnectStatusListener(IConnectAndLoginListener callback){
        this.mCallback = callback;
    }
    /**
     * 连接设备
     *
     * @param deviceBean
     */
    public void connectDevice(SearchDeviceBean deviceBean) {
        AppMethodBeat.i(34722);
        this.mSearchBean = deviceBean;
        isReConnect=false;
        //SearchResult 由搜索得到
        if (mSearchBean == null) {
            MeshLog.e(TAG,"searchDeviceBean is null");
            // The callback is dereferenced here, so it must be non-null; a null bean is reported
            // with code "20019" and a null device.
            mCallback.onFail(null,"20019","searchDeviceBean is null");
            AppMethodBeat.o(34722);
            return;
        }
        doConnect();
        AppMethodBeat.o(34722);
    }

    public void doRefreshCache(){
        AppMethodBeat.i(34723);
        if(mSearchBean==null) {
            AppMethodBeat.o(34723);
            return;
        }
        MeshLog.e(TAG,"doRefreshCache");
        // Does nothing until connectDevice has stored a device.
        mClient.refreshCache(mSearchBean.getMacAdress());
        AppMethodBeat.o(34723);
    }

    public void discoveryServices(BlueMeshAction.IAction action){
        AppMethodBeat.i(34724);
        if(mSearchBean==null) {
            AppMethodBeat.o(34724);
            return;
        }
        MeshLog.e(TAG,"doDiscoveryServices");
        mClient.discoveryServices(mSearchBean.getMacAdress(), new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile profile) {
                AppMethodBeat.i(34732);
                // A null action makes the result get dropped, while discovery still runs. On
                // success the code is 0; any other code reaches onFailure as a string.
                if(action==null) {
                    AppMethodBeat.o(34732);
                    return;
                }
                if(code!= 0){
                    MeshLog.e(TAG,"discoveryServices fail");
                    action.onFailure(String.valueOf(code),"discoveryServices fail");
                }else{
                    MeshLog.e(TAG,"discoveryServices success");
                    action.onSuccess();
                }
                AppMethodBeat.o(34732);
            }
        });
        AppMethodBeat.o(34724);
    }

    public void doReConnect(){
        AppMethodBeat.i(34725);
        if(mSearchBean==null) {
            MeshLog.e(TAG,"searchDeviceBean is null");
            mCallback.onFail(null,"20019","searchDeviceBean is null");
            AppMethodBeat.o(34725);
            return;
        }
        isReConnect=true;
        isConnected=false;
        // Removes the listener from the earlier attempt, so it is not left registered when
        // doConnect registers a fresh one.
        unRegisterConnectStatusListener();
        //先刷新缓存，再进行连接
        mClient.refreshCache(mSearchBean.getMacAdress());
        // Timeline: the cache refresh runs now, the disconnect at 500 ms and the new connect at
        // 3000 ms. Both tasks read mSearchBean when they run, so a connectDevice call in between
        // changes their target.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(34717);
                mClient.disconnect(mSearchBean.getMacAdress());
                AppMethodBeat.o(34717);
            }
        },500);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(34716);
                doConnect();
                AppMethodBeat.o(34716);
            }
        },3000);
        AppMethodBeat.o(34725);
    }

    private void doConnect() {
        AppMethodBeat.i(34726);
        // Cleared so the listener created below reports success for this attempt.
        isConnected=false;
        mConnectStatusListener = new BleConnectStatusListener() {
            @Override
            public void onConnectStatusChanged(String macAddress, int status) {
                AppMethodBeat.i(34720);
                MeshLog.e(TAG,"onConnectStatusChanged: " + macAddress+" status: "+status);
                if (status == 16) {
                    //连接成功。
                    MeshLog.d(TAG,"connect onSuccess");
                    // Two status-16 events in a row yield a single onStep and onSuccess pair.
                    if(!isConnected) {
                        mCallback.onStep(mSearchBean,"20018");
                        mCallback.onSuccess(mSearchBean, isReConnect);
                    }
                    isConnected=true;
                } else if (isConnected) {
                    //连接断开
                    MeshLog.e(TAG,"unknow error connect break off");
                    mCallback.onFail(mSearchBean,"210035","connect break off");
                    isConnected=false;
                }
                AppMethodBeat.o(34720);
            }
        };
        final BleConnectOptions options;
        // First connect allows 3 retries; a reconnect allows 4.
        int connectCount=isReConnect?4:3;
        mClient.registerConnectStatusListener(mSearchBean.getMacAdress(), mConnectStatusListener);
        options = new BleConnectOptions.Builder()
                .setConnectRetry(connectCount)   // 连接失败重试次数，重连时多一次
                .setConnectTimeout(4000 )   // 连接超时时长
                .setServiceDiscoverRetry(2)  // 发现服务如果失败重试2次
                .setServiceDiscoverTimeout(5000)  // 发现服务超时时长
                .build();
        // The status query uses the upper-cased MAC, while registration and connect use the MAC as
        // stored.
        boolean isConnect=BlueMeshClient.getInstance().getClient().getConnectStatus(mSearchBean.getMacAdress().toUpperCase())==2;
        // In this branch no connect is issued and onServerFound is not called; only the success
        // callbacks fire.
        if(isConnect) {
            MeshLog.d(TAG,"already connect success just notify");
            if(!isConnected) {
                mCallback.onStep(mSearchBean,"20018");
                mCallback.onSuccess(mSearchBean, isReConnect);
            }
            isConnected=true;
        }else{
            mClient.connect(mSearchBean.getMacAdress(), options, new BleConnectResponse() {
                @Override
                public void onResponse(int code, BleGattProfile profile) {
                    AppMethodBeat.i(34718);
                    MeshLog.e(TAG,"connect response: " + code);
                    if (code == 0) {
                        // On code 0 the profile is dereferenced without a null check.
                        MeshLog.e(TAG, "service size: " + profile.getServices().size());
                        mCallback.onServerFound(profile.getServices());
                    } else {
                        mCallback.onFail(mSearchBean,"20019","connect fail "+code);
                        // After a failed connect the listener is removed, so later status events
                        // for this attempt no longer reach the callback.
                        unRegisterConnectStatusListener();
                    }
                    AppMethodBeat.o(34718);
                }
            });
        }
        AppMethodBeat.o(34726);
    }


    public void unRegisterConnectStatusListener(){
        AppMethodBeat.i(34727);
        // Nothing happens before the first doConnect, because no listener exists yet. The field
        // keeps its reference after unregistering, so later calls pass the same listener again.
        if (mSearchBean != null&& mConnectStatusListener!=null) {
            mClient.unregisterConnectStatusListener(mSearchBean.getMacAdress(), mConnectStatusListener);
            AppMethodBeat.o(34727);
            return;
        }
        AppMethodBeat.o(34727);
    }

    /**
     * 停止连接并断开设备
     */
    public void stopLogin() {
        AppMethodBeat.i(34728);
        MeshLog.d(TAG,"stopLogin");
        // A null token removes every pending runnable, including both reconnect steps.
        mHandler.removeCallbacksAndMessages(null);
        isConnected=false;
        if(mSearchBean!=null) {
            MeshLog.d(TAG,"stopLogin mac: "+mSearchBean.getMacAdress());
            unRegisterConnectStatusListener();
            // Besides disconnecting, this also refreshes the device cache.
            disconnect(mSearchBean.getMacAdress());
        }
        AppMethodBeat.o(34728);
    }

    /**
     * 断开
     *
     * @param mac
     */
    private void disconnect(String mac) {
        AppMethodBeat.i(34729);
        // A null or empty MAC is ignored.
        if (TextUtils.isEmpty(mac)) {
            AppMethodBeat.o(34729);
            return;
        }
        mClient.disconnect(mac);
        mClient.refreshCache(mac);
        AppMethodBeat.o(34729);
    }

    public void onDestroy() {
        AppMethodBeat.i(34730);
        MeshLog.d(TAG,"onDestroy");
        // Teardown is identical to stopLogin.
        stopLogin();
        AppMethodBeat.o(34730);
    }

    public boolean isConnect() {
        // Returns the cached flag rather than asking the client for a live status.
        return isConnected;
    }
}
