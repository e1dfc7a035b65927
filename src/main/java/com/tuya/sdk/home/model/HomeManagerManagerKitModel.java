package com.tuya.sdk.home.model;

import android.content.Context;

import com.tuya.sdk.home.bean.HomeResponseBean;
import com.tuya.sdk.home.business.HomeKitBusiness;
import com.tuya.sdk.home.event.HomeEventSender;
import com.tuya.sdk.home.util.HomeTransfromMapper;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HomeManagerManagerKitModel extends BaseModel implements IHomeManagerKitModel {
    HomeKitBusiness homeKitBusiness;

    public HomeManagerManagerKitModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        homeKitBusiness = new HomeKitBusiness();
    }

    @Override
    public void onDestroy() {
        homeKitBusiness.onDestroy();
    }

    /**
     * A failure reports the server error code and message; a null callback silently discards the
     * result.
     */
    @Override
    public void queryHomeList(final ITuyaGetHomeListCallback callback) {
        homeKitBusiness.getHomeList(new Business.ResultListener<ArrayList<HomeResponseBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<HomeResponseBean> result, String errorMessage) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<HomeResponseBean> beanList, String s) {
                if (callback != null) {
                    callback.onSuccess(HomeTransfromMapper.transformListHomeBean(beanList));
                }
            }
        });
    }

    /**
     * roomList must not be null; each name becomes a RoomBean without an id, since ids come from
     * the server.
     */
    @Override
    public void createHome(String homeName, double longitude, double latitude, String geoName, final List<String> roomList, final ITuyaHomeResultCallback callback) {
        HomeBean homeBean = new HomeBean();
        homeBean.setName(homeName);
        homeBean.setGeoName(geoName);
        homeBean.setLat(latitude);
        homeBean.setLon(longitude);
        List<RoomBean> roomBeanList = new CopyOnWriteArrayList<>();
        for (String name : roomList) {
            RoomBean bean = new RoomBean();
            bean.setName(name);
            roomBeanList.add(bean);
        }
        homeBean.setRooms(roomBeanList);
        homeKitBusiness.createHome(homeBean, roomList, new Business.ResultListener<HomeResponseBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, HomeResponseBean result, String errorMessage) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, HomeResponseBean result, String errorMessage) {
                // The add event fires even when callback is null, so listeners learn of the new
                // home regardless.
                HomeEventSender.sendHomeAdd(result.getGid());

                if (callback != null) {
                    // homeBean gets its id and role only when a callback exists, since nothing
                    // else reads it.
                    homeBean.setHomeId(result.getGid());
                    // the creator becomes the owner
                    homeBean.setRole(2);
                    callback.onSuccess(homeBean);
                }
            }
        });
    }


    /**
     * Success carries no home data; callers must query the home list again to see the joined home.
     */
    @Override
    public void joinHomeByInviteCode(String inviteCode, final IResultCallback callback) {
        homeKitBusiness.joinHomeByCode(inviteCode, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String errorMessage) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String errorMessage) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }


}
