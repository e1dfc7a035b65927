/*
 * Screen where the user types feedback content and a contact, with a live length counter measured
 * against the presenter's limit. onCreate builds the views, wires the submit button and the
 * content text watcher, and then creates AddFeedbackPresenter with this activity as both its
 * context and its IAddFeedbackView. Submitting is left to the presenter. The view interface
 * exposes the content text through N6 and the contact text through Rb. Tapping the surrounding
 * container hides the soft keyboard.
 */
package com.calverex.smart.feedback.base.activity;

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

import com.calverex.smart.base.R;
import com.calverex.smart.feedback.base.model.IAddFeedbackView;
import com.calverex.smart.feedback.base.presenter.AddFeedbackPresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

public class AddFeedbackActivity
        extends BaseActivity
        implements IAddFeedbackView, View.OnClickListener {

    /**
     * Stays null until initPresenter, the last step of onCreate, which is why onDestroy checks it
     * before use.
     */
    private AddFeedbackPresenter presenter;

    public EditText contentEditText;
    public EditText contactEditText;
    private TextView counterView;
    private LinearLayout containerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calverex.smart.feedback.R.layout.d);
        initToolbar();
        initActionBar();
        initView();
        // The presenter is created after the views, yet the text watcher calls presenter.getMaxLength, so
        // text changes before this line would hit a null presenter.
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        // This listener is registered only on the submit button, so any other view id is ignored.
        if (v.getId() == com.calverex.smart.feedback.R.id.u) {
            presenter.submitFeedback();
        }
    }

    private void initActionBar() {
        setTitle(getString(com.calverex.smart.base.R.string.f0));
        setDisplayHomeAsUpEnabled();
    }

    private void initPresenter() {
        presenter = new AddFeedbackPresenter(this, this);
    }

    private void initView() {

        counterView = (TextView) findViewById(com.calverex.smart.feedback.R.id.r);
        contentEditText = (EditText) findViewById(com.calverex.smart.feedback.R.id.n);
        containerLayout = (LinearLayout) findViewById(com.calverex.smart.feedback.R.id.k);
        contentEditText.clearFocus();
        contactEditText = (EditText) findViewById(com.calverex.smart.feedback.R.id.d);

        findViewById(com.calverex.smart.feedback.R.id.u).setOnClickListener(this);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter turns red once the length exceeds getMaxLength; reaching the limit exactly
                // stays plain, e.g. 200/200 plain and 201/200 red.
                int maxNum = presenter.getMaxLength();
                // A null or empty Editable counts as 0, so clearing the field shows 0 over the
                // limit, e.g. 0/200.
                int length = (s == null || s.length() == 0) ? 0 : s.length();
                if (length > maxNum) {
                    // Only the over-limit text is wrapped in a font tag and parsed with
                    // Html.fromHtml, so the colour appears only past the limit and the normal
                    // branch sets plain text.
                    String htmlFormString = "<font color=\"#ff0000\">"
                            + String.format("%s/%s", String.valueOf(length), String.valueOf(maxNum))
                            + "</font>";
                    counterView.setText(Html.fromHtml(htmlFormString));
                } else {
                    counterView.setText(String.format("%s/%s", String.valueOf(length), String.valueOf(maxNum)));
                }
            }
        };
        contentEditText.addTextChangedListener(textWatcher);
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping outside the fields dismisses the keyboard by using the container's
                // window token.
                hideKeyboard(containerLayout.getWindowToken());
            }
        });
    }

    private void hideKeyboard(IBinder token) {
        // The token is null while the view is not attached to a window; nothing is hidden then.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    protected String getPageName() {
        return "FeedbackActivity";
    }

    @Override
    public void onBackPressed() {
        // Back press is delegated to ActivityUtils.finishActivity with mode 4 instead of the default finish.
        ActivityUtils.finishActivity(this, 4);
    }

    @Override
    public String N6() {
        // Reads the live text of the content field; an empty field yields an empty string.
        return contentEditText.getEditableText().toString();
    }

    @Override
    public String Rb() {
        // Reads the live text of the contact field in the same way as N6.
        return contactEditText.getEditableText().toString();
    }
}
