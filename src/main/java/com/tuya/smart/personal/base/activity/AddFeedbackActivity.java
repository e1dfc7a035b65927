/*
 * Lets the user write a feedback message and contact info and send it. initViews finds the message
 * and phone fields, keeps a live length counter under the message, and hides the keyboard when the
 * content area is tapped. Tapping send records an analytics event and calls
 * presenter.sendFeedback. The entered text is exposed through getFeedbackContent and
 * getContactInfo from IAddFeedbackView.
 */
package com.tuya.smart.personal.base.activity;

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

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.personal.base.model.IAddFeedbackView;

import com.calverex.stencil.utils.ActivityUtils;
import unnamed.AddFeedbackPresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.UmengHelper;
import unnamed.R;

public class AddFeedbackActivity extends BaseActivity implements View.OnClickListener, IAddFeedbackView {
    /**
     * messageEdit and phoneEdit hold the text that getFeedbackContent and getContactInfo return.
     */
    public EditText messageEdit;
    public EditText phoneEdit;
    private TextView inputTipView;
    private LinearLayout contentLayout;
    private AddFeedbackPresenter presenter;

    /**
     * initViews runs before initPresenter; the text watcher and send button only read presenter
     * once the user types or taps.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(45031);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_help_and_feedback);
        initToolbar();
        setupTitle();
        initViews();
        initPresenter();
        AppMethodBeat.o(45031);
    }

    private void initPresenter() {
        AppMethodBeat.i(45032);
        presenter = new AddFeedbackPresenter(this, this);
        AppMethodBeat.o(45032);
    }

    private void initViews() {
        AppMethodBeat.i(45033);
        inputTipView = (TextView) this.findViewById(R.id.tv_input_tip);
        messageEdit = (EditText) this.findViewById(R.id.message);
        this.contentLayout = (LinearLayout) this.findViewById(R.id.ll_content);
        messageEdit.clearFocus();
        phoneEdit = (EditText) this.findViewById(R.id.et_phone);
        this.findViewById(R.id.tv_send).setOnClickListener(this);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                AppMethodBeat.i(45029);
                // The limit is fetched from the presenter on every change rather than cached.
                int maxLength = presenter.getMaxLength();
                // A null Editable and an empty one both count as 0 characters.
                int currSize = s == null || s.length() == 0 ? 0 : s.length();
                // Only strictly more than the limit turns the counter red. With a limit of 200,
                // 201 characters show a red 201/200 through an HTML font tag, while 200 characters
                // show a plain 200/200.
                if (currSize > maxLength) {
                    String str = "<font color=\"#ff0000\">" + String.format("%s/%s", String.valueOf(currSize), String.valueOf(maxLength)) + "</font>";
                    inputTipView.setText(Html.fromHtml(str));
                } else {
                    String str = String.format("%s/%s", String.valueOf(currSize), String.valueOf(maxLength));
                    inputTipView.setText(str);
                }
                AppMethodBeat.o(45029);
            }
        };
        messageEdit.addTextChangedListener(watcher);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(45030);
                ViewTrackerAgent.onClick(v);
                // Tapping the blank content area closes the soft keyboard, using the layout's
                // window token.
                AddFeedbackActivity.this.hideKeyboard(contentLayout.getWindowToken());
                AppMethodBeat.o(45030);
            }
        });
        AppMethodBeat.o(45033);
    }


    private void setupTitle() {
        AppMethodBeat.i(45034);
        String title = getString(R.string.feedback_edit_title);
        setTitle(title);
        setDisplayHomeAsUpEnabled();
        getToolBar().setNavigationContentDescription(R.string.auto_test_enterfeedback_back);
        AppMethodBeat.o(45034);
    }


    @Override
    public void onDestroy() {
        AppMethodBeat.i(45035);
        super.onDestroy();
        AppMethodBeat.o(45035);
    }

    /**
     * A null token means the view is not attached to a window, so nothing is hidden.
     */
    private void hideKeyboard(final IBinder binder) {
        AppMethodBeat.i(45036);
        if (binder != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if the user forced it open explicitly.
            mInputMethodManager.hideSoftInputFromWindow(binder,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        AppMethodBeat.o(45036);
    }


    @Override
    public void onBackPressed() {
        AppMethodBeat.i(45037);
        // Back is handled by ActivityUtils instead of the default behaviour.
        ActivityUtils.finishActivity(this, 4);
        AppMethodBeat.o(45037);
    }

    /**
     * Returns the message exactly as typed, with no trimming; an empty field yields an empty
     * string.
     */
    @Override
    public String getFeedbackContent() {
        AppMethodBeat.i(45038);
        String msg = messageEdit.getEditableText().toString();
        AppMethodBeat.o(45038);
        return msg;
    }

    /**
     * Works the same way as getFeedbackContent, but reads the phone/contact field.
     */
    @Override
    public String getContactInfo() {
        AppMethodBeat.i(45039);
        String contactInfo = phoneEdit.getEditableText().toString();
        AppMethodBeat.o(45039);
        return contactInfo;
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(45040);
        ViewTrackerAgent.onClick(v);
        // Only the send button is routed here; the content area has its own listener.
        if (v.getId() == R.id.tv_send) {
            UmengHelper.onEvent(this, "event_send_feedback");
            L.d("FeedbackActivity", "sendFeedback");
            presenter.sendFeedback();

        }
        AppMethodBeat.o(45040);
    }

    @Override
    public String getPageName() {
        return "FeedbackActivity";
    }


    /**
     * Reports window focus changes to the Matrix tracer.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
