/*
 * Extends the network Business, so each method only builds ApiParams and hands them to the
 * inherited asyncArrayList or asyncRequest together with the caller's listener. That listener then
 * gets the parsed answer or the failure. Every request uses version 1.0 and needs a signed-in
 * session.
 */
package com.calverex.smart.family.domain.data;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.home.bean.HomeResponseBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.family.base.bean.InvitationMemberBean;
import com.calverex.smart.family.bean.LocationCityBean;
import com.calverex.smart.family.domainapi.bean.CreateFamilyRequestBean;

import java.util.ArrayList;

/**
 * The family use case's own cloud requests: a home's pending invitations, a new home by name and
 * the city of a place. The API names are those the family code uses elsewhere for the same calls.
 */
public class FamilyBusiness extends Business {

    static final String API_INVITATION_LIST = "thing.m.invitation.list";
    static final String API_HOME_ADD = "thing.m.location.add";
    static final String API_CITY = "thing.m.geo.city.get";

    public void queryInvitationList(long homeId, ResultListener<ArrayList<InvitationMemberBean>> listener) {
        ApiParams params = new ApiParams(API_INVITATION_LIST, "1.0");
        params.setGid(homeId);
        // The home id goes both as the request's gid and in the post data.
        params.putPostData("gid", homeId);
        params.setSessionRequire(true);
        asyncArrayList(params, InvitationMemberBean.class, listener);
    }

    public void createFamily(CreateFamilyRequestBean requestBean, ResultListener<HomeResponseBean> listener) {
        ApiParams params = new ApiParams(API_HOME_ADD, "1.0");
        params.putPostData("name", requestBean.getFamilyName());
        params.putPostData("lon", requestBean.getLon());
        params.putPostData("lat", requestBean.getLat());
        params.putPostData("geoName", requestBean.getAddress());
        // Room names are posted as a JSON text array only when a list is given; a null list leaves
        // the field out.
        if (requestBean.getRooms() != null) {
            params.putPostData("rooms", JSON.toJSONString(requestBean.getRooms()));
        }
        params.setSessionRequire(true);
        asyncRequest(params, HomeResponseBean.class, listener);
    }

    public void queryLocationCity(double latitude, double longitude, ResultListener<LocationCityBean> listener) {
        ApiParams params = new ApiParams(API_CITY, "1.0");
        // Latitude comes first in the signature, but each value is posted under its own key, so
        // the order of the puts does not matter.
        params.putPostData("lon", longitude);
        params.putPostData("lat", latitude);
        params.setSessionRequire(true);
        asyncRequest(params, LocationCityBean.class, listener);
    }
}
