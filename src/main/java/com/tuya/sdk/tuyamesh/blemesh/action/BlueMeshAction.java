/*
 * Thin wrappers that send reads, writes, notification subscriptions, MTU and connection-priority
 * requests to the one BluetoothClient held by the BlueMeshClient singleton. The public CommandBean
 * overloads unpack the bean's MAC, service UUID, characteristic UUID and data, then pass them on
 * to the private per-field versions, which call the client. Results arrive only through the
 * callbacks passed in. Subclasses build the CommandBean and reuse these methods.
 */
package com.tuya.sdk.tuyamesh.blemesh.action;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.blelib.BluetoothClient;
import com.tuya.sdk.blelib.connect.response.BleMtuResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.tuya.sdk.blelib.connect.response.BleReadResponse;
import com.tuya.sdk.blelib.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.tuya.sdk.tuyamesh.bean.CommandBean;
import com.tuya.sdk.tuyamesh.blemesh.BlueMeshClient;

import java.util.UUID;

public class BlueMeshAction {

    /**
     * Callback that subclasses use to report a command's outcome; onFailure carries the failure
     * code as text and a message.
     */
    public interface IAction {
        void onSuccess();

        void onFailure(String code, String msg);
    }

    /**
     * 写设备
     *
     * @param macAddress
     * @param serviceUUID
     * @param characterUUID
     * @param bytes
     */
    private void write(String macAddress, UUID serviceUUID, UUID characterUUID, byte[]
            bytes, BleWriteResponse response) {
        AppMethodBeat.i(30988);
        getClient().write(macAddress, serviceUUID, characterUUID, bytes, response);
        AppMethodBeat.o(30988);
    }

    /**
     * 读设备
     *
     * @param macAddress
     * @param serviceUUID
     * @param characterUUID
     */
    private void read(String macAddress, UUID serviceUUID, UUID
            characterUUID, BleReadResponse response) {
        AppMethodBeat.i(30989);
        getClient().read(macAddress, serviceUUID, characterUUID, response);
        AppMethodBeat.o(30989);
    }

    public void read(CommandBean bean, BleReadResponse response) {
        AppMethodBeat.i(30990);
        // Calls the client directly with the bean's fields, to the same effect as the private
        // per-field read.
        getClient().read(bean.macAddress, bean.serviceUUID, bean.characteristicUUID, response);
        AppMethodBeat.o(30990);
    }

    /**
     * 写命令
     * @param bean
     */
    public void write(CommandBean bean, BleWriteResponse response) {
        AppMethodBeat.i(30991);
        write(bean.macAddress, bean.serviceUUID, bean.characteristicUUID, bean.data, response);
        AppMethodBeat.o(30991);
    }

    /**
     * 订阅通知
     *
     * @param macAddress
     * @param serviceUUID
     * @param characterUUID
     * @param bleNotifyResponse
     */
    private void notify(String macAddress, UUID serviceUUID, UUID characterUUID,
                        BleNotifyResponse bleNotifyResponse) {
        AppMethodBeat.i(30992);
        // Subscriptions go through the client's notifyMesh rather than a plain notify.
        getClient().notifyMesh(macAddress, serviceUUID, characterUUID, bleNotifyResponse);
        AppMethodBeat.o(30992);
    }

    /**
     * 写命令
     * @param bean
     */
    public void write(CommandBean bean) {
        AppMethodBeat.i(30993);
        // The callback is empty, so the write's result is dropped. Callers that need to know
        // whether it worked must use the overload that takes a response.
        write(bean.macAddress, bean.serviceUUID, bean.characteristicUUID, bean.data, new BleWriteResponse() {
            @Override
            public void onResponse(int i) {
            }
        });
        AppMethodBeat.o(30993);
    }

    /**
     * 通过write but without response
     * @param bean
     */
    public void writeNoResponse(CommandBean bean) {
        AppMethodBeat.i(30994);
        // No callback is supplied, so the caller gets no report of the outcome.
        writeNoResponse(bean.macAddress, bean.serviceUUID, bean.characteristicUUID, bean.data, null);
        AppMethodBeat.o(30994);
    }

    /**
     * 写命令
     * @param bean
     */
    public void writeNoResponse(CommandBean bean, BleWriteResponse writeResponse) {
        AppMethodBeat.i(30995);
        writeNoResponse(bean.macAddress, bean.serviceUUID, bean.characteristicUUID, bean.data, writeResponse);
        AppMethodBeat.o(30995);
    }

    private void writeNoResponse(String macAddress, UUID serviceUUID, UUID characterUUID,
                                 byte[] bytes, BleWriteResponse bleWriteResponse) {
        AppMethodBeat.i(30996);
        // Uses the client's writeNoRsp path, unlike the write methods above, which call the
        // client's write.
        getClient().writeNoRsp(macAddress, serviceUUID, characterUUID, bytes, bleWriteResponse);
        AppMethodBeat.o(30996);
    }

    /**
     * 订阅通知
     *
     * @param bean
     * @param bleNotifyResponse
     */
    public void notify(CommandBean bean, BleNotifyResponse bleNotifyResponse) {
        AppMethodBeat.i(30997);
        notify(bean.macAddress, bean.serviceUUID, bean.characteristicUUID, bleNotifyResponse);
        AppMethodBeat.o(30997);
    }

    /**
     * 取消订阅
     * @param bean
     * @param response
     */
    public void unNotify(CommandBean bean, BleUnnotifyResponse response) {
        AppMethodBeat.i(30998);
        unNotify(bean.macAddress, bean.serviceUUID, bean.characteristicUUID, response);
        AppMethodBeat.o(30998);
    }

    /**
     * 取消订阅
     * @param macAddress
     * @param serviceUUID
     * @param characterUUID
     * @param response
     */
    private void unNotify(String macAddress, UUID serviceUUID,
                          UUID characterUUID, BleUnnotifyResponse response) {
        AppMethodBeat.i(30999);
        getClient().unnotify(macAddress, serviceUUID, characterUUID, response);
        AppMethodBeat.o(30999);
    }

    /**
     * 设置mtu
     * @param macAddress
     * @param mtu
     * @param bleMtuResponse 设置结果
     */
    public void configMtu(final String macAddress, int mtu, BleMtuResponse bleMtuResponse) {
        AppMethodBeat.i(31000);
        // The MTU result is reported only through bleMtuResponse.
        getClient().configMtu(macAddress, mtu, bleMtuResponse);
        AppMethodBeat.o(31000);
    }

    public void requestConnectionPriority(final int connectionPriority, final String macAddress) {
        AppMethodBeat.i(31001);
        // Argument order is priority first, then MAC, matching the client call.
        getClient().requestConnectionPriority(connectionPriority, macAddress);
        AppMethodBeat.o(31001);
    }

    private BluetoothClient getClient() {
        AppMethodBeat.i(31002);
        // Looked up on each call rather than cached. Every action therefore shares the single
        // client created when BlueMeshClient is first loaded.
        BluetoothClient client = BlueMeshClient.getInstance().getClient();
        AppMethodBeat.o(31002);
        return client;
    }
}
