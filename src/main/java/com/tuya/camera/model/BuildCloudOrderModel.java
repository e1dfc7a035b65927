/*
 * Drives the order of a cloud service for one device: it queries the available commodities, the
 * user's current service and a live price, then books an order and hands the payment details to
 * EasyPay. Every request goes through one CloudActionBusiness. Each successful reply is stored in
 * a field and announced to the handler by a numeric message, so the caller reads the result
 * afterwards through the matching getter. The selection (commodity code, pricing cycle, quantity,
 * order type, pay provider) is set through setters, and changing the code, the cycle or the
 * quantity re-queries the price.
 */
package com.tuya.camera.model;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.camera.bean.BookOrderBean;
import com.tuya.camera.bean.CloudCommoditiesBean;
import com.tuya.camera.bean.CloudPriceBean;
import com.tuya.camera.bean.CloudServiedBean;
import com.tuya.camera.business.CloudActionBusiness;
import com.tuya.smart.camera.utils.PricingCycle;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.tuya.smart.easypay.listener.OnPayCallBack;
import com.tuya.smart.easypay.pay.PayProvider;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import unnamed.EasyPay;
import unnamed.PayParams;

public class BuildCloudOrderModel extends BaseModel implements
        IBuildCloudOrderModel, OnPayCallBack {


    private String mCommodityCode;
    private String mOrderType;
    private PricingCycle mPricingCycle;
    private PayProvider mPayProvider;
    /**
     * Quantity starts at 1; cloudMuste keeps it from going below 1, while cloudPlus and
     * setCloudNum put no upper bound on it.
     */
    private int mNum = 1;
    private CloudActionBusiness mBusiness;
    private String devId;

    private CloudCommoditiesBean mCloudCommodities;
    private CloudServiedBean mCloudServiedBean;
    private CloudPriceBean mCloudPriceBean;

    private String mUuid;
    private User mUser;

    public BuildCloudOrderModel(Context context, SafeHandler handler,String uuid, String devId) {
        super(context, handler);
        mUuid = uuid;
        this.devId = devId;
        mBusiness = new CloudActionBusiness();
        // Captured once here; its uid is sent with every commodity, service, price and order
        // request, so a later change of user is not picked up.
        mUser = ThingHomeSdk.getUserInstance().getUser();
    }

    @Override
    public void queryCommodity() {
        // mOrderType must be set through setOrderType first, otherwise null is sent as the order
        // type; a failed reply posts nothing to the handler.
        mBusiness.queryCommodity(mOrderType, mUuid, mUser.getUid(), new Business.ResultListener<CloudCommoditiesBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, CloudCommoditiesBean cloudCommoditiesBean, String s) {

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, CloudCommoditiesBean cloudCommoditiesBean, String s) {
                handleCloudCommodity(cloudCommoditiesBean);
            }
        });
    }

    private void handleCloudCommodity(CloudCommoditiesBean cloudCommoditiesBean) {
        // The reply is stored before 10002 is posted, so a handler reacting to the message finds
        // it through getCloudCommodities.
        mCloudCommodities = cloudCommoditiesBean;
        mHandler.sendEmptyMessage(10002);
    }

    @Override
    public void getUserServied() {
        mBusiness.getCloudServied(mUuid, mUser.getUid(), new Business.ResultListener<CloudServiedBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, CloudServiedBean cloudServiedBean, String s) {
                // Unlike the commodity and price queries, a failure here is reported, as message
                // 10000 with no data.
                mHandler.sendEmptyMessage(10000);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, CloudServiedBean cloudServiedBean, String s) {
                handleUserServiced(cloudServiedBean);
            }
        });
    }

    private void handleUserServiced(CloudServiedBean cloudServiedBean) {
        mCloudServiedBean = cloudServiedBean;
        mHandler.sendEmptyMessage(10001);
    }

    @Override
    public void createOrder() {
        // Without a provider name no order is booked: 2001 is posted and the method returns before
        // any request. mPricingCycle must already be set, because its value is read
        // unconditionally below.
        if (mPayProvider == null || mPayProvider.getName() == null) {
            mHandler.sendEmptyMessage(2001);
            return;
        }
        // Sends the selected commodity, quantity, cycle value and provider name, plus an empty
        // string in the same slot queryPrice also leaves empty; a successful reply continues in
        // handleBookOrder.
        mBusiness.bookOrder(devId,mCommodityCode, mNum, mPricingCycle.getValue(), "", mPayProvider.getName(), mOrderType, mUser.getUid(), mUuid, new Business.ResultListener<BookOrderBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, BookOrderBean bookOrderBean, String s) {
                resultError(2002, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, BookOrderBean bookOrderBean, String s) {
                handleBookOrder(bookOrderBean);
            }
        });
    }

    //订单创建成功，发起支付
    private void handleBookOrder(BookOrderBean bookOrderBean) {
        // Each payment field from the order's extend map is copied only when non-empty, so
        // PayParams keeps whatever it holds for the missing ones.
        String orderInfo = bookOrderBean.getExtendMap().getOrderInfo();
        PayParams params = new PayParams();
        // mContext must be an Activity here, otherwise the cast throws ClassCastException.
        params.setActivity((Activity) mContext);
        if (!TextUtils.isEmpty(orderInfo)) {
            params.setOrderInfo(orderInfo);
        }
        if (!TextUtils.isEmpty(bookOrderBean.getExtendMap().getAppid())) {
            params.setAppid(bookOrderBean.getExtendMap().getAppid());
        }
        if (!TextUtils.isEmpty(bookOrderBean.getExtendMap().getNoncestr())) {
            params.setNoncestr(bookOrderBean.getExtendMap().getNoncestr());
        }
        if (!TextUtils.isEmpty(bookOrderBean.getExtendMap().getPackage_())) {
            params.setPackage(bookOrderBean.getExtendMap().getPackage_());
        }
        if (!TextUtils.isEmpty(bookOrderBean.getExtendMap().getPartnerid())) {
            params.setPartnerid(bookOrderBean.getExtendMap().getPartnerid());
        }
        if (!TextUtils.isEmpty(bookOrderBean.getExtendMap().getPrepayid())) {
            params.setPrepayid(bookOrderBean.getExtendMap().getPrepayid());
        }
        if (!TextUtils.isEmpty(bookOrderBean.getExtendMap().getSign())) {
            params.setSign(bookOrderBean.getExtendMap().getSign());
        }
        if (!TextUtils.isEmpty(bookOrderBean.getExtendMap().getTimestamp())) {
            params.setTimestamp(bookOrderBean.getExtendMap().getTimestamp());
        }
        EasyPay easyPay = EasyPay.create(params);
        // Registering this model as the callback routes the payment outcome to the onPayResult
        // methods below.
        easyPay.setPayCallBack(this);
        easyPay.setPayProvider(mPayProvider);
    }


    @Override
    public void queryPrice() {
        // Reads both mCommodityCode and mPricingCycle; because setCommodityCode, cloudMuste and
        // cloudPlus all call this, setPricingCycle has to come before any of them.
        mBusiness.queryCloudPrice(mCommodityCode, mNum, mPricingCycle.getValue(), "", mUser.getUid(), new Business.ResultListener<CloudPriceBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, CloudPriceBean cloudPriceBean, String s) {

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, CloudPriceBean cloudPriceBean, String s) {
                handleCloudPrice(cloudPriceBean);
            }
        });
    }

    //返回最终价格
    private void handleCloudPrice(CloudPriceBean cloudPriceBean) {
        mCloudPriceBean = cloudPriceBean;
        mHandler.sendEmptyMessage(10003);
    }

    @Override
    public void setCommodityCode(String code) {
        this.mCommodityCode = code;
        queryPrice();
    }

    @Override
    public void setPricingCycle(PricingCycle pricingCycle) {
        this.mPricingCycle = pricingCycle;
        queryPrice();
    }

    @Override
    public void setPayProvider(PayProvider payProvider) {
        this.mPayProvider = payProvider;
    }

    @Override
    public void setCloudNum(int num) {
        // Unlike the other quantity changes, this does not re-query the price.
        this.mNum = num;
    }

    @Override
    public void setOrderType(String orderType) {
        this.mOrderType = orderType;
    }

    @Override
    public int cloudMuste() {
        // Worked example: mNum 3 becomes 2, the price is re-queried and 2 is returned; mNum 1
        // drops to 0, is reset to 1, no query is sent and 1 is returned.
        mNum--;
        if (mNum < 1) {
            mNum = 1;
        } else {
            queryPrice();
        }
        return mNum;
    }

    @Override
    public int cloudPlus() {
        // Example: 2 becomes 3 and the price for 3 is requested.
        mNum++;
        queryPrice();
        return mNum;
    }

    @Override
    public CloudCommoditiesBean getCloudCommodities() {
        // The three getters return what the last successful reply stored, or null until one
        // arrives.
        return mCloudCommodities;
    }

    @Override
    public CloudServiedBean getCloudServied() {
        return mCloudServiedBean;
    }

    @Override
    public CloudPriceBean getCloudPrice() {
        return mCloudPriceBean;
    }

    @Override
    public void onDestroy() {
        mBusiness.onDestroy();
    }

    @Override
    public void onPayResultSuccess(String result) {
        // The raw result string travels as the message object with what 11001.
        Message message = new Message();
        message.what = 11001;
        message.obj = result;
        mHandler.sendMessage(message);
    }

    @Override
    public void onPayResultCancel(String result) {

    }

    @Override
    public void onPayResuktFailure(String result) {

    }

}
