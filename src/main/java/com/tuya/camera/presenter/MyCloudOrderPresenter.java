/*
 * Drives the cloud-storage order list: a model built from the camera uuid in the intent loads
 * orders and lets the user cancel one or pay for it again. Every incoming message first stops the
 * loading indicator. The list-success code then refreshes the list, the go-to-pay code opens a
 * payment dialog, the Alipay result code reads the payment result map, and the cancel-success code
 * toasts and closes the screen. In the pay dialog, two mutually exclusive radio buttons pick the
 * provider, and the confirm button starts loading and asks the model to pay again.
 */
package com.tuya.camera.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.tuya.camera.R;
import com.tuya.camera.bean.CloudOrderBean;
import com.tuya.camera.model.IMyCloudOrderModel;
import com.tuya.camera.model.MyCloudOrderModel;
import com.tuya.camera.view.IMyCloudOrderView;
import com.tuya.smart.camera.widget.dialog.BaseDialog;
import com.tuya.smart.camera.widget.dialog.NormalDialog;
import com.tuya.smart.camera.widget.dialog.ViewConvertListener;
import com.tuya.smart.camera.widget.dialog.ViewHolder;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.easypay.pay.PayProvider;

import java.util.Map;

import com.calverex.smart.utils.ToastUtil;

public class MyCloudOrderPresenter extends BasePresenter {
    private IMyCloudOrderView mView;
    private IMyCloudOrderModel mModel;

    private Context mContext;
    /**
     * 去支付
     */
    public static final int MSG_GOTO_PAY_ORDER = 12000;
    /**
     * 支付宝支付反馈
     */
    public static final int MAG_PAY_PROVIDER_BY_ZFB = 13000;
    /**
     * 支付失败
     */
    public static final int MAG_PAY_PROVIDER_FAILURE = 13001;

    public static final int MSG_CANCEL_ORDER_SUCCESS = 10001;
    public static final int MSG_CANCEL_ORDER_ERROR = 10010;
    public static final int MSG_CANCEL_ORDER_FAILURE = 10011;

    public static final int MSG_GET_ORDER_LIST_SUCCESS = 11000;
    public static final int MSG_GET_ORDER_LIST_FAILURE = 11001;
    /**
     * Created in handleGotoPay and dismissed by handlePayResult on status 9000, so the dialog must
     * already have been shown before a successful result is handled.
     */
    private NormalDialog cloudPayDialog;
    private String mUuid;

    public MyCloudOrderPresenter(Context context, Intent intent, IMyCloudOrderView myCloudOrderView) {
        super(context);
        this.mContext = context;
        this.mView = myCloudOrderView;
        mUuid = intent.getStringExtra("extra_camera_uuid");

        mModel = new MyCloudOrderModel(context, mUuid,mHandler);
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Loading is stopped before the switch, so a reply with no case of its own, such as a
        // failure code, also clears the indicator.
        stopLoading();
        switch (msg.what) {
            //获取列表
            case MSG_GET_ORDER_LIST_SUCCESS:
                handleCloudList();
                break;
                //支付
            case MSG_GOTO_PAY_ORDER:
                handleGotoPay();
                break;
                //支付反馈
            case MAG_PAY_PROVIDER_BY_ZFB:
                handlePayResult(msg);
                break;
                //取消订单
            case MSG_CANCEL_ORDER_SUCCESS:
                handleCancelOrder();
                break;

        }
        return super.handleMessage(msg);
    }



    /**
     * msg.obj is expected to be a map with resultStatus, result and memo keys. The memo is toasted
     * in every case; only status 9000, which the code treats as a completed payment, closes the
     * dialog and exits the view.
     */
    private void handlePayResult(Message msg) {

        @SuppressWarnings("unchecked")
        Map<String, String> result = (Map<String, String>) msg.obj;
        String resultStatus = result.get("resultStatus");
        String s = result.get("result");
        String memo = result.get("memo");
        ToastUtil.showToast(mContext,memo);
        if (resultStatus.equals("9000")) {
            //完成支付
            cloudPayDialog.dismiss();
            mView.exit();

        }

    }

    private void handleGotoPay() {
        // A new dialog is built for each go-to-pay message, and its views are wired only when
        // convertView runs.
        cloudPayDialog = (NormalDialog) new NormalDialog().setLayoutId(R.layout.dialog_cloud_pay);
        cloudPayDialog.setmViewConvertListener(new ViewConvertListener() {
            @Override
            protected void convertView(final ViewHolder viewHolder, BaseDialog dialog) {
                viewHolder.setOncheckedChangeListener(R.id.ra_cloud_pay_zfb, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Each radio button clears the other when checked and sets the model's
                        // provider, so the two act as one group and the model keeps the provider
                        // of whichever button was checked last.
                        if (isChecked) {
                            RadioButton radioButton = viewHolder.getView(R.id.ra_cloud_pay_wx);
                            radioButton.setChecked(false);
                            mModel.setPayProvider(PayProvider.ALIPAY);
                        }
                    }
                });

                viewHolder.setOncheckedChangeListener(R.id.ra_cloud_pay_wx, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            RadioButton radioButton = viewHolder.getView(R.id.ra_cloud_pay_zfb);
                            radioButton.setChecked(false);
                            mModel.setPayProvider(PayProvider.WECHAT_PAY);
                        }
                    }
                });

                viewHolder.setOnClickListener(R.id.btn_confirm_cloud_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Loading starts here and is cleared by the next message the model sends
                        // back, since handleMessage stops it first.
                        startLoading();
                        mModel.repeatPay();
                    }
                });
                // The confirm label is the format string filled with the model's trade amount as
                // text.
                viewHolder.setText(R.id.btn_confirm_cloud_pay, String.format(mContext.getString(R.string.ipc_cloudstorage_buy_confirm), String.valueOf(mModel.getTradeAmount())));
            }
        });
        // The cast requires mContext to be an AppCompatActivity, because the dialog is shown
        // through its support fragment manager.
        cloudPayDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "myOrderDialog");

    }

    private void handleCancelOrder() {
        ToastUtil.showToast(mContext,"取消订单成功");
       mView.exit();
    }

    /**
     * Only the cancel and go-to-pay button ids trigger an action; any other id does nothing.
     */
    public void onClick(@IdRes int id, CloudOrderBean cloudOrderBean){
        if (R.id.btn_cancel_pay == id){
            mModel.gotoCancelCloudOrder(cloudOrderBean);
        }else  if (R.id.btn_listorder_item_goto_pay== +id){
            mModel.gotoPayCloudOrder(cloudOrderBean);
        }
    }

    private void startLoading() {
        mView.startLoading();
    }

    private void stopLoading() {
        mView.stopLoading();
    }

    private void handleCloudList() {
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
