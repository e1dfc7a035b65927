/*
 * Drives the cloud storage purchase screen for one camera. Results from BuildCloudOrderModel
 * arrive through the shared handler and are handled in handleMessage. They form a chain: served
 * status decides new or renewal order type and triggers a commodity query, and the commodity
 * result triggers a price query whose result is shown. buildOrder opens a payment dialog whose
 * confirm button asks the model to create the order. Quantity, pricing cycle and commodity changes
 * from the view are passed straight to the model.
 */
package com.tuya.camera.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.tuya.camera.R;
import com.tuya.camera.bean.CloudCommoditiesBean;
import com.tuya.camera.bean.CloudCommodityBean;
import com.tuya.camera.bean.CloudPriceBean;
import com.tuya.camera.bean.CloudServiedBean;
import com.tuya.camera.model.BuildCloudOrderModel;
import com.tuya.camera.model.IBuildCloudOrderModel;
import com.tuya.smart.camera.utils.PricingCycle;
import com.tuya.camera.view.IBuildCloudOrderView;
import com.tuya.smart.camera.widget.dialog.BaseDialog;
import com.tuya.smart.camera.widget.dialog.NormalDialog;
import com.tuya.smart.camera.widget.dialog.ViewConvertListener;
import com.tuya.smart.camera.widget.dialog.ViewHolder;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.easypay.pay.PayProvider;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import com.calverex.smart.utils.ToastUtil;

public class BuildCloudOrderPresenter extends BasePresenter {

    public static final String EXTRA_ORDER_TYPE = "order_type";
    public static final String NEW_BUY = "new";
    public static final String RE_NEW = "renew";
    public static final String RUNNING = "running";
    public static final String EXPIRE = "expire";


    public static final int MSG_USER_CLOUD_SERVIED_FAILURE = 10000;
    public static final int MSG_USER_CLOUD_SERVIED = 10001;
    public static final int MSG_CLOUD_COMMODITIES = 10002;
    public static final int MSG_QUERY_CLOUD_PRICE = 10003;
    public static final int MAG_PAY_PROVIDER_BY_ZFB = 11001;

    private Context mContext;
    private IBuildCloudOrderModel mModel;
    private IBuildCloudOrderView mView;
    private String mDevId;
    private String mUUId;
    private String mOrderType = NEW_BUY;
    /**
     * Set only by buildOrder; handlePayResult dismisses it.
     */
    private NormalDialog cloudPayDialog;

    /**
     * The device id comes from the "extra_camera_devid" intent extra, and its uuid is read from
     * the device bean. The model receives mHandler, which is how its results come back to
     * handleMessage.
     */
    public BuildCloudOrderPresenter(Context context, Intent intent, IBuildCloudOrderView orderView) {
        super(context);
        this.mContext = context;
        this.mView = orderView;

        String devId = intent.getStringExtra("extra_camera_devid");
        this.mDevId = devId;

        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        mUUId = deviceBean.getUuid();
        mModel = new BuildCloudOrderModel(context, mHandler, mUUId, devId);
    }

    /**
     * Every branch falls through to super.handleMessage, whose return value is the result. Each
     * branch that ends a loading phase stops the loading indicator before it shows data or an
     * error.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USER_CLOUD_SERVIED:
                handleCloudServied();
                break;

            case MSG_CLOUD_COMMODITIES:
                handleCloudCommodites();
                // Once the default commodity is known, the price is queried for it; the loading
                // shown here ends at MSG_QUERY_CLOUD_PRICE.
                queryPrice();
                break;

            case 2002:
                stopLoading();
                handleCreateOrderFailure(msg);
                break;

            case MSG_QUERY_CLOUD_PRICE:
                stopLoading();
                handleCloudPrice();
                break;

            case MAG_PAY_PROVIDER_BY_ZFB:
                stopLoading();
                handlePayResult(msg);
                break;
            case 2001:
                stopLoading();
                mView.showToast(R.string.ipc_cloudstorage_buy_method);
                break;
        }
        return super.handleMessage(msg);
    }

    public void handleCreateOrderFailure(Message msg) {
        // Expects msg.obj to be a Result and shows its error text.
        Result result = (Result) msg.obj;
        mView.showToast(result.error);
    }

    //获取设备的状态
    public void getUserServied() {
        mModel.getUserServied();
    }

    private void queryPrice() {
        startLoading();
        mModel.queryPrice();
    }

    private void startLoading() {
        mView.startLoading();
    }

    private void stopLoading() {
        mView.stopLoading();
    }

    /**
     * Expects msg.obj to be a String, and expects buildOrder to have created cloudPayDialog before
     * a pay result arrives.
     */
    private void handlePayResult(Message msg) {
        String payResult = (String) msg.obj;
        ToastUtil.showToast(mContext, payResult);
        cloudPayDialog.dismiss();
    }

    private void handleCloudPrice() {
        CloudPriceBean cloudPriceBean = mModel.getCloudPrice();
        displayCloudPrice(cloudPriceBean);
    }

