/*
 * Shows the outcome of an information export from two intent extras. initData reads isSuccessful
 * and email before initView chooses between two layouts. The success layout shows the email; the
 * failure layout swaps the image, tint and texts and hides the email. The done button, the
 * toolbar's up arrow and the back key each open PrivacyPolicySettingActivity rather than only
 * closing the page.
 */
package com.calverex.smart.privacy.setting.ui;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calverex.smart.R;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

public class InformationExportResultActivity extends BaseActivity implements View.OnClickListener {
    private static final String pageName = "InformationExportResultActivity";
    private ImageView statusImage;
    private TextView titleText;
    private TextView descriptionText;
    private TextView emailText;
    private Button doneButton;

    private boolean isSuccessful;
    private String email;

    private void openPrivacyPolicySetting() {
        Intent intent = new Intent(this, PrivacyPolicySettingActivity.class);
        ActivityUtils.startActivity(this, intent, 1, true);
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing isSuccessful extra counts as success, so the success texts are the default.
        isSuccessful = intent.getBooleanExtra("isSuccessful", true);
        email = intent.getStringExtra("email");
    }

    private void initView() {
        doneButton = (Button) findViewById(R.id.n);
        statusImage = (ImageView) findViewById(R.id.B);
        titleText = (TextView) findViewById(R.id.C);
        descriptionText = (TextView) findViewById(R.id.A);
        emailText = (TextView) findViewById(R.id.m);

        // Failure replaces the layout's image, title and description, tints the image with
        // MULTIPLY, and hides the email line.
        if (!isSuccessful) {
            statusImage.setImageResource(R.drawable.a);
            statusImage.setColorFilter(ContextCompat.getColor(this, com.calverex.smart.theme.R.color.B), PorterDuff.Mode.MULTIPLY);
            titleText.setText(getString(R.string.u));
            descriptionText.setText(getString(R.string.v));
            emailText.setVisibility(View.GONE);
        } else {
            // A null email leaves whatever text the layout already holds.
            if (email != null) {
                emailText.setText(email);
            }
        }

        doneButton.setOnClickListener(this);
    }

    @Override
    protected String getPageName() {
        return pageName;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        hideTitleBarLine();
        setTitle(getString(R.string.t));
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyPolicySetting();
            }
        });
    }

    @Override
    public void onBackPressed() {
        openPrivacyPolicySetting();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.n) {
            openPrivacyPolicySetting();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c);
        initToolbar();
        initData();
        initView();
    }
}
