package com.calverex.smart.family.domainapi.usecase;

import com.calverex.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.RoomCheckBean;
import com.calverex.smart.family.bean.TRoomBean;

import java.util.List;

/**
 * 家庭房间用例接口
 */
public interface IFamilyRoomUseCase {
    
    /**
     * 查询房间名称限制列表
     * 
     * @param source 来源
     * @param callback 回调
     */
    void queryRoomChecks(int source, IFamilyDataCallback<BizResponseData<List<RoomCheckBean>>> callback);
    
    /**
     * 查询房间下的设备
     * 
     * @param roomId 房间ID
     * @param callback 回调
     */
    void queryDevicesInRoom(long roomId, IFamilyDataCallback<BizResponseData<List<DeviceInRoomBean>>> callback);
    
    /**
     * 添加房间
     * 
     * @param homeId 家庭ID
     * @param name 房间名称
     * @param callback 回调
     */
    void addRoom(long homeId, String name, IFamilyDataCallback<BizResponseData<TRoomBean>> callback);
    
    /**
     * 从房间删除设备
     * 
     * @param roomId 房间ID
     * @param ids 设备ID列表
     * @param callback 回调
     */
    void removeDevicesFromRoom(long roomId, List<Long> ids, IFamilyDataCallback<BizResponseData> callback);
    
    /**
     * 添加设备到房间
     * 
     * @param roomId 房间ID
     * @param ids 设备列表
     * @param callback 回调
     */
    void addDevicesToRoom(long roomId, List<DeviceInRoomBean> ids, IFamilyDataCallback<BizResponseData> callback);
    
    /**
     * 查询房间列表
     * 
     * @param homeId 家庭ID
     * @param callback 回调
     */
    void queryRooms(long homeId, IFamilyDataCallback<BizResponseData<List<TRoomBean>>> callback);
    
    /**
     * 删除房间
     * 
     * @param homeId 家庭ID
     * @param roomId 房间ID
     * @param callback 回调
     */
    void removeRoom(long homeId, long roomId, IFamilyDataCallback<BizResponseData> callback);
    
    /**
     * 重命名房间
     * 
     * @param roomId 房间ID
     * @param name 新名称
     * @param callback 回调
     */
    void renameRoom(long roomId, String name, IFamilyDataCallback<BizResponseData> callback);
    
    /**
     * 销毁
     */
    void onDestroy();
}
