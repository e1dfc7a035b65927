package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.android.blemesh.callback.ILocalQueryGroupDevCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingGroup;

/**
 * Group API for blue mesh, adding lan status queries to IThingGroup.
 */
public interface ITuyaBlueMeshGroup extends IThingGroup{

    /**
     * 通过局域网查询该group下所有子设备是否在线，该方法查询时仅查询常用dp字段，
     * 该接口回调每个节点的dps数据，
     * 此时该节点前已有的常用dps并没有被该dps覆盖，可以直接调用{@link IThingGroup#publishDps(String, IResultCallback)}
     * 覆盖云端中已有的常用dps
     * @param callback 使用该callback进行回调，通过此lisener 返回NodeId
     *                 回调返回0 不在线，1在线
     */
    void queryGroupStatus(IResultCallback callback);

    /**
     * 通过局域网查询该group下所有子设备是否在线，该方法查询时仅查询常用dp字段，
     * 该接口回调每个节点的dps数据，此时该节点前已有的常用dps并没有被该dps覆盖
     * 注意：该接口以后会失效，请使用{@link IThingGroup#getOnLineDeviceList(IGetOnLineDevListListener)}
     * Query whether all subdevices under the group are online through LAN
     * Note: This interface will fail in the future，please use{@link IThingGroup#getOnLineDeviceList(IGetOnLineDevListListener)}
     * @param callback 使用该callback进行回调，通过此lisener 返回NodeId
     *                 回调返回0 不在线，1在线
     *                 Callback with this listener to return the NodeId
     *                 Return 0 offline 1 online
     */
    @Deprecated
    void queryDeviceInGroupByLocal(ILocalQueryGroupDevCallback callback);
}
