/*
 * Builds the data for picking devices: a room filter list and a list of candidate devices. Rooms
 * are built once in the constructor from the home's sub-spaces in the relation cache.
 * loadMultiControlDevices asks the association-control manager which devices qualify. fillDevices
 * then matches them against the cached home device list, leaves out the current device, and swaps
 * in room-specific entries where a device belongs to a room. setGroupDevIds must be called before
 * a load's result arrives, because every built entry checks membership in that list.
 */
package com.calverex.smart.control.model;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.android.universal.base.ITUNIWrapChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.base.R;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.cbt.TUNIDeviceKit;
import com.calverex.smart.control.bean.PanelDeviceBean;
import com.calverex.smart.control.utils.CmdUtils;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlDevicesParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlDevicesResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.device.list.api.bean.RoomUIBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanelDevicesChooseModel extends BaseModel implements IPanelDevicesChooseModel {
    private String deviceId;
    /**
     * Sub-spaces of the current home as read at construction; fillDevices walks the same list to
     * assign rooms.
     */
    private List<SubSpaceBean> subSpaces = new ArrayList<>();
    private List<RoomUIBean> rooms = new ArrayList<>();
    /**
     * Candidate list handed to the caller; it is cleared and rebuilt on every successful load.
     */
    private List<PanelDeviceBean> devices = new ArrayList<>();
    /**
     * Ids that mark an entry as a group member; must be non-null before fillDevices runs.
     */
    private ArrayList<String> groupDevIds;
    private TUNIContext tuniContext;

    public PanelDevicesChooseModel(Context mContext, String deviceId, SafeHandler mHandler) {
        super(mContext, mHandler);
        tuniContext = new TUNIContext(mContext, TUNIChannelType.Native);
        this.mContext = mContext;
        this.deviceId = deviceId;
        loadRooms();
    }

    /**
     * Produces rooms as "All rooms" with id -1 followed by one entry per sub-space in cache order;
     * two sub-spaces, for example, yield three entries.
     */
    private void loadRooms() {
        subSpaces = BusinessInjectManager.getInstance().getRelationCache().getSubSpacesByGid(CmdUtils.getHomeId());
        // Room entry with id -1 stands for all rooms
        RoomUIBean roomAll = new RoomUIBean();
        roomAll.setId(-1L);
        roomAll.setName(mContext.getString(R.string.all_rooms));
        rooms.add(roomAll);
        for (SubSpaceBean subSpaceBean : subSpaces) {
            RoomUIBean room = new RoomUIBean();
            room.setId(subSpaceBean.getSpaceId());
            room.setName(subSpaceBean.getSpaceName());
            rooms.add(room);
        }
    }

    /**
     * First pass: for every qualifying device other than deviceId, add one entry per matching
     * cached device, tagged with room -1 and an empty room name. A qualifying device that matches
     * no cached device gets no entry.
     */
    private void fillDevices(List<DeviceBean> deviceBeans, List<MultiControlDevice> multiControlDevices) {
        for (MultiControlDevice multiControlDevice : multiControlDevices) {
            if (TextUtils.equals(multiControlDevice.devId, deviceId)) {
                continue;
            }
            for (DeviceBean deviceBean : deviceBeans) {
                if (TextUtils.equals(multiControlDevice.devId, deviceBean.getDevId())) {
                    PanelDeviceBean panelDeviceBean = new PanelDeviceBean();
                    panelDeviceBean.setDevId(deviceBean.getDevId());
                    panelDeviceBean.setIconUrl(deviceBean.getIconUrl());
                    panelDeviceBean.setName(deviceBean.name);
                    panelDeviceBean.setTime(deviceBean.getTime());
                    panelDeviceBean.setRoomName("");
                    panelDeviceBean.getRoomBelongList().add(-1L);
                    panelDeviceBean.setGroup(groupDevIds.contains(deviceBean.getDevId()));
                    devices.add(panelDeviceBean);
                }
            }

        }
        // Replace already listed devices with their room-specific entries
        for (SubSpaceBean subSpaceBean : subSpaces) {
            List<DeviceBean> deviceListByGid = BusinessInjectManager.getInstance().getRelationCache().getDevicesBySpaceId(subSpaceBean.getSpaceId());
            for (MultiControlDevice multiControlDevice : multiControlDevices) {
                for (DeviceBean deviceBean : deviceListByGid) {
                    if (TextUtils.equals(multiControlDevice.devId, deviceBean.getDevId())) {
                        PanelDeviceBean panelDeviceBean = new PanelDeviceBean();
                        panelDeviceBean.setDevId(deviceBean.getDevId());
                        panelDeviceBean.setIconUrl(deviceBean.getIconUrl());
                        panelDeviceBean.setTime(deviceBean.getTime());
                        panelDeviceBean.setName(deviceBean.name);
                        panelDeviceBean.setRoomName(subSpaceBean.getSpaceName());
                        panelDeviceBean.getRoomBelongList().add(subSpaceBean.getSpaceId());
                        panelDeviceBean.setGroup(groupDevIds.contains(deviceBean.getDevId()));
                        // indexOf and remove rely on PanelDeviceBean's equals. When it matches an
                        // entry from the first pass, the room entry takes that entry's position,
                        // so the list order stays as the first pass set it. When nothing matches,
                        // remove returns false and the room entry is not added.
                        int index = devices.indexOf(panelDeviceBean);
                        if (devices.remove(panelDeviceBean)) {
                            devices.add(index, panelDeviceBean);
                        }
                    }
                }
            }
        }
    }

    public void loadMultiControlDevices(IModelCallback<Map<String, List<?>>> resultCallback) {
        GetMultiControlDevicesParams params = new GetMultiControlDevicesParams();
        params.deviceId = deviceId;
        // This request uses CmdUtils.getSpaceId, while the device and room lookups use the home
        // id.
        params.spaceId = CmdUtils.getSpaceId();
        TUNIDeviceKit.getAssociationControlManager(tuniContext).getMultiControlDevices(params, new ITUNIWrapChannelCallback<ThingPluginResult<GetMultiControlDevicesResponse>>() {
            @Override
            public void onResult(ThingPluginResult<GetMultiControlDevicesResponse> result) {
                // The home's device list is read from the cache when the result arrives, not when
                // the request is sent. A null list leaves devices empty but still reports success.
                List<DeviceBean> deviceBeanList = BusinessInjectManager.getInstance().getRelationCache().getDeviceListByGid(CmdUtils.getHomeId());
                devices.clear();
                if (null != deviceBeanList) {
                    fillDevices(deviceBeanList, result.data.devices);
                }
                // The map holds the model's own lists under "rooms" and "devices", so the caller
                // sees later rebuilds of devices.
                Map<String, List<?>> map = new HashMap<>();
                map.put("rooms", rooms);
                map.put("devices", devices);
                resultCallback.onSuccess(map);
            }
        }, new ITUNIWrapChannelCallback<ThingPluginResult>() {
            @Override
            public void onResult(ThingPluginResult result) {
                resultCallback.onFailed(result.innerError.errorCode, result.innerError.errorMsg);
            }
        });
    }

    public void setGroupDevIds(ArrayList<String> deviceIdList) {
        this.groupDevIds = deviceIdList;
    }

    @Override
    public void onDestroy() {
        tuniContext = null;
    }
}
