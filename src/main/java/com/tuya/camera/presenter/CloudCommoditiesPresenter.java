/*
 * Presents the cloud-storage commodities for one camera and order type, both read from the
 * launching intent. The model is created on the inherited handler and signals with message 0 that
 * its data is ready. The presenter then pulls the options and the default commodity from the model
 * into the view. A tap is resolved by the model, and a non-null commodity closes the screen with
 * EXIT_RESULT_CODE and the chosen bean under INTENT_COMMODITY.
 */
package com.tuya.camera.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.camera.bean.CloudCommoditiesBean;
import com.tuya.camera.bean.CloudCommodityBean;
import com.tuya.camera.model.CloudCommoditiesModel;
import com.tuya.camera.model.ICloudCommoditiesModel;
import com.tuya.camera.view.ICloudCommoditiesView;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;

public class CloudCommoditiesPresenter extends BasePresenter {
    public static final String INTENT_COMMODITY = "commodity";
    public static final int EXIT_RESULT_CODE = 10001;

    private ICloudCommoditiesView mView;
    private Context mContext;

    private String mUuid;
    private String mOrderType;

    private ICloudCommoditiesModel mModel;

    public CloudCommoditiesPresenter(Context context, Intent intent, ICloudCommoditiesView view) {
        super(context);
        mContext = context;
        mView = view;
        // Both extras are null when missing from the intent, and they reach the model as they are.
        mUuid = intent.getStringExtra("extra_camera_uuid");
        mOrderType = intent.getStringExtra("order_type");
        mModel = new CloudCommoditiesModel(context, mHandler, mUuid, mOrderType);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                handleCloudCommodities();
                break;

            default:
                break;
        }
        return super.handleMessage(msg);
    }

    private void handleCloudCommodities() {
        // The model must supply a default commodity, because its code is read without a null
        // check.
        CloudCommoditiesBean bean = mModel.updateData();
        mView.updateSettingList(bean.getOptions());
        mView.setDefaultCommodity(bean.getDefaultCommodity().getCommodityCode());
    }

    public void onClick(Object data) {
        CloudCommodityBean  bean = mModel.onClick((CloudCommodityBean) data);
        // A null from the model means the tap selected nothing, so the screen stays open.
        if(bean != null){
            Intent intent = new Intent();
            intent.putExtra(INTENT_COMMODITY, bean);
            mView.exit(EXIT_RESULT_CODE, intent);
        }
    }
    @Override
    public void onDestroy(){
        ((BaseModel)mModel).onDestroy();
        super.onDestroy();
    }
}
