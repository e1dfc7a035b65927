/*
 * Shows a pushed alarm on its own screen: intent extras fill a title and four labelled rows
 * (device, event type, family and time) in a height-capped list. Scrolling that list shows or
 * hides a mask overlay through the bottom callback. The jump button hands the device id and link
 * to the presenter, which reports back through the IPushAlarmView methods. While alive, the
 * activity is registered on the SDK event bus, and each further alarm group raises a counter on a
 * link to the message center. Media playback starts in onCreate and stops in onPause.
 */
package com.tuya.smart.pushcenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.pushcenter.R;
import com.tuya.smart.pushcenter.bean.PushAlarmGroupBean;
import com.tuya.smart.pushcenter.error.PushErrorCodeEnum;
import com.tuya.smart.pushcenter.error.PushExceptionStatHelper;
import com.tuya.smart.pushcenter.event.IAlarmsReceiveEvent;
import com.tuya.smart.pushcenter.presenter.PushAlarmPresent;
import com.calverex.smart.pushcenter.view.adapter.AlarmItemAdapter;
import com.calverex.smart.pushcenter.view.adapter.AlarmItemRecyclerView;
import com.calverex.smart.pushcenter.view.adapter.OnBottomCallback;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.ActivityWindowHelper;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ContextDrawableHelper;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.widget.util.TintDrawableUtil;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.stencil.component.media.PlayMediaEnum;
import com.calverex.smart.api.MicroContext;
import unnamed.StatusBarUtil;

public class PushAlarmActivity extends BaseActivity implements View.OnClickListener, IAlarmsReceiveEvent, IPushAlarmView {

    private static final String TAG = "PUSH-PushAlarmActivity";

    /**
     * Created in onCreate after the views, so it is null before then, hence the null check in
     * onDestroy.
     */
    private PushAlarmPresent pushAlarmPresent;

    //title
    private TextView tvTitle;
    private String title;

    //more alarms
    private TextView tvMoreAlarms;
    /**
     * Counts alarm groups received over the event bus since this instance was created; onNewIntent
     * leaves it untouched.
     */
    private int moreAlarmsCount = 0;


    //close
    private ImageView imgClose;

    private Button btnJump;

    private LinearLayout llRecyclerMask;

    //recycler view
    private AlarmItemRecyclerView recyclerItems;
    public   AlarmItemAdapter adapter;

    /**
     * Extras read by parseIntentData; these fields are still null when itemContent below is built.
     */
    private String deviceName;
    private String eventType;
    private String gName;
    private String time;
    private String link;
    private String deviceId;


    /**
     * Field initializers copy the four fields while they are still null, so the array starts as
     * four nulls. parseIntentData writes the real values into it, and the adapter shares this same
     * array, which is why onNewIntent only needs a refresh.
     */
    public String[] itemContent = {deviceName,eventType,gName,time};

    /**
     * Row labels in the same order as itemContent; built from the application context when the
     * activity object is created, so the application must already be available then.
     */
    private String[] alarmItemTitle = {
            MicroContext.getApplication().getString(R.string.push_alarm_device),
            MicroContext.getApplication().getString(R.string.push_alarm_event_type),
            MicroContext.getApplication().getString(R.string.push_alarm_family),
            MicroContext.getApplication().getString(R.string.push_alarm_time)
    };


    private void initPresenter(Context context, IPushAlarmView iPushAlarmView) {
        pushAlarmPresent = new PushAlarmPresent(context, iPushAlarmView);
    }


    /**
     * IPushAlarmView callbacks, used by the presenter that receives this activity as its view.
     */
    @Override
    public void showLoadingDialog() {
        ProgressUtils.showLoading(this);
    }

    @Override
    public void dismissLoaddingDialog() {
        ProgressUtils.hideLoading();
    }

    @Override
    public void showErrorDialog(String errorMsg) {
        FamilyDialogUtils.showSimpleConfirmDialog(this, null, errorMsg);
    }

    @Override
    public void finishActivity() {
        this.finish();
    }

