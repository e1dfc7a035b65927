package com.tuya.camera.business;

import com.tuya.camera.bean.BookOrderBean;
import com.tuya.camera.bean.CloudCommoditiesBean;
import com.tuya.camera.bean.CloudPriceBean;
import com.tuya.camera.bean.CloudServiedBean;
import com.tuya.camera.bean.IPCVideosBean;
import com.tuya.camera.bean.MyCloudOrderBean;
import com.tuya.camera.bean.Result;
import com.tuya.camera.bean.VideoBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.ApiParams;
import com.calverex.smart.android.network.Business;

import java.util.ArrayList;

/**
 * Wraps the cloud-storage order and video endpoints. Each call is asynchronous, tagged with API
 * version 1.0, and reports only through the given listener.
 */
public class CloudActionBusiness extends Business {

    private static final String TAG = CloudActionBusiness.class.getSimpleName();

    private static final String API_QUERY_COMMODITY = "tuya.ia.commodity.querycommodity";

    public void queryCommodity(String orderType, String orderInstanceId, String userId, ResultListener<CloudCommoditiesBean> resultListener) {

        // Logs the user id at debug level.
        L.d(TAG, "--orderType--" + orderType + "--orderInstanceId--" + orderInstanceId + "--userId--" + userId);

        ApiParams apiParams = new ApiParams(API_QUERY_COMMODITY, "1.0");
        // Same client type as the order-list and served-plan calls; changing it on only one would
        // mix catalogues.
        apiParams.putPostData("clientType", "tuya_camera_store");
        apiParams.putPostData("orderType", orderType);
        apiParams.putPostData("orderInstanceId", orderInstanceId);
        apiParams.putPostData("userId", userId);
        asyncRequest(apiParams, CloudCommoditiesBean.class, resultListener);
    }

    private static final String API_LISTORDER_BY_CLIENT_TYPE = "tuya.ia.order.listorderbyclienttype";

    public void queryListCloudOrderByClientType(String instanceId, String userId, ResultListener<MyCloudOrderBean> resultListener) {

        ApiParams apiParams = new ApiParams(API_LISTORDER_BY_CLIENT_TYPE, "1.0");
        apiParams.putPostData("clientType", "tuya_camera_store");
        apiParams.putPostData("userId", userId);
        apiParams.putPostData("instanceId", instanceId);
        asyncRequest(apiParams, MyCloudOrderBean.class, resultListener);

    }

    private static final String API_USER_CLOUD_SERVIED = "tuya.ia.served.userserved";

    public void getCloudServied(String uuId, String userId, ResultListener<CloudServiedBean> resultListener) {
        ApiParams apiParams = new ApiParams(API_USER_CLOUD_SERVIED, "1.0");
        apiParams.putPostData("clientType", "tuya_camera_store");
        apiParams.putPostData("servedInstanceId", uuId);
        apiParams.putPostData("userId", userId);
        asyncRequest(apiParams, CloudServiedBean.class, resultListener);
    }


    private static final String API_QUERY_PRICE = "tuya.ia.order.queryprice";

    /**
     * Quantity is always sent as 1; duration and pricingCycle together set the length being
     * priced.
     */
    public void queryCloudPrice(String commodityCode, int duration, String pricingCycle, String couponId, String userId, ResultListener<CloudPriceBean> resultListener) {
        ApiParams apiParams = new ApiParams(API_QUERY_PRICE, "1.0");
        apiParams.putPostData("commodityCode", commodityCode);
        apiParams.putPostData("quantity", 1);
        apiParams.putPostData("duration", duration);
        apiParams.putPostData("pricingCycle", pricingCycle);
        apiParams.putPostData("couponId", couponId);
        apiParams.putPostData("userId", userId);
        asyncRequest(apiParams, CloudPriceBean.class, resultListener);
    }

    private static final String API_BOOK_ORDER = "tuya.ia.order.bookorder";

    /**
     * devId goes out as instanceAlias, while instanceId is passed on separately.
     */
    public void bookOrder(String devId, String commodityCode, int duration, String pricingCycle, String couponId,
                          String paidProvider, String orderType, String userId, String instanceId, ResultListener<BookOrderBean> resultListener) {
        ApiParams apiParams = new ApiParams(API_BOOK_ORDER, "1.0");
        apiParams.putPostData("commodityCode", commodityCode);
        apiParams.putPostData("quantity", 1);
        apiParams.putPostData("duration", duration);
        apiParams.putPostData("pricingCycle", pricingCycle);
        apiParams.putPostData("couponId", couponId);
        apiParams.putPostData("userId", userId);
        apiParams.putPostData("paidProvider", paidProvider);
        // Paid type is fixed to app_pay, matching asyncPay, so booking and paying stay consistent.
        apiParams.putPostData("paidType", "app_pay");
        apiParams.putPostData("orderType", orderType);
        apiParams.putPostData("instanceId", instanceId);
        apiParams.putPostData("instanceAlias", devId);
        asyncRequest(apiParams, BookOrderBean.class, resultListener);
    }

    private static final String API_CANCEL_CLOUD_ORDER = "tuya.ia.order.cancelorder";

    /**
     * Response is parsed into a plain Result, carrying no order data back.
     */
    public void cancelCloudOrder(String orderId, ResultListener<Result> resultListener) {
        ApiParams apiParams = new ApiParams(API_CANCEL_CLOUD_ORDER, "1.0");
        apiParams.putPostData("orderId", orderId);
        asyncRequest(apiParams, Result.class, resultListener);
    }

    private static final String API_ASYNC_PAY = "tuya.ia.order.asyncpay";

    /**
     * Pays an existing order by id; returns the same bean as bookOrder so both flows can share one
     * handler.
     */
    public void asyncPay(String orderId, String paidProvider, ResultListener<BookOrderBean> resultListener) {
        ApiParams apiParams = new ApiParams(API_ASYNC_PAY, "1.0");
        apiParams.putPostData("orderId", orderId);
        apiParams.putPostData("paidProvider", paidProvider);
        apiParams.putPostData("paidType", "app_pay");
        asyncRequest(apiParams, BookOrderBean.class, resultListener);
    }

    private static final String API_IPC_VIDEO_LIST_QUERY = "tuya.m.ipc.video.query";

    /**
     * Uses asyncArrayList because the endpoint returns a list of day groups, not one object.
     */
    public void queryIPCVideoList(String devID, ResultListener<ArrayList<IPCVideosBean>> resultListener) {
        ApiParams apiParams = new ApiParams(API_IPC_VIDEO_LIST_QUERY, "1.0");
        apiParams.putPostData("devId", devID);
        asyncArrayList(apiParams, IPCVideosBean.class, resultListener);
    }

    private static final String API_VIDEO_QUERY = "tuya.m.ipc.video.get";

    /**
     * startTime picks the single clip to fetch and should match a clip's start time from the video
     * list.
     */
    public void queryIPCVideo(String devId, String startTime, ResultListener<VideoBean> resultListener) {
        ApiParams apiParams = new ApiParams(API_VIDEO_QUERY, "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("startTime", startTime);
        asyncRequest(apiParams, VideoBean.class, resultListener);
    }

}
