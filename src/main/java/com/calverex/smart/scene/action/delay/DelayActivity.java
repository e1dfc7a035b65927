/*
 * Lets the user pick a scene delay of up to five hours on three number pickers, and passes any
 * non-zero choice to DelayPresenter. start packs the action index, the delay action and the flags
 * into the intent, then picks a way to launch the screen. onCreate finds the pickers and sets
 * their formatters and ranges before it builds the presenter. The presenter reports back through
 * showDelay, which sets the hour cap before it sets the values.
 */
package com.calverex.smart.scene.action.delay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.stencil.utils.ActivityUtils;
import com.tuya.smart.scene.action.view.IDelayView;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.uispecs.component.NumberPicker;

import java.util.Locale;

import dagger.hilt.android.AndroidEntryPoint;
import unnamed.DelayPresenter;
import com.calverex.smart.uispecs.component.toast.core.ToastIcon;
import com.calverex.smart.uispecs.component.toast.ThingToast;

/**
 * This class is mainly used for set delay time.
 */
@AndroidEntryPoint
public class DelayActivity extends Hilt_DelayActivity implements IDelayView {

    /**
     * Opens the delay screen: index is the edited scene's action to edit (null: a new delay),
     * delayAction a delay to show. The result comes back to resultLauncher when there is one.
     */
    public static void start(Context context, Integer index, ActivityResultLauncher<Intent> resultLauncher,
                             SceneAction delayAction, boolean isFromRn, Integer bizType) {
        Intent intent = new Intent(context, DelayActivity.class);
        // Index and bizType are put in only when given, so the receiving screen can tell a missing
        // extra from a real value.
        if (index != null) {
            intent.putExtra(DelayPresenter.EXTRA_ACTION_INDEX, index.intValue());
        }
        intent.putExtra("extra_scene_action", delayAction);
        intent.putExtra("extra_is_from_rn", isFromRn);
        if (bizType != null) {
            intent.putExtra("extra_bizType", bizType.intValue());
        }
        // A result launcher is used only outside the RN flow. Otherwise an Activity context goes
        // through ActivityUtils, and any other context needs FLAG_ACTIVITY_NEW_TASK, because
        // Android will not start an activity from a non-activity context without it.
        if (resultLauncher != null && !isFromRn) {
            resultLauncher.launch(intent);
        } else if (context instanceof Activity) {
            ActivityUtils.startActivity((Activity) context, intent, 3, false);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Hour, minute and second wheels. findViews fills them, so they stay null until onCreate has
     * reached that step.
     */
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private NumberPicker secondPicker;
    /**
     * Created at the end of setupPickers. onDestroy checks it for null because it exists only once
     * onCreate has got that far.
     */
    private DelayPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.f.scene_activity_delay);
        initToolbar();
        initSaveButton();
        setTitle(R.h.scene_delay);
        setDisplayHomeAsUpEnabled();
        findViews();
        setupPickers();
    }

    private void initSaveButton() {
        TextView saveView = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // An all-zero delay is refused with a toast. For example, 0:00:00 never reaches
                // the presenter, while 0:01:00 is saved as (0, 1, 0).
                if (hourPicker.getValue() == 0 && secondPicker.getValue() == 0 && minutePicker.getValue() == 0) {
                    ThingToast.showToastIcon(DelayActivity.this, getString(R.h.scene_delay_not_zero), ToastIcon.ATTENTION);
                } else {
                    presenter.saveDelay(hourPicker.getValue(), minutePicker.getValue(), secondPicker.getValue());
                }
            }
        });
        // Labels the save button as a next step in place of its default text.
        saveView.setText(getString(R.h.next));
        saveView.setContentDescription(getString(R.h.auto_test_toolbar_menu));
    }

    private void findViews() {
        hourPicker = (NumberPicker) findViewById(R.e.np_hour);
        minutePicker = (NumberPicker) findViewById(R.e.np_minute);
        secondPicker = (NumberPicker) findViewById(R.e.np_second);
    }

    private void setupPickers() {
        hourPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.valueOf(value);
            }
        });
        minutePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Pads minutes and seconds to two digits with Locale.US, so 7 shows as "07" in
                // ASCII digits whatever the device locale.
                return String.format(Locale.US, "%02d", value);
            }
        });
        secondPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        // Hours run from 0 to 5. The listener below caps minute and second at 0 once 5 is picked,
        // so the longest delay is 5:00:00, and it lifts them back to 59 for any other hour.
        hourPicker.setMaxValue(5);
        hourPicker.setMinValue(0);
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (newVal == 5) {
                    minutePicker.setMaxValue(0);
                    secondPicker.setMaxValue(0);
                } else {
                    minutePicker.setMaxValue(59);
                    secondPicker.setMaxValue(59);
                }

            }
        });
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        secondPicker.setMinValue(0);
        secondPicker.setMaxValue(59);
        // Starts at one minute, so an untouched screen already passes the non-zero check on save.
        minutePicker.setValue(1);
        // Built only after the ranges are set, so any delay the presenter shows lands on
        // configured pickers.
        presenter = new DelayPresenter(this, this);
    }

    @Override
    public String getPageName() {
        return DelayActivity.class.getName();
    }

    @Override
    public void showDelay(int hour, int minute, int second) {
        // Applies the same five-hour cap as the hour listener, before setting the values. A loaded
        // 5:00:00 then shows minute and second limited to 0.
        if (hour == 5) {
            minutePicker.setMaxValue(0);
            secondPicker.setMaxValue(0);
        }
        hourPicker.setValue(hour);
        minutePicker.setValue(minute);
        secondPicker.setValue(second);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release what it holds once the screen goes away.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