    /**
     * Hides the mask once the list reaches its bottom and shows it again when scrolled away,
     * except when B6 is a dark colour, where the mask stays hidden just as initViews sets it.
     */
    public OnBottomCallback onScrollChangeListener = new OnBottomCallback() {
        @Override
        public void onBottom() {
            if (llRecyclerMask.getVisibility() == View.VISIBLE) {
                llRecyclerMask.setVisibility(View.GONE);
            }
        }

        @Override
        public void onOntBotton() {
            if (llRecyclerMask.getVisibility() == View.GONE) {
                if (ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB6())) {
                    llRecyclerMask.setVisibility(View.GONE);
                } else {
                    llRecyclerMask.setVisibility(View.VISIBLE);
                }

            }
        }
    };

    @Override
    public void onClick(View v) {
        // Reports the click to the tracker before handling it.
        ViewTrackerAgent.onClick(v);
        int i = v.getId();
        if (i == R.id.btn_jump) {
            pushAlarmPresent.getFamilyByDevice(deviceId, link);
        } else if (i == R.id.close) {
            finish();
        } else if (i == R.id.tv_more_alarms) {
            //router to the message center
            Intent intent = new Intent("com.tuya.smart.action.router");
            intent.setPackage(MicroContext.getApplication().getPackageName());
            intent.putExtra("url", "syteNo://messageCenter");
            // The activity is started from the application context rather than from this activity,
            // and Android requires FLAG_ACTIVITY_NEW_TASK for that.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MicroContext.getApplication().startActivity(intent);

        }
    }

    @SuppressLint("EventBusUsageDetector")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_dialog);
        // Extras must be parsed before initViews, which passes title and itemContent to the views
        // and adapter.
        parseIntentData();
        initViews();
        initPresenter(this, this);
        // Registration lets onEventMainThread receive alarm group events; onDestroy unregisters.
        ThingBaseSdk.getEventBus().register(this);
        playMedia();
    }

    private void parseIntentData() {
        Intent intent = getIntent();

        title = intent.getStringExtra("title");

        deviceName = intent.getStringExtra("deviceName");
        deviceName = intent.getStringExtra("deviceName");

        eventType = intent.getStringExtra("eventType");
        gName = intent.getStringExtra("gName");
        link = intent.getStringExtra("link");
        time = intent.getStringExtra("time");
        deviceId = intent.getStringExtra("devId");

        itemContent[0] = deviceName;
        itemContent[1] = eventType;
        itemContent[2] = gName;
        itemContent[3] = time;

    }

    private void initViews() {
        btnJump = (Button) findViewById(R.id.btn_jump);
        btnJump.setOnClickListener(this);
        imgClose = (ImageView) findViewById(R.id.close);
        // setImageTintList exists only from API 21, so older devices keep the untinted close icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imgClose.setImageTintList(ColorStateList.valueOf(ThingTheme.INSTANCE.B1().N8().getN1()));
        }
        imgClose.setOnClickListener(this);

        llRecyclerMask = (LinearLayout) findViewById(R.id.ll_alarm_recycler_mask);
        // The mask starts visible only when B6 is not a dark colour; the scroll callback keeps to
        // the same rule.
        if (ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB6())) {
            llRecyclerMask.setVisibility(View.GONE);
        } else {
            llRecyclerMask.setVisibility(View.VISIBLE);
        }


        recyclerItems = (AlarmItemRecyclerView) findViewById(com.tuya.smart.pushcenter.R.id.id_recycler);
        recyclerItems.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AlarmItemAdapter(alarmItemTitle, itemContent);
        recyclerItems.setAdapter(adapter);
        recyclerItems.setonScrollCallback(onScrollChangeListener);

        tvMoreAlarms = (TextView) findViewById(R.id.tv_more_alarms);
        // Stays hidden until the first alarm group event arrives.
        tvMoreAlarms.setVisibility(View.GONE);
        tvMoreAlarms.setOnClickListener(this);
        Drawable rightDrawable = ContextDrawableHelper.getDrawable(this, R.drawable.push_alarm_more);
        if (rightDrawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to 6 by
            // 10 dp here first.
            rightDrawable.setBounds(0, 0, Utils.dp2px(this, 6.0F),
                    Utils.dp2px(this, 10.0F));
            tvMoreAlarms.setCompoundDrawables(null, null, rightDrawable, null);
        }

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);

        ImageView alarmIcon = (ImageView)findViewById(R.id.push_alarm_icon);
        Drawable icon = TintDrawableUtil.tint(getResources().getDrawable(R.drawable.push_alarm_icon),
                ThingTheme.INSTANCE.M2().getN1());
        alarmIcon.setImageDrawable(icon);
    }

    private void playMedia() {
        try {
            // Failures are logged and reported with error code 110008 but not rethrown, so the
            // screen still opens without playback.
            ActivityWindowHelper.play(ThingBaseSdk.getApplication(), true, PlayMediaEnum.to(13));
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
            PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110008.getErrorCode(), e.getMessage(), null);
        }

    }

    @Override
    public String getPageName() {
        return "PushAlarmActivity";
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // parseIntentData reads getIntent(), so the new intent must be stored first, or the old
        // extras would be parsed again.
        setIntent(intent);

        parseIntentData();
        // The adapter holds itemContent itself, so refreshing shows the new values.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        tvTitle.setText(title);
    }

    @Override
    public void onEventMainThread(PushAlarmGroupBean groupBean) {
        L.i(TAG, "onEventMainThread");
        // Each event adds one; for example, after the third event the push_alarm_more format
        // receives 3, and the link becomes visible.
        moreAlarmsCount += 1;
        String str = String.format(getResources().getString(R.string.push_alarm_more),moreAlarmsCount);
        tvMoreAlarms.setVisibility(View.VISIBLE);
        tvMoreAlarms.setText( str+" ");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingBaseSdk.getEventBus().unregister(this);
        if (pushAlarmPresent != null) {
            pushAlarmPresent.onDestroy();
        }
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        // Only on API 26 exactly is the orientation left unspecified and false returned; every
        // other level keeps the default orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback started in playMedia; this class starts it only in onCreate, so returning
        // to the activity does not restart it.
        ActivityWindowHelper.stop(this);
    }

    @Override
    public void initSystemBarColor() {
        StatusBarUtil.setStatusBar(this, Color.TRANSPARENT, true, true);
    }
}
