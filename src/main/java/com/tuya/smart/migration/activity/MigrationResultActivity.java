/*
 * Result screen at the end of a migration, fed by a presenter built from the launching intent.
 * After views and presenter are set up, loadResult asks the presenter to report back through
 * showSuccess or showFailure. Each of these fills the icon, title and tip. Retry taps and the
 * toolbar back arrow are both handed to the presenter.
 */
package com.tuya.smart.migration.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.migration.R$drawable;
import com.calverex.smart.migration.view.IMigrationResultView;

import unnamed.MigrationViewIds;
import unnamed.MigrationLayouts;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import unnamed.MigrationStrings;
import unnamed.MigrationResultPresenter;
import com.calverex.stencil.base.activity.BaseActivity;

public class MigrationResultActivity extends BaseActivity implements IMigrationResultView {

    public TextView titleText;
    public ImageView iconImage;
    public TextView tipText;
    public TextView retryButton;
    public MigrationResultPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MigrationLayouts.migration_activity_result);
        initToolbar();
        initView();
        // initView runs first so the result callbacks triggered by initData find the views bound.
        initPresenter();
        initData();
    }

    public final void initPresenter() {
        presenter = new MigrationResultPresenter(this, this, getIntent());
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(MigrationStrings.ty_migration_toolbar_title));
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    public final void initView() {

        iconImage = findViewById(MigrationViewIds.iv_migration_result_icon);
        titleText = findViewById(MigrationViewIds.tv_migration_result);
        tipText = findViewById(MigrationViewIds.tv_migration_result_tip);
        retryButton = findViewById(MigrationViewIds.tv_retry_button);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    public final void initData() {
        presenter.loadResult();
    }

    @Override
    public String getPageName() {
        return MigrationResultActivity.class.getName();
    }

    /**
     * Sets the failed icon and failed title and puts the given tip below them. It then reveals the
     * retry button and wires it to presenter.retry.
     */
    @Override
    public void showSuccess(String tip) {
        iconImage.setImageResource(R$drawable.migration_failed_icon);
        titleText.setText(getResources().getText(MigrationStrings.ty_migration_state_failed));
        tipText.setText(tip);
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.retry();
            }
        });

    }

    /**
     * Sets the success icon and success title with the given tip. The retry button is left as the
     * layout or an earlier call set it.
     */
    @Override
    public void showFailure(String tip) {
        iconImage.setImageResource(R$drawable.migration_success_icon);
        titleText.setText(getResources().getText(MigrationStrings.ty_migration_state_success));
        tipText.setText(tip);
    }

    @Override
    public void setDisplayHomeAsUpEnabled() {
        // Back here goes through presenter.onBackClick, so the presenter decides what leaving the
        // result page does.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                presenter.onBackClick();
            }
        };
        // The -1 check picks the white or normal back icon, and both icons get the same listener.
        if (-1 == mTitleBarColor) {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK_WHITE.getResId(), listener);
        } else {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK.getResId(), listener);
        }
    }


}
