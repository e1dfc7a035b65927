/*
 * Screen shown when the user has no family, optionally right after one was removed, as signalled
 * by the whenFamilyRemove extra. A NoFamilyPresenter is started on create and again on each retry
 * tap, and it reports back through the INoFamilyView callbacks. onFamilyCreated sets up a
 * JoinRequestHelper, onFamilyJoined counts as success, and onError shows the create-failed state.
 * Success, whether from the presenter or from a child activity returning 2001, marks the family as
 * added. Only then can back press leave the screen.
 */
package com.tuya.smart.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.family.BlurBehind;
import com.calverex.smart.family.bean.FamilyBean;
import com.tuya.smart.family.view.INoFamilyView;

import java.util.concurrent.atomic.AtomicBoolean;

import com.calverex.smart.api.router.UrlRouter;
import unnamed.AppResources2;
import unnamed.JoinRequestCallback;
import unnamed.JoinRequestHelper;
import unnamed.NoFamilyPresenter;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.FamilyDataManager;

public class NoFamilyActivity extends BaseActivity implements INoFamilyView {

    private static final String TAG = NoFamilyActivity.class.getSimpleName();
    /**
     * Static so it can be read without an instance. It is set true in onStart and false in
     * onDestroy, but never cleared in onStop, so a stopped but not destroyed instance still reads
     * as alive.
     */
    public static final AtomicBoolean isAlive = new AtomicBoolean(false);
    private NoFamilyPresenter presenter;
    private JoinRequestHelper joinRequestHelper;
    private TextView createFamilyTips;
    private ImageView createFamilyIcon;
    private TextView createRetryButton;
    /**
     * Gate for onBackPressed. It is set only by onAddFamilySuccess and never reset.
     */
    private boolean familyAdded = false;
    /**
     * Read from the launching intent in initData. It decides whether the removal tips are shown
     * and whether success routes to devList.
     */
    private boolean fromFamilyRemove = false;
    private TextView removeFamilyTips;
    private ImageView removeFamilyIcon;

    @Override
    public void onStart() {
        AppMethodBeat.i(52655);
        super.onStart();
        isAlive.set(true);
        AppMethodBeat.o(52655);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(52656);
        super.onCreate(savedInstanceState);
        L.i(TAG, "NoFamilyActivity onCreate");
        setContentView(AppResources2.layout.family_activity_no_family);
        // initData must run first, because initView reads fromFamilyRemove to decide whether to
        // show the removal tips.
        initData();
        initView();
        AppMethodBeat.o(52656);
    }

    private void initData() {
        AppMethodBeat.i(52657);
        fromFamilyRemove = getIntent().getBooleanExtra("whenFamilyRemove", false);
        L.d(TAG, "launch no family activity when family remove : " + fromFamilyRemove);
        presenter = new NoFamilyPresenter(this, this);
        presenter.start();
        AppMethodBeat.o(52657);
    }