    /**
     * The Alipay and WeChat Pay radio buttons are kept mutually exclusive by hand: checking one
     * unchecks the other and sets the model's pay provider.
     */
    public void buildOrder() {
        cloudPayDialog = (NormalDialog) new NormalDialog()
                .setLayoutId(R.layout.dialog_cloud_pay);
        cloudPayDialog.setmViewConvertListener(new ViewConvertListener() {
            @Override
            protected void convertView(final ViewHolder viewHolder, BaseDialog dialog) {
                viewHolder.setOncheckedChangeListener(R.id.ra_cloud_pay_zfb, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            RadioButton wx_radioBtn = viewHolder.getView(R.id.ra_cloud_pay_wx);
                            wx_radioBtn.setChecked(false);
                            mModel.setPayProvider(PayProvider.ALIPAY);
                        }
                    }
                });
                viewHolder.setOncheckedChangeListener(R.id.ra_cloud_pay_wx, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            RadioButton zfb_radioBtn = viewHolder.getView(R.id.ra_cloud_pay_zfb);
                            zfb_radioBtn.setChecked(false);
                            mModel.setPayProvider(PayProvider.WECHAT_PAY);
                        }
                    }
                });
                viewHolder.setOnClickListener(R.id.btn_confirm_cloud_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mView.startLoading();
                        mModel.createOrder();
                    }
                });
                // Listeners are attached first, so if this changes the button's state, the Alipay
                // listener runs and sets ALIPAY as the default provider.
                viewHolder.setChecked(R.id.ra_cloud_pay_zfb, true);
                // The confirm label is formatted with the model's current trade amount, so a price
                // must already have been loaded.
                viewHolder.setText(R.id.btn_confirm_cloud_pay, String.format(mContext.getString(R.string.ipc_cloudstorage_buy_confirm), String.valueOf(mModel.getCloudPrice().getTradeAmount())));
            }
        });
        // mContext must be an AppCompatActivity, since the dialog needs its support fragment
        // manager.
        cloudPayDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "dialog");

    }


    private void displayCloudPrice(CloudPriceBean cloudPriceBean) {
        mView.displayCloudPrice(String.valueOf(cloudPriceBean.getTradeAmount()));

    }

    private void handleCloudCommodites() {
        CloudCommoditiesBean cloudCommoditiesBean = mModel.getCloudCommodities();
        // With a null result nothing is shown and no commodity code is set on the model.
        if (cloudCommoditiesBean != null) {
            dislpayDefaultCloudCommodity(cloudCommoditiesBean.getDefaultCommodity().getCommodityName());
            mModel.setCommodityCode(cloudCommoditiesBean.getDefaultCommodity().getCommodityCode());
        }
    }

    private void dislpayDefaultCloudCommodity(String cloudCommodityName) {
        mView.dislpayDefaultCloudCommodity(cloudCommodityName);
    }

    private void handleCloudServied() {
        CloudServiedBean cloudServiedBean = mModel.getCloudServied();
        // Only a served status of "running" makes the order a renewal and keeps the bean for
        // display. Any other status, or no bean, makes it a new purchase and passes null to the
        // view.
        if (cloudServiedBean != null && RUNNING.equals(cloudServiedBean.getServedStatus())) {
            mOrderType = RE_NEW;
        } else {
            mOrderType = NEW_BUY;
            cloudServiedBean = null;
        }

        displayCloudServied(mOrderType, cloudServiedBean);
        // The model gets the order type before the commodity query, so the query runs for the
        // chosen type.
        mModel.setOrderType(mOrderType);
        mModel.queryCommodity();
    }

    private void displayCloudServied(String orderType, CloudServiedBean cloudServiedBean) {
        mView.displayCloudServied(orderType, cloudServiedBean);
    }

    public void updateCommodity(Intent intent) {
        // Expects the result intent to carry a serializable CloudCommodityBean under "commodity".
        // It becomes the model's commodity and is displayed.
        CloudCommodityBean commodityBean = (CloudCommodityBean) intent.getSerializableExtra("commodity");
        mModel.setCommodityCode(commodityBean.getCommodityCode());
        dislpayDefaultCloudCommodity(commodityBean.getCommodityName());
    }

    public void setPricingCycle(PricingCycle cycle) {
        mModel.setPricingCycle(cycle);
    }

    public void putCloudNum(int count) {
        mModel.setCloudNum(count);
    }

    public void cloudMuste() {
        // The model changes the count and returns it, and the view shows the returned value.
        int musteNum = mModel.cloudMuste();
        mView.displayCloudNum(musteNum);
    }

    public void cloudPlus() {
        int plusNum = mModel.cloudPlus();
        mView.displayCloudNum(plusNum);
    }

    public String getOrderType() {
        return mOrderType;
    }

    public String getUuid() {
        return mUUId;
    }

    /**
     * The model is cast to BaseModel to release its resources before the presenter's own teardown.
     */
    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }


}
