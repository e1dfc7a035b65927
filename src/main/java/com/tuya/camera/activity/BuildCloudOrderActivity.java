/*
 * Lets the user pick a cloud-storage plan for one camera and place an order. The presenter, built
 * from the launch intent, holds the order state. This activity forwards the month/year,
 * plus/minus, plan and pay taps to it through Rx streams, and shows what the presenter sends back:
 * current service, quantity, default plan and price. onResume asks the presenter for the user's
 * current service, except right after onActivityResult has handled a plan choice. All
 * subscriptions sit in one CompositeSubscription, which onDestroy releases before destroying the
 * presenter.
 */
package com.tuya.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.camera.bean.CloudServiedBean;
import com.tuya.camera.presenter.BuildCloudOrderPresenter;
import com.tuya.smart.camera.utils.PricingCycle;
import com.tuya.camera.view.IBuildCloudOrderView;
import com.tuya.camera.widget.rxbinding.RxCompoundButton;
import com.tuya.camera.widget.rxbinding.RxView;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.time.DateFormatUtils;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import com.calverex.smart.uispecs.component.ProgressUtils;

/**
 * Feature：购买云存储
 */
public class BuildCloudOrderActivity extends BaseActivity implements IBuildCloudOrderView {
    private static final String TAG = BuildCloudOrderActivity.class.getSimpleName();

    private Button mBtnGotoPay;
    private BuildCloudOrderPresenter mPresenter;
    private TextView mTVCloudNum;
    // 按月
    private RadioButton mRBMonth;
    // 按年
    private RadioButton mRBYear;
    // 显示账单价格
    private TextView mTVTotalAmount;

    // 云存储数量减
    private ImageView mIVCloudMuste;
    // 云存储数量加
    private ImageView mIVCloudPlus;
    // 默认的云存储套餐
    private TextView mTVCloudDefaultCommodity;
    private TextView mTvCameraDeviceName;
    private TextView mTvCloudServedCommodity;
    private TextView mTvGmtOrderEnd;
    private TextView mTvCloudCommodityName;
    private LinearLayout mLayoutCloudHeadBG;
    private CompositeSubscription mCompositeSubscription;
    private String mCameraName;
    private Subscription gotoPaySubscription;
    private Subscription monthSubcription;
    private Subscription yearSubcription;
    private Subscription cloudMusteSubscription;
    private Subscription cloudPlusSubscription;
    private Subscription defaultCommoditySubscription;
    /**
     * Set when onActivityResult accepted a plan choice, so that the following onResume skips its
     * service request. onResume resets it every time.
     */
    private boolean isActivityResult;

