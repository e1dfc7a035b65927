package com.tuya.smart.feedback.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.feedback.base.model.IAddFeedbackView;

import unnamed.AddFeedbackPresenter;
import unnamed.BaseActivity2;
import unnamed.ActivityNavigator;
import unnamed.FeedbackIds;
import unnamed.FeedbackLayouts;
import unnamed.FeedbackStrings;

public class AddFeedbackActivity extends BaseActivity2 implements IAddFeedbackView, View.OnClickListener {

    public AddFeedbackPresenter mPresenter;
    public TextView mInputTipView;
    public EditText mMessageInput;
    public LinearLayout mContentLayout;
    public EditText mPhoneInput;

    /**
     * The order matters: the view fields must exist before the presenter is built, since the text
     * watcher and click handler read both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FeedbackLayouts.personal_activity_help_and_feedback);
        initToolbar();
        setupTitle();
        initView();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against a presenter that was never created if onCreate failed before
        // initPresenter ran.
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public String getPageName() {
        return "FeedbackActivity";
    }

    @Override
    public String getContact() {
        // Returns an empty string, never null, when the field is blank; callers must do their own
        // emptiness checks.
        return mPhoneInput.getEditableText().toString();
    }

    @Override
    public String getFeedbackContent() {
        return mMessageInput.getEditableText().toString();
    }

    @Override
    public void onBackPressed() {
        // Back navigation goes through the navigator instead of the default finish, so the system
        // back key and this screen's exit share one path.
        ActivityNavigator.goBack(this, 4);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId() == FeedbackIds.tv_send) {
            mPresenter.submitFeedback();
        }
    }

    /**
     * A null token means the view is not attached to a window, so there is nothing to hide.
     */
    public final void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public final void setupTitle() {
        setTitle(getString(FeedbackStrings.feedback_edit_title));
        setDisplayHomeAsUpEnabled();
        getToolBar().setNavigationContentDescription(FeedbackStrings.auto_test_enterfeedback_back);
    }

    public final void initPresenter() {
        mPresenter = new AddFeedbackPresenter(this, this);
    }

    public final void initView() {
        mInputTipView = (TextView) findViewById(FeedbackIds.tv_input_tip);
        mMessageInput = (EditText) findViewById(FeedbackIds.message);
        mContentLayout = (LinearLayout) findViewById(FeedbackIds.ll_content);
        mMessageInput.clearFocus();
        mPhoneInput = (EditText) findViewById(FeedbackIds.et_phone);
        findViewById(FeedbackIds.tv_send).setOnClickListener(this);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit is read on every edit, so it follows the presenter if it changes; the
                // watcher needs a live presenter, which initPresenter supplies right after
                // initView.
                int maxCount = mPresenter.getMaxContentLength();
                int currentCount = 0;
                if (s != null) {
                    currentCount = s.length();
                }
                // The counter turns red once the limit is exceeded
                if (currentCount > maxCount) {
                    // Example: 205 characters with a limit of 200 shows "205/200" in red; exactly
                    // 200 stays plain.
                    String numStrColor = "<font color=\"#ff0000\">" + String.format("%s/%s", String.valueOf(currentCount), String.valueOf(maxCount)) + "</font>";
                    mInputTipView.setText(Html.fromHtml(numStrColor));
                } else {
                    mInputTipView.setText(String.format("%s/%s", String.valueOf(currentCount), String.valueOf(maxCount)));
                }
            }
        };
        mMessageInput.addTextChangedListener(textWatcher);

        // Tapping the empty content area dismisses the keyboard, since the layout has no other
        // click role.
        mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                hideSoftInput(mContentLayout.getWindowToken());
            }
        });
    }
}
