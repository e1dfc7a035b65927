/*
 * Lets the user choose the notice channels for a scene and passes the list to
 * PushOperatorPresenter when the toolbar's Next button is tapped. The presenter supplies the list
 * through showPushOperators, and the adapter and the thirdPartInfos field share it. Toggling
 * changes beans in that list and then sets it on the adapter again. Call and SMS channels need a
 * bound mobile number and a positive times count. Without a number a bind dialog opens, and
 * without times PhoneBuyActivity opens, and its return starts a presenter refresh for that
 * channel.
 */
package com.tuya.smart.scene.action.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.scene.action.adapter.PushOperateAdapter;
import com.tuya.smart.scene.action.view.IPushOperatorView;
import com.tuya.smart.scene.base.bean.ThirdPartInfoBean;
import com.tuya.smart.scene.biz.ui.R;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.PushOperatorPresenter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.router.UrlBuilder;

public class PushOperatorActivity extends BaseActivity implements IPushOperatorView {

    private static final String TAG = PushOperatorActivity.class.getSimpleName();
    private PushOperatorPresenter presenter;
    private RecyclerView recyclerView;
    private PushOperateAdapter adapter;
    /**
     * Set by showPushOperators and read by toggleItem and setItemChecked, so item taps must come
     * after the presenter has sent the list.
     */
    private List<ThirdPartInfoBean> thirdPartInfos;
    private TextView saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_push_operator);
        initToolbar();
        // initSaveButton runs before initRecyclerView because initRecyclerView sets saveButton's
        // text color.
        initSaveButton();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.scene_select_notice_way));
        initRecyclerView();
        initPresenter();

    }

    private void initSaveButton() {
        saveButton = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // The adapter's items are sent as they are, each with its own checked flag.
                List<ThirdPartInfoBean> thirdPartInfoList = adapter.getItems();
                presenter.saveOperators(thirdPartInfoList);
            }
        });
        saveButton.setText(R.string.next);

        saveButton.setContentDescription(getString(R.string.auto_test_toolbar_next));
    }

    private void initRecyclerView() {


        recyclerView = (RecyclerView) findViewById(R.id.rv_func_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new PushOperateAdapter(this);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new PushOperateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ThirdPartInfoBean thirdPartInfoBean, int position) {
                String nameKey = thirdPartInfoBean.getNameKey();
                // Only the call and SMS channels get the mobile and purchase checks; every other
                // channel toggles directly.
                if (TextUtils.equals(nameKey, "personal_push_call_service") || TextUtils.equals(nameKey, "personal_push_sms_service")) {
                    String mobile = ThingHomeSdk.getUserInstance().getUser().getMobile();
                    LoginUserService loginUserService = (LoginUserService) MicroServiceManager.getInstance().findService(LoginUserService.class.getName());
                    // The bind dialog appears only when the user's mobile is empty and the login
                    // service is missing or reports no bound mobile.
                    if (TextUtils.isEmpty(mobile) && (null == loginUserService || !loginUserService.isMobileBound())) {
                        showBindDialog(nameKey);

                    } else if (thirdPartInfoBean.getTimes() > 0 || TextUtils.equals(thirdPartInfoBean.getNameKey(), "personal_push_message_service")) {
                        toggleItem(position);

                    } else {
                        String url = thirdPartInfoBean.getUrl();
                        // Buy type 1 means call and 2 means SMS; PhoneBuyActivity uses it to pick
                        // its layout, and it also serves as the request code.
                        int buyType = 1;
                        if (TextUtils.equals(nameKey, "personal_push_call_service")) {
                            buyType = 1;

                        } else if (TextUtils.equals(nameKey, "personal_push_sms_service")) {
                            buyType = 2;
                        }
                        openPhoneBuy(url, buyType);
                        // The item is forced to unchecked while the buy page is opened.
                        setItemChecked(position, false);
                    }
                } else {
                    toggleItem(position);
                }
            }
        });
        saveButton.setTextColor(getResources().getColor(R.color.primary_button_bg_color));
    }

    /**
     * Flips the bean's flag and gives the same list back to the adapter so the row redraws.
     */
    private void toggleItem(int position) {
        ThirdPartInfoBean thirdPartInfoBean = thirdPartInfos.get(position);
        thirdPartInfoBean.setChecked(!thirdPartInfoBean.isChecked());
        thirdPartInfos.set(position, thirdPartInfoBean);
        adapter.setData(thirdPartInfos);
    }

    private void setItemChecked(int position, boolean isChecked) {
        ThirdPartInfoBean thirdPartInfoBean = thirdPartInfos.get(position);
        thirdPartInfoBean.setChecked(isChecked);
        thirdPartInfos.set(position, thirdPartInfoBean);
        adapter.setData(thirdPartInfos);
    }

    private void openPhoneBuy(String url, int type) {
        Intent intent = new Intent(this, PhoneBuyActivity.class);
        intent.putExtra("key", type);
        intent.putExtra("url", url);
        // The buy type doubles as the request code that onActivityResult matches.
        ActivityUtils.startActivityForResult(this, intent, type, 3, false);
    }

    private void showBindDialog(String nameKey) {
        String message;
        if (TextUtils.equals(nameKey, "personal_push_call_service")) {
            message = getString(R.string.scene_bind_phone_tips);

        } else {
            message = getString(R.string.scene_bind_note_tips);
        }

        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                getResources().getString(R.string.scene_usage_tip), message,
                getString(R.string.ty_bind_phone_num_now),
                getString(R.string.cancel), false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        // Confirm routes to the completeInformation page with an empty mobile and
                        // a viewType of 7; both buttons return true.
                        UrlBuilder urlBuilder = new UrlBuilder(PushOperatorActivity.this, "completeInformation");
                        Bundle bundle = new Bundle();
                        bundle.putString("mobile", "");
                        bundle.putInt("viewType", 7);
                        urlBuilder.putExtras(bundle);
                        UrlRouter.execute(urlBuilder);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }

    private void initPresenter() {
        presenter = new PushOperatorPresenter(this, this);
    }

    @Override
    public String getPageName() {
        return PushOperatorActivity.class.getSimpleName();
    }


    @Override
    public void showPushOperators(List<ThirdPartInfoBean> thirdPartInfos) {
        this.thirdPartInfos = thirdPartInfos;
        adapter.setData(thirdPartInfos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request codes are the buy types passed to openPhoneBuy: 1 call, 2 sms
        if (requestCode == 1) {
            // The refresh runs for any result code, so closing the prompt without buying also
            // refreshes the channel.
            if (null != presenter) {
                presenter.refreshCallService();
            }
        } else if (requestCode == 2) {
            if (null != presenter) {
                presenter.refreshSmsService();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onDestroy();
        }
    }
}
