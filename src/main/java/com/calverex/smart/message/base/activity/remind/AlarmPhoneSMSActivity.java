/*
 * Shows one switch page for either the phone-call or the SMS alarm reminder, chosen by the tag
 * extra. The toolbar title, the on-page title and the PushType bound to the switch all follow that
 * one choice. AlarmSystemActivity.bindSwitch reads the stored value and saves changes for both
 * kinds.
 */
package com.calverex.smart.message.base.activity.remind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.message.R;
import com.calverex.smart.message.databinding.ActivityAlarmPhoneSmsBinding;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * The alarm reminder by phone call ("TAG_ALARM_PHONE") or by SMS ("TAG_ALARM_MESSAGE"): its switch.
 */
public class AlarmPhoneSMSActivity extends BaseActivity {
    private static final String EXTRA_TAG = "tag";
    private static final String EXTRA_HIDE_ENTRY = "hideEntry";

    public static void start(Activity activity, String tag) {
        // Callers without the flag send hideEntry as false.
        start(activity, tag, false);
    }

    /** hideEntry (a device's notice settings asks for it) rides in the intent; the page has no entry to hide yet. */
    public static void start(Activity activity, String tag, boolean hideEntry) {
        Intent intent = new Intent(activity, AlarmPhoneSMSActivity.class);
        intent.putExtra(EXTRA_TAG, tag);
        intent.putExtra(EXTRA_HIDE_ENTRY, hideEntry);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAlarmPhoneSmsBinding binding = ActivityAlarmPhoneSmsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Any tag other than "TAG_ALARM_MESSAGE", a missing (null) tag included, gives the
        // phone-call page.
        boolean sms = TextUtils.equals("TAG_ALARM_MESSAGE", getIntent().getStringExtra(EXTRA_TAG));
        // One string resource serves as both the toolbar title and the text shown in the page's
        // title view.
        int title = sms ? R.string.O0 : R.string.G0;
        initToolbar();
        setTitle(title);
        setDisplayHomeAsUpEnabled();
        binding.title.setText(title);
        // Runs after setContentView so the binding's switch exists; the PushType picks which
        // stored switch is shown and which one a change is saved to.
        AlarmSystemActivity.bindSwitch(this, binding.switchButton,
                sms ? PushType.PUSH_ALARM_SMS : PushType.PUSH_ALARM_PHONE);
    }

    @Override
    public String getPageName() {
        return "AlarmPhoneSMSActivity";
    }

    @Override
    public boolean needLogin() {
        return true;
    }
}
