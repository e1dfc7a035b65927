/*
 * Shows the screen for a user who belongs to no family and waits until one is joined or created.
 * In onCreate, initData reads the removal flag and starts NoFamilyPresenter loading. initView then
 * binds the views and shows the removal hint. Presenter callbacks drive the rest: a failed create
 * reveals a retry prompt, an invitation builds a FamilyAcceptHandler, and an added family ends the
 * flow through onAddFamilySuccess. Back presses are swallowed until familyAdded is set. The family
 * business service's refresh flag is set true in onStart and false in onDestroy.
 */
package com.tuya.smart.family.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.family.BlurBehind;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.bean.FamilyBean;
import com.tuya.smart.family.main.view.api.view.INoFamilyView;

import unnamed.ActivityCollector;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.FamilyAcceptHandler;
import unnamed.InviteCallback;
import unnamed.LayoutIds;
import unnamed.NoFamilyPresenter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import unnamed.ViewIds;

public class NoFamilyActivity extends BaseActivity implements INoFamilyView {
    public static final String TAG = NoFamilyActivity.class.getSimpleName();
    /**
     * Set only by onAddFamilySuccess; onBackPressed lets the screen close only after it becomes
     * true.
     */
    public boolean familyAdded = false;
    public NoFamilyPresenter presenter;
    public FamilyAcceptHandler acceptHandler;
    public ImageView ivFamilyCreate;
    public TextView tvFamilyCreateTips;
    public TextView tvFamilyCreateRetry;
    public TextView tvFamilyRemoveTips;
    public ImageView ivFamilyRemove;
    public AbsFamilyBusinessService familyBusinessService;

    /**
     * 移除家庭后进入该界面
     */
    public boolean fromFamilyRemove = false;


    @Override
    public void onCreateFamilyFailed(String familyName, String password) {
        showCreateFailedView();
    }

    /**
     * Both the presenter's onFamilyAdded and a child screen's result code 2001 end here. It marks
     * the family as added, returns 2001 to the caller and finishes every activity tracked by
     * ActivityCollector. The device list route is opened after that finishing call, so it is not
     * closed by it.
     */
    public final void onAddFamilySuccess() {
        L.i(TAG, "RESULT_ADD_FAMILY_SUC");
        familyAdded = true;
        setResult(2001);
        ActivityCollector.finishAll();
        //移除家庭后进入时，自动打开设备列表
        if (fromFamilyRemove) {
            UrlRouter.execute(UrlRouter.makeBuilder(this, "devList"));
        }
    }

    @Override
    public void showFamilyInvitation(FamilyBean familyBean) {
        // Each of the four accept/reject outcomes, success or failure, only calls
        // presenter.setEnabled(true). The handler is kept so onDestroy can release it.
        acceptHandler = FamilyAcceptHandler.builder().setActivity(this).setHomeId(familyBean.getHomeId())
                .setFamilyName(familyBean.getFamilyName()).setCallback(new InviteCallback() {
                    @Override
                    public void onAcceptFailed(long homeId) {
                        presenter.setEnabled(true);
                    }

                    @Override
                    public void onAcceptSuccess() {
                        presenter.setEnabled(true);
                    }

                    @Override
                    public void onRejectFailed(long homeId) {
                        presenter.setEnabled(true);

                    }

                    @Override
                    public void onRejectSuccess(long homeId) {
                        presenter.setEnabled(true);

                    }
                }).build();
    }


    @Override
    public void onFamilyAdded(FamilyBean familyBean) {
        onAddFamilySuccess();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * Shows the create icon, tip and retry link and hides the removal views, so the removal hint
     * from initView never shows alongside the failure state.
     */
    public void showCreateFailedView() {
        ivFamilyCreate.setVisibility(View.VISIBLE);
        tvFamilyCreateTips.setVisibility(View.VISIBLE);
        tvFamilyCreateRetry.setVisibility(View.VISIBLE);
        tvFamilyRemoveTips.setVisibility(View.GONE);
        ivFamilyRemove.setVisibility(View.GONE);

    }

    /**
     * Must run before initView, because initView reads fromFamilyRemove and the retry listener
     * calls the presenter created here.
     */
    public final void initData() {

        fromFamilyRemove = getIntent().getBooleanExtra("whenFamilyRemove", false);
        presenter = new NoFamilyPresenter(this, this);
        presenter.loadData();
    }

    public final void initView() {
        tvFamilyRemoveTips = (TextView) findViewById(ViewIds.tv_family_remove_tips);
        ivFamilyRemove = (ImageView) findViewById(ViewIds.iv_family_remove);
        ivFamilyCreate = (ImageView) findViewById(ViewIds.iv_family_create);
        tvFamilyCreateTips = (TextView) findViewById(ViewIds.tv_family_create_tips);
        tvFamilyCreateRetry = (TextView) findViewById(ViewIds.tv_family_create_retry);
        ViewUtil.setOnClickListener(tvFamilyCreateRetry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.loadData();
            }
        });
        // Alpha 0xFF applies the cached blur at full opacity behind this screen.
        BlurBehind.getInstance().setAlpha(0xFF).applyCachedBlur(this);
        if (fromFamilyRemove) {
            ivFamilyRemove.setVisibility(View.VISIBLE);
            tvFamilyRemoveTips.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child screen reporting 2001 is treated the same as a family added here.
        if (resultCode == 2001) {
            onAddFamilySuccess();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When no family exists yet, super.onBackPressed is skipped, so the screen stays open and
        // only its result becomes -2.
        if (familyAdded) {
            setResult(2001);
            super.onBackPressed();
        } else {
            // 尚未加入家庭时不关闭界面
            setResult(-2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i(TAG, "NoFamilyActivity onCreate");
        setContentView(LayoutIds.family_activity_no_family);
        // initData comes before initView (see above), and the service is looked up afterwards.
        // onStart follows onCreate, so the service is already present when onStart sets the flag.
        initData();
        initView();
        if (familyBusinessService == null) {
            familyBusinessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance()
                    .findService(AbsFamilyBusinessService.class.getName());
        }

    }

    @Override
    public void onDestroy() {
        if (familyBusinessService != null) {
            // Clears the refresh flag that onStart set. This happens before super.onDestroy, while
            // the handler is released after it.
            familyBusinessService.setNeedRefresh(false);
        }
        super.onDestroy();
        if (acceptHandler != null) {
            acceptHandler.destroy();
        }
        L.i(TAG, "NoFamilyActivity onDestroy ");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (familyBusinessService != null) {
            familyBusinessService.setNeedRefresh(true);
        }
    }
}
