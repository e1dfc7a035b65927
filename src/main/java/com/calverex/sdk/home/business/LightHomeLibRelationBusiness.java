/*
 * Sends requests that save, reorder, delete and move relations between a business item and a
 * parent item such as a room. Each enum type is sent as its getType() value, under bizType for the
 * main item and parentType for the parent. Each method builds fresh params and delivers the
 * server's result only to its listener.
 */
package com.calverex.sdk.home.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.home.bean.LightUniversalBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.calverex.smart.interior.enums.BizParentTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class LightHomeLibRelationBusiness extends Business {

    private static final String THING_M_DEVICE_RELATION_SAVE = "thing.m.light.device.area.relation.save";
    private static final String THING_M_DEVICE_RELATION_ORDER_SAVE = "thing.m.light.device.area.relation.order.save";
    private static final String THING_M_DEVICE_RELATION_DELETE = "thing.m.light.device.area.relation.delete";

    /**
     * Uses the plain save endpoint. category is added only when it is non-empty.
     */
    public void updateRelation(Object mainBizId, BizParentTypeEnum mainBizType, Object subBizId, BizParentTypeEnum subBizType, String category, ResultListener<Boolean> listener){
        ThingApiParams apiParams = new ApiParams(THING_M_DEVICE_RELATION_SAVE,"1.1");
        apiParams.putPostData("bizId",mainBizId);
        apiParams.putPostData("bizType",mainBizType.getType());
        apiParams.putPostData("parentId",subBizId);
        apiParams.putPostData("parentType",subBizType.getType());
        if (!TextUtils.isEmpty(category)) {
            apiParams.putPostData("category", category);
        }
        asyncRequest(apiParams,Boolean.class,listener);
    }

    /**
     * Same fields as the other overload plus displayOrder, but posted to the order-save endpoint.
     * The overloads differ only by the int parameter.
     */
    public void updateRelation(Object mainBizId, BizParentTypeEnum mainBizType, Object subBizId, BizParentTypeEnum subBizType, int displayOrder, String category, ResultListener<Boolean> listener){
        ThingApiParams apiParams = new ApiParams(THING_M_DEVICE_RELATION_ORDER_SAVE,"1.1");
        apiParams.putPostData("bizId",mainBizId);
        apiParams.putPostData("bizType",mainBizType.getType());
        apiParams.putPostData("parentId",subBizId);
        apiParams.putPostData("parentType",subBizType.getType());
        apiParams.putPostData("displayOrder",displayOrder);
        if (!TextUtils.isEmpty(category)) {
            apiParams.putPostData("category", category);
        }
        asyncRequest(apiParams,Boolean.class,listener);
    }

    /**
     * The delete call carries no category or order, only the two ids and their types.
     */
    public void deleteRelation(Object mainBizId, BizParentTypeEnum mainBizType, Object subBizId, BizParentTypeEnum subBizType, ResultListener<Boolean> listener){
        ThingApiParams apiParams = new ApiParams(THING_M_DEVICE_RELATION_DELETE,"1.0");
        apiParams.putPostData("bizId",mainBizId);
        apiParams.putPostData("bizType",mainBizType.getType());
        apiParams.putPostData("parentId",subBizId);
        apiParams.putPostData("parentType",subBizType.getType());
        asyncRequest(apiParams,Boolean.class,listener);
    }

    /**
     * Converts each bean to a JSON object with bizId and bizType. A null or empty input still
     * sends the request, with an empty roomBelongingInfo list.
     */
    public void moveRelationList(long sourceAreaId,long targetAreaId, List<DeviceAndGroupInRoomBean> roomBelongingInfos, ResultListener<ArrayList<LightUniversalBean>> listener){
        List<JSONObject> newRoomBelongingInfos = new ArrayList<>();
        if (roomBelongingInfos != null && roomBelongingInfos.size() > 0){
            for (DeviceAndGroupInRoomBean beanRoom :
                    roomBelongingInfos) {
                JSONObject jo = new JSONObject();
                jo.put("bizId",beanRoom.getId());
                jo.put("bizType",Integer.valueOf(beanRoom.getType()));
                newRoomBelongingInfos.add(jo);
            }
        }
        // The source and target room ids are posted under their own keys, separate from the
        // per-item list.
        ThingApiParams apiParams = new ApiParams("m.light.room.belonging.relation.save","1.1");
        apiParams.putPostData("sourceRoomId",sourceAreaId);
        apiParams.putPostData("targetRoomId",targetAreaId);
        apiParams.putPostData("ignoreDisplayOrder",1);
        apiParams.putPostData("roomBelongingInfo",newRoomBelongingInfos);
        // The response is parsed as a list of LightUniversalBean.
        asyncArrayList(apiParams, LightUniversalBean.class,listener);
    }
}