    /**
     * Static entry point. The camera name extra is read back in initView, and the presenter
     * receives the whole launch intent through getIntent.
     */
    public static void gotoCloudOrderActivity(String devId, String cameraName, Activity activity) {
        Intent intent = new Intent(activity, BuildCloudOrderActivity.class);
        intent.putExtra("extra_camera_devid", devId);
        intent.putExtra("extra_camera_name", cameraName);
        ActivityUtils.startActivity(activity, intent, 0,
                false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_order);
        // The presenter must exist before initView runs. initView calls setChecked(true) on the
        // month button, which fires the checked listener, and that listener calls mPresenter.
        initPresenter();
        initToolbar();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!isActivityResult){
            mPresenter.getUserServied();
        }
        // Cleared after every resume, so only the one resume that follows an accepted plan choice
        // skips the request.
        isActivityResult = false;
    }

    private void initPresenter() {
        mPresenter = new BuildCloudOrderPresenter(this, getIntent(), this);
    }

    private void initView() {
        mCompositeSubscription = new CompositeSubscription();
        mBtnGotoPay = (Button) findViewById(R.id.btn_goto_pay);
        // throttleFirst lets through only the first pay tap in any one-second window, so a quick
        // double tap calls buildOrder once.
        gotoPaySubscription = RxView.clicks(mBtnGotoPay).throttleFirst(1, TimeUnit.SECONDS).subscribe(action1);
        mCompositeSubscription.add(gotoPaySubscription);
        mLayoutCloudHeadBG = (LinearLayout) findViewById(R.id.ly_cloud_head_bg);
        mTvCameraDeviceName = (TextView) findViewById(R.id.tv_camera_device_name);
        mTvCloudServedCommodity = (TextView) findViewById(R.id.tv_cloud_served_commodity);
        mTvGmtOrderEnd = (TextView) findViewById(R.id.tv_gmt_order_end);
        mTvCloudCommodityName = (TextView) findViewById(R.id.tv_cloud_commodity_name);
        mRBMonth = (RadioButton) findViewById(R.id.rb_month);
        mRBYear = (RadioButton) findViewById(R.id.rb_year);
        // The two radio buttons are kept exclusive by hand: checking one unchecks the other. Only
        // the checked=true event sets the pricing cycle, so the unchecked event from the partner
        // button changes nothing.
        monthSubcription = RxCompoundButton.checkedChanges(mRBMonth).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    mRBYear.setChecked(false);
                    mPresenter.setPricingCycle(PricingCycle.MONTH);
                }
            }
        });
        mCompositeSubscription.add(monthSubcription);
        yearSubcription = RxCompoundButton.checkedChanges(mRBYear).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    mRBMonth.setChecked(false);
                    mPresenter.setPricingCycle(PricingCycle.YEAR);
                }

            }
        });
        mCompositeSubscription.add(yearSubcription);

        // Month is the default cycle. This call triggers the month listener, which unchecks year
        // and sends PricingCycle.MONTH to the presenter.
        mRBMonth.setChecked(true);
        mIVCloudMuste = (ImageView) findViewById(R.id.iv_cloud_muste);
        mIVCloudPlus = (ImageView) findViewById(R.id.iv_cloud_plus);
        // Quantity taps are throttled to one per 300 ms. The click streams emit an Integer that
        // action1 compares against view ids.
        cloudMusteSubscription = RxView.clicks(mIVCloudMuste).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(action1);
        mCompositeSubscription.add(cloudMusteSubscription);
        cloudPlusSubscription = RxView.clicks(mIVCloudPlus).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(action1);
        mCompositeSubscription.add(cloudPlusSubscription);
        mTVCloudNum = (TextView) findViewById(R.id.tv_cloud_num);
        mTVTotalAmount = (TextView) findViewById(R.id.tv_total_amount);
        mTVCloudDefaultCommodity = (TextView) findViewById(R.id.tv_cloud_default_commodity);
        // Plan-name taps are not throttled, unlike the other streams.
        defaultCommoditySubscription = RxView.clicks(mTVCloudDefaultCommodity).subscribe(action1);
        mCompositeSubscription.add(defaultCommoditySubscription);
        mCameraName = getIntent().getStringExtra("extra_camera_name");
        mTvCameraDeviceName.setText(String.format(getString(R.string.ipc_cloudstorage_status_cam), mCameraName));
    }

    /**
     * Shared handler for every click stream. It branches on the emitted view id, so a new
     * clickable view needs its id added here; any other id is ignored.
     */
    private final Action1<Integer> action1 = new Action1<Integer>() {
        @Override
        public void call(Integer idRes) {
            if (idRes == R.id.iv_cloud_muste) {
                mPresenter.cloudMuste();
            } else if (idRes == R.id.iv_cloud_plus) {
                mPresenter.cloudPlus();
            } else if (idRes == R.id.btn_goto_pay) {
                mPresenter.buildOrder();
            } else if (idRes == R.id.tv_cloud_default_commodity) {
                // Opens the plan list with the presenter's uuid and order type.
                CloudCommoditiesActivity.gotoCloudServiceCategoryActivity(BuildCloudOrderActivity.this, mPresenter.getUuid(), mPresenter
                        .getOrderType());
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops every click and checked stream before the presenter is torn down, so
        // no event reaches a destroyed presenter.
        mCompositeSubscription.unsubscribe();
        mCompositeSubscription.clear();
        mPresenter.onDestroy();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.ipc_cloudstorage_title));
        setDisplayHomeAsUpEnabled();
        // The listener does not look at which item was tapped: any menu item opens the order list
        // for this device's uuid.
        setMenu(R.menu.toobar_cloud_order_white, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                MyCloudOrderListActivity.gotoMyCloudOrderListActivity(mPresenter.getUuid(), BuildCloudOrderActivity.this);
                return true;
            }
        });
    }

    @Override
    public void displayCloudServied(String orderType, CloudServiedBean cloudServiedBean) {
        // Only "new" and "renew" change the header; any other order type leaves the layout as
        // inflated. For "new", the plan and expiry rows are hidden. For "renew", they are shown
        // with the plan name and end date, and the header switches to the enabled background.
        if ("new".equals(orderType)) {
            mTvCloudServedCommodity.setVisibility(View.GONE);
            mTvGmtOrderEnd.setVisibility(View.GONE);
            mTvCloudCommodityName.setText(getResources().getText(R.string.ipc_cloudstorage_status_off));
        } else if ("renew".equals(orderType)) {
            mTvCloudServedCommodity.setVisibility(View.VISIBLE);
            mTvGmtOrderEnd.setVisibility(View.VISIBLE);
            mLayoutCloudHeadBG.setBackgroundResource(R.drawable.ty_cloud_enabled_bg);
            mTvCloudCommodityName.setText(getResources().getString(R.string.ipc_cloudstorage_status_on));
            mTvCloudServedCommodity.setText(String.format(getString(R.string.ipc_cloudstorage_status_plan), cloudServiedBean
                    .getCommodityName()));

            // The long is passed to ISO_DATE_FORMAT as epoch milliseconds and printed as
            // yyyy-MM-dd in the default time zone. For example, 0 prints 1970-01-01 in a UTC zone.
            long endDate = cloudServiedBean.getServedEndDate();
            mTvGmtOrderEnd.setText(String.format(getString(R.string.ipc_cloudstorage_status_expire),
                    DateFormatUtils.ISO_DATE_FORMAT.format(endDate)));

        }
    }

    @Override
    public void startLoading() {
        ProgressUtils.show(this, R.string.loading);
    }

    @Override
    public void stopLoading() {
        ProgressUtils.dismiss();
    }

    @Override
    public void displayCloudNum(int num) {
        mTVCloudNum.setText(String.valueOf(num));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 10001 with non-null data counts as a plan choice. The presenter reads
        // the new plan from the intent, and the flag makes the next onResume skip its service
        // request.
        if(resultCode == 10001 && data != null){
            mPresenter.updateCommodity(data);
            isActivityResult = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void dislpayDefaultCloudCommodity(String commodityName) {
        mTVCloudDefaultCommodity.setText(commodityName);
    }

    @Override
    public void displayCloudPrice(String tradeAmount) {
        mTVTotalAmount.setText(tradeAmount);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
