/*
 * Loads the signed-in user's cloud storage orders for one uuid, turns them into rows, and handles
 * cancel and repay requests, reporting each outcome to the handler by numeric code. The
 * constructor starts the order query at once, so the rows are filled only when the query's
 * callback runs. That callback sends 11000 when the rows are ready and 11001 on failure. Paying
 * takes two steps: gotoPayCloudOrder remembers the order and sends 12000. Then, after
 * setPayProvider, repeatPay asks the server for a pay order and runs the Alipay PayTask on a new
 * thread, posting its result map as 13000.
 */
package com.tuya.camera.model;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.tuya.camera.adapter.item.CancelPaidCloudOrderItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.PaidCloudOrderItem;
import com.tuya.camera.adapter.item.UnPaidCloudOrderItem;
import com.tuya.camera.bean.BookOrderBean;
import com.tuya.camera.bean.CloudOrderBean;
import com.tuya.camera.bean.MyCloudOrderBean;
import com.tuya.camera.bean.Result;
import com.tuya.camera.business.CloudActionBusiness;
import com.tuya.camera.utils.DelegateUtil;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.tuya.smart.easypay.pay.PayProvider;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyCloudOrderModel extends BaseModel implements IMyCloudOrderModel {
    private CloudActionBusiness mBusiness;
    /**
     * Rows are only appended, never cleared, and getListShowData returns this same list.
     */
    private List<IDisplayableItem> mShowData = new ArrayList<>();
    private String mUuid;
    private User mUser;
    /**
     * The order chosen by gotoPayCloudOrder; repeatPay and getTradeAmount read it.
     */
    private CloudOrderBean mCloudOrderBean;

    public MyCloudOrderModel(Context ctx, String uuid, SafeHandler handler) {
        super(ctx, handler);
        this.mUuid = uuid;
        // The user is read once here; its uid is passed to the order query.
        mUser = ThingHomeSdk.getUserInstance().getUser();
        initMyCloudOrderList();
    }

    /**
     * @desc 查询我的云存储订单列表
     */
    private void initMyCloudOrderList() {
        // Cancel and repay reuse this client, and onDestroy releases it.
        mBusiness = new CloudActionBusiness();
        mBusiness.queryListCloudOrderByClientType(mUuid, mUser.getUid(), new Business.ResultListener<MyCloudOrderBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, MyCloudOrderBean mycloudOrderBean, String s) {
                // 11001 reports a failed order query; no rows are added.
                mHandler.sendEmptyMessage(11001);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, MyCloudOrderBean mycloudOrderBean, String s) {
                initShowData(mycloudOrderBean);
            }
        });
    }


    private void initShowData(MyCloudOrderBean mycloudOrderBean) {
        // A null order bean sends no message at all, neither 11000 nor 11001.
        if (mycloudOrderBean != null) {
            List<CloudOrderBean> showData = mycloudOrderBean.getOrderList();
            for (CloudOrderBean cloudOrderBean : showData) {
                // Only the statuses unpaid, paid and canceled become rows and any other status is
                // skipped. For example, orders with statuses unpaid, paid and refunding give one
                // unpaid row and one paid row.
                String orderStatus = cloudOrderBean.getOrderStatus();
                //unpaid(未支付)
                if ("unpaid".equals(orderStatus)) {
                    UnPaidCloudOrderItem unPaidCloudOrderItem = DelegateUtil.generateUnPaidCloudOrderItem(cloudOrderBean);
                    mShowData.add(unPaidCloudOrderItem);
                    //paid(已支付)
                } else if ("paid".equals(orderStatus)) {
                    PaidCloudOrderItem paidCloudOrderItem = DelegateUtil.generatePaidCloudOrderItem(cloudOrderBean);
                    mShowData.add(paidCloudOrderItem);
                    //canceled(已取消)
                } else if ("canceled".equals(orderStatus)) {
                    CancelPaidCloudOrderItem cancelPaidCloudOrderItem = DelegateUtil.generateCancelPaidCloudOrderItem(cloudOrderBean);
                    mShowData.add(cancelPaidCloudOrderItem);
                }
            }
            // Sent once, after every order has been mapped, so the view can read the finished
            // list.
            mHandler.sendEmptyMessage(11000);
        }
    }

    private void cancelCloudOrder(CloudOrderBean orderBean) {
        mBusiness.cancelCloudOrder(orderBean.getOrderId(), new Business.ResultListener<Result>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Result result, String s) {
                // 10011 reports a failed cancel request.
                mHandler.sendEmptyMessage(10011);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Result result, String s) {
                handleCancelCloudOrder(result);
            }
        });
    }


    private void handleCancelCloudOrder(Result result) {
        // A success callback with a null Result still counts as failed (10010); any non-null
        // Result gives 10001 whatever it holds.
        if (result == null) {
            mHandler.sendEmptyMessage(10010);
        } else {
            mHandler.sendEmptyMessage(10001);
        }
    }

    @Override
    public void gotoCancelCloudOrder(CloudOrderBean orderBean) {
        cancelCloudOrder(orderBean);
    }


    private PayProvider mPayProvider;

    @Override
    public void setPayProvider(PayProvider provider) {
        mPayProvider = provider;
    }


    @Override
    public void repeatPay() {
        // The order id and provider name come from gotoPayCloudOrder and setPayProvider, so both
        // must run first; 13001 reports a failed request.
        mBusiness.asyncPay(mCloudOrderBean.getOrderId(), mPayProvider.getName(), new Business.ResultListener<BookOrderBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, BookOrderBean bookOrderBean, String s) {
                mHandler.sendEmptyMessage(13001);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, BookOrderBean bookOrderBean, String s) {
                handleBookOrder(bookOrderBean);
            }
        });
    }

    /**
     * 重新支付云订单
     *
     * @param bookOrderBean
     */
    private void handleBookOrder(BookOrderBean bookOrderBean) {
        // The order info string from the server's extend map is the input the Alipay PayTask
        // takes.
        final String orderInfo = bookOrderBean.getExtendMap().getOrderInfo();
        Runnable payRunable = new Runnable() {
            @Override
            public void run() {
                // mContext is cast to Activity, so this model must be built with an Activity
                // context; payV2 waits for the payment to finish, which is why it runs on its own
                // thread.
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 13000;
                // The raw result map from payV2 is posted under 13000 for the handler to
                // interpret.
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunable);
        payThread.start();
    }

    @Override
    public String getTradeAmount() {
        // Until an order is chosen the amount reads "0".
        return mCloudOrderBean != null ? mCloudOrderBean.getTradeAmount() : "0";
    }

    private void payCloudOrder(CloudOrderBean orderBean) {
        mCloudOrderBean = orderBean;
        // 12000 tells the view an order was chosen; payment itself starts only when repeatPay is
        // called.
        mHandler.sendEmptyMessage(12000);
    }

    @Override
    public void gotoPayCloudOrder(CloudOrderBean orderBean) {
        payCloudOrder(orderBean);
    }

    @Override
    public void onDestroy() {
        // Releases the business client created in initMyCloudOrderList.
        mBusiness.onDestroy();
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        return mShowData;
    }
}