    private void initView() {
        AppMethodBeat.i(52658);
        removeFamilyTips = (TextView) findViewById(AppResources2.id.tv_family_remove_tips);
        removeFamilyIcon = (ImageView) findViewById(AppResources2.id.iv_family_remove);
        createFamilyIcon = (ImageView) findViewById(AppResources2.id.iv_family_create);
        createFamilyTips = (TextView) findViewById(AppResources2.id.tv_family_create_tips);
        createRetryButton = (TextView) findViewById(AppResources2.id.tv_family_create_retry);
        ViewUtil.setOnClickListener(createRetryButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(52650);
                ViewTrackerAgent.onClick(v);
                // Retry re-runs the same presenter start used in initData. The visible failure
                // views are not reset here.
                presenter.start();
                AppMethodBeat.o(52650);
            }
        });
        BlurBehind.getInstance().withAlpha(255).setBackground(this);
        if (fromFamilyRemove) {
            removeFamilyIcon.setVisibility(View.VISIBLE);
            removeFamilyTips.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(52658);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(52659);
        // Leaving is only allowed once a family has been added
        if (familyAdded) {
            setResult(2001);
            super.onBackPressed();
        } else {
            // Without a family, result -2 is stored but super is not called, so the press is
            // swallowed and the activity stays open.
            setResult(-2);
        }
        AppMethodBeat.o(52659);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(52660);
        // A child screen that returns 2001 is treated the same as joining. Other result codes are
        // ignored here.
        if (resultCode == 2001) {
            onAddFamilySuccess();
        }
        super.onActivityResult(requestCode, resultCode, data);
        AppMethodBeat.o(52660);
    }

    @Override
    public void onFamilyCreated(FamilyBean data) {
        AppMethodBeat.i(52661);
        // The helper is kept in a field so onDestroy can release it. Each callback given here
        // (reject success, reject failure, accept failure and do-nothing) logs and calls
        // presenter.refresh(true), so the screen re-queries after any of those outcomes.
        joinRequestHelper = JoinRequestHelper.builder().context(this).homeId(data.getHomeId())
                .familyName(data.getFamilyName()).callback(new JoinRequestCallback() {
                    @Override
                    public void onRejectSuccess(long homeId) {
                        AppMethodBeat.i(52651);
                        L.d(TAG, "onRejectSuccess homeId=" + homeId);
                        presenter.refresh(true);
                        AppMethodBeat.o(52651);
                    }

                    @Override
                    public void onRejectFailed(long homeId) {
                        AppMethodBeat.i(52652);
                        L.d(TAG, "onRejectFailed homeId=" + homeId);
                        presenter.refresh(true);
                        AppMethodBeat.o(52652);
                    }

                    @Override
                    public void onAcceptFailed(long homeId) {
                        AppMethodBeat.i(52653);
                        L.d(TAG, "onAcceptFailed homeId=" + homeId);
                        presenter.refresh(true);
                        AppMethodBeat.o(52653);
                    }

                    @Override
                    public void onDoNothing() {
                        AppMethodBeat.i(52654);
                        L.d(TAG, "onDoNothing ");
                        presenter.refresh(true);
                        AppMethodBeat.o(52654);
                    }
                }).build();
        AppMethodBeat.o(52661);
    }

    /**
     * Switches to the create-failed state. The create icon, tips and retry button become visible,
     * and the removal tips are hidden even when the screen was opened after a removal.
     */
    public void showCreateFailed() {
        AppMethodBeat.i(52662);
        L.d(TAG, "Failed to create family.");
        createFamilyIcon.setVisibility(View.VISIBLE);
        createFamilyTips.setVisibility(View.VISIBLE);
        createRetryButton.setVisibility(View.VISIBLE);
        removeFamilyTips.setVisibility(View.GONE);
        removeFamilyIcon.setVisibility(View.GONE);
        AppMethodBeat.o(52662);
    }

    /**
     * Records success three ways: familyAdded unlocks back press, result 2001 is set for the
     * caller, and the family list is refreshed. Only when the screen was opened after a removal
     * does it also route to devList.
     */
    private void onAddFamilySuccess() {
        AppMethodBeat.i(52663);
        L.i(TAG, "RESULT_ADD_FAMILY_SUC");
        familyAdded = true;
        setResult(2001);
        FamilyDataManager.refreshFamilies();
        if (fromFamilyRemove) {
            UrlRouter.execute(UrlRouter.buildIntent(this, "devList"));
        }
        AppMethodBeat.o(52663);
    }

    @Override
    public void onFamilyJoined(FamilyBean data) {
        AppMethodBeat.i(52664);
        onAddFamilySuccess();
        AppMethodBeat.o(52664);
    }

    @Override
    public void onError(String error, String values) {
        AppMethodBeat.i(52665);
        showCreateFailed();
        AppMethodBeat.o(52665);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(52666);
        isAlive.set(false);
        super.onDestroy();
        // joinRequestHelper stays null unless onFamilyCreated ran, hence the check.
        if (joinRequestHelper != null) {
            joinRequestHelper.release();
        }
        L.i(TAG, "NoFamilyActivity onDestroy ");
        AppMethodBeat.o(52666);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
