/*
 * Shown when the user has no family: it asks NoFamilyPresenter to load one and then reacts to the
 * presenter's view callbacks. A created family brings up an invitation dialog, and every outcome
 * of that dialog calls refreshFamily(true). A joined family, or a child page returning 2001, ends
 * in onAddFamilySuccess. Load errors switch to an empty state with a retry button that reloads.
 * From onStart until onDestroy the page marks itself as showing on the family business service,
 * and the back key closes it only after a family was added.
 */
package com.calverex.smart.family.main.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.api.listener.InvitationResultListener;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.main.presenter.NoFamilyPresenter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.api.view.INoFamilyView;
import com.calverex.smart.space.container.utils.BlurBehind;
import com.calverex.smart.family.widget.InvitationDialog;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.event.EventSender;

@SuppressLint("ThingCheckDestroy")
public class NoFamilyActivity extends BaseActivity implements INoFamilyView {
    private static final String TAG = "NoFamilyActivity";
    private NoFamilyPresenter presenter;
    private ImageView emptyIllustration;
    private TextView emptyDescription;
    private TextView retryButton;
    private InvitationDialog invitationDialog;
    /**
     * Set only by onAddFamilySuccess; onBackPressed reads it to choose between result 2001 and
     * staying open with result -2.
     */
    private boolean addFamilySucceeded = false;
    /**
     * Read from the whenFamilyRemove extra, which defaults to false; it shows the remove icon and
     * tip and makes a successful add also open the device list.
     */
    private boolean launchedByFamilyRemove = false;

    private ImageView removeIcon;
    private TextView removeTip;
    private AbsFamilyBusinessService businessService;

    /**
     * Result 2001 and the family-added event go out every time this runs, and the page closes
     * (back to the home, as the older no-family page closed its screens); the device list is
     * opened only if this page was shown because a family was removed.
     */
    private void onAddFamilySuccess() {
        L.i(TAG, "RESULT_ADD_FAMILY_SUC");
        addFamilySucceeded = true;
        setResult(2001);
        EventSender.sendFamilyAdded();
        finish();
        if (launchedByFamilyRemove) {
            UrlRouter.execute(UrlRouter.makeBuilder(this, "devList"));
        }
    }

    private void initData() {
        // This must run before initView, which reads the flag to decide whether to show the remove
        // hint.
        launchedByFamilyRemove = getIntent().getBooleanExtra("whenFamilyRemove", false);
        presenter = new NoFamilyPresenter(this, this);
        presenter.loadFamily();
    }

    private void initView() {
        removeTip = findViewById(R.id.k2);
        removeIcon = findViewById(R.id.f0);
        emptyIllustration = findViewById(R.id.e0);
        emptyDescription = findViewById(R.id.j2);
        retryButton = findViewById(R.id.i2);
        ViewUtil.setClickListener(retryButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the same load that initData starts.
                presenter.loadFamily();
            }
        });

        BlurBehind.getInstance()
                .setAlpha(255)
                .applyCachedBackground(this);
        if (launchedByFamilyRemove) {
            removeIcon.setVisibility(View.VISIBLE);
            removeTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCreateError(String errorCode, String errorMessage) {
        showEmptyState();
    }

    /**
     * Switches to the error state: the illustration, text and retry button appear, and the remove
     * hint is hidden even when the page was opened by a family removal.
     */
    public void showEmptyState() {
        emptyIllustration.setVisibility(View.VISIBLE);
        emptyDescription.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        removeTip.setVisibility(View.GONE);
        removeIcon.setVisibility(View.GONE);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void showFamilyCreated(FamilyBean familyBean) {
        // The dialog is kept in a field so onDestroy can dismiss it; accepting or rejecting,
        // whether it succeeds or fails, always leads to the same refreshFamily(true) call.
        invitationDialog = InvitationDialog.builder()
                .setActivity(this)
                .setHomeId(familyBean.getHomeId())
                .setFamilyName(familyBean.getFamilyName())
                .setListener(new InvitationResultListener() {
                    @Override
                    public void onAcceptFailed(long homeId) {
                        presenter.refreshFamily(true);
                    }

                    @Override
                    public void onAcceptSuccess() {
                        presenter.refreshFamily(true);

                    }

                    @Override
                    public void onRejectFailed(long homeId) {
                        presenter.refreshFamily(true);
                    }

                    @Override
                    public void onRejectSuccess(long homeId) {
                        presenter.refreshFamily(true);
                    }
                })
                .show();
    }

    @Override
    public void showFamilyJoined(FamilyBean familyBean) {
        onAddFamilySuccess();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child page that returns 2001 counts as a successful add, whatever the request code.
        if (resultCode == 2001) {
            onAddFamilySuccess();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When no family was added, super is not called, so the back key leaves the page open and
        // only records result -2.
        if (addFamilySucceeded) {
            setResult(2001);
            super.onBackPressed();
        } else {
            setResult(-2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i(TAG, "NoFamilyActivity onCreate");
        setContentView(R.layout.q);
        initData();
        initView();
        // The service is looked up once; if none is registered, the showing flag is never set or
        // cleared.
        if (null == businessService) {
            businessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findService(AbsFamilyBusinessService.class.getName());
        }
    }

    @Override
    protected void onDestroy() {
        if (null != businessService) {
            // Pairs with onStart: the flag stays true from the first start until destroy,
            // including while the page is stopped.
            businessService.setNoFamilyPageShowing(false);
        }
        super.onDestroy();
        // Dismisses an invitation dialog that is still open so it does not outlive this activity.
        if (invitationDialog != null) {
            invitationDialog.dismiss();
        }
        L.i(TAG, "NoFamilyActivity onDestroy ");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != businessService) {
            businessService.setNoFamilyPageShowing(true);
        }
    }
}
