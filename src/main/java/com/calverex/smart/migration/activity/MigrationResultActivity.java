/*
 * Final screen of a migration: the presenter reads the launching intent in loadData and calls
 * showSuccess or showFailure, which set the icon, title and message. The toolbar back button and
 * the retry text both route to the presenter instead of closing the screen directly, so the
 * presenter decides what back and retry do.
 */
package com.calverex.smart.migration.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.smart.migration.R;
import com.calverex.smart.migration.presenter.MigrationResultPresenter;
import com.calverex.smart.migration.view.IMigrationResultView;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.stencil.base.activity.BaseActivity;

public class MigrationResultActivity extends BaseActivity implements IMigrationResultView {
    private ImageView icon;
    private TextView titleText, messageText, retryView;
    private MigrationResultPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.migrationResultLayout);
        initToolbar();
        initView();
        // The presenter is created after the views are bound because loadData may call showSuccess
        // or showFailure immediately.
        initPresenter();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in onCreate.
        presenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return MigrationResultActivity.class.getName();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.migrationTitle));
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    @Override
    protected void setDisplayHomeAsUpEnabled() {
        // Back is routed to presenter.onBackClick. The listener reads the presenter field when
        // tapped, so creating the presenter later in onCreate is enough.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBackClick();
            }
        };
        if (-1 == mTitleBarColor) {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK_WHITE.getResId(), onClickListener);
        } else {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK.getResId(), onClickListener);
        }
    }

    private void initData() {
        presenter.loadData();
    }

    private void initPresenter() {
        presenter = new MigrationResultPresenter(this, this, getIntent());
    }

    private void initView() {
        icon = findViewById(R.id.resultIconId);
        titleText = findViewById(R.id.resultTitleId);
        messageText = findViewById(R.id.resultMessageId);
        retryView = findViewById(R.id.retryTextId);
    }

    @Override
    public void showSuccess(String data) {
        icon.setImageResource(R.drawable.successIcon);
        titleText.setText(getResources().getText(R.string.migrationSuccessText));
        messageText.setText(data);
        // Only the success path makes the retry view visible and binds its click to
        // presenter.retry.
        retryView.setVisibility(View.VISIBLE);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.retry();
            }
        });
    }

    @Override
    public void showFailure(String message) {
        // Failure leaves the retry view's visibility and listener as the layout, or an earlier
        // showSuccess call, left them.
        icon.setImageResource(R.drawable.failureIcon);
        titleText.setText(getResources().getText(R.string.migrationFailureText));
        messageText.setText(message);
    }
}
