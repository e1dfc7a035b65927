/*
 * Builds request parameters for light room endpoints and sends them asynchronously through the
 * inherited Business helpers. asyncRequest parses a single result of the given class, and
 * asyncArrayList parses a list of that element class. Each call builds its own params object and
 * reports only through its listener.
 */
package com.calverex.sdk.home.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.home.bean.RoomDeviceListBean;
import com.calverex.sdk.home.bean.RoomResponseBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.ArrayList;
import java.util.List;

public class LightAreaKitBusiness extends Business {

    private static final String THING_ROOM_ADD = "m.light.room.add";
    private static final String ROOM_DEVICE_LIST = "m.light.room.device.list";
    private static final String VIRTUAL_GROUP_ID_LIST = "m.light.family.dg.group.id.list";
    private static final String THING_ROOM_DISMISS = "thing.m.light.area.dismiss";
    private static final String THING_ROOM_LIGHT_REFRESH = "m.light.base.rule.create";

    /**
     * groupId is sent as ownerId. background is sent only when it is non-null.
     */
    public void createRoom(RoomBean roomBean,long groupId, ResultListener<RoomResponseBean> listener){
        ThingApiParams apiParams = new ApiParams(THING_ROOM_ADD,"1.1");
        apiParams.putPostData("name",roomBean.getName());
        if(roomBean.getBackground()!=null){
            apiParams.putPostData("background",roomBean.getBackground());
        }
        apiParams.putPostData("ownerId",groupId);
        asyncRequest(apiParams,RoomResponseBean.class,listener);
    }

    public void createRoomWithTag(long ownerId, String roomTagIds, RoomBean roomBean, ResultListener<RoomResponseBean> listener){
        ThingApiParams apiParams = new ApiParams(THING_ROOM_ADD,"1.1");
        apiParams.putPostData("name",roomBean.getName());
        if(roomBean.getBackground()!=null){
            apiParams.putPostData("background",roomBean.getBackground());
        }
        // Non-empty tag ids are wrapped in a JSON object under roomTagIds and sent as the extInfo
        // string. Null or empty ids send no extInfo.
        if (!TextUtils.isEmpty(roomTagIds)) {
            JSONObject extInfo = new JSONObject();
            extInfo.put("roomTagIds", roomTagIds);
            apiParams.putPostData("extInfo", extInfo.toJSONString());
        }
        apiParams.putPostData("ownerId",ownerId);
        asyncRequest(apiParams,RoomResponseBean.class,listener);
    }

    public void queryRoomDeviceList(long dgId,long areaId, ResultListener<ArrayList<RoomDeviceListBean>> listener){
        ThingApiParams apiParams = new ApiParams(ROOM_DEVICE_LIST,"1.0");
        apiParams.putPostData("ownerId",dgId);
        apiParams.putPostData("roomId",areaId);
        // The two list queries are the only calls here that mark the session as required.
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams,RoomDeviceListBean.class,listener);
    }

    public void queryVirtualGroupIdList(long dgId, ResultListener<ArrayList<Long>> listenerArrayList){
        ThingApiParams apiParams = new ApiParams(VIRTUAL_GROUP_ID_LIST,"1.0");
        apiParams.putPostData("ownerId",dgId);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams,Long.class,listenerArrayList);
    }

    /**
     * 为房间创建灯组规则
     */
    public void refreshRoomLight(long groupId, List<String> roomIds, ResultListener<Boolean> listener){
        ThingApiParams apiParams = new ApiParams(THING_ROOM_LIGHT_REFRESH,"1.1");
        apiParams.putPostData("ownerId",groupId);
        // Joins the ids with commas, then trims the trailing one. For example, ["3","8"] builds
        // "3,8," and sends "3,8".
        StringBuilder sb = new StringBuilder();
        for (String roomId :roomIds){
            sb.append(roomId);
            sb.append(",");
        }
        // If roomIds is empty, the builder is empty and no request is sent, so the listener is
        // never called. A list holding only "" yields "," of length 1, which is skipped the same
        // way.
        if (sb.length() > 1) {
            apiParams.putPostData("roomIds", sb.substring(0, sb.length() - 1));
            JSONObject extInfo = new JSONObject();
            extInfo.put("createRoomGroupLightRule", true);
            apiParams.putPostData("extInfo", extInfo.toJSONString());
            asyncRequest(apiParams, Boolean.class, listener);
        }
        
    }

    /**
     * Identifies the room by areaId on the dismiss endpoint, version 1.0.
     */
    public void removeRoom(long areaId, ResultListener<Boolean> listener){
        ThingApiParams apiParams = new ApiParams(THING_ROOM_DISMISS,"1.0");
        apiParams.putPostData("areaId",areaId);
        asyncRequest(apiParams,Boolean.class,listener);
    }
}
