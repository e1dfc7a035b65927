/*
 * Lets the user pick a time on hour, minute and second NumberPickers, each capped by a limit
 * value, and optionally choose an operator from a list. The ChooseTimePresenter is created with
 * this activity as its view and asked to load, and the IChooseTimeView callbacks then set up the
 * pickers: showTimeRange uses minutes and seconds, setStartTime uses hours and minutes, and
 * setEndTime uses all three. In each callback the start argument is split into parts that cap the
 * pickers. Value-change listeners then move the lower picker's maximum between that cap and 59 as
 * the higher picker changes. The toolbar button turns the three picker values into seconds and
 * hands them to presenter.confirmTime.
 */
package com.tuya.smart.scene.condition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.scene.condition.view.IChooseTimeView;
import com.tuya.smart.uispecs.component.NumberPicker;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ChooseTimePresenter;
import unnamed.HomeIdHolder;
import unnamed.OperatorAdapter;
import unnamed.TimeConvertUtils;
import com.calverex.smart.utils.ToastUtil;

public class ChooseTimeActivity extends BaseActivity implements IChooseTimeView {

    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private NumberPicker secondPicker;
    private RecyclerView operatorList;
    private View operatorsLayout;
    private OperatorAdapter operatorAdapter;
    private ChooseTimePresenter presenter;
    private RelativeLayout hourLayout;
    private RelativeLayout secondLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_choose_time);
        initToolbar();
        // initViews must run before initPresenter, because the view callbacks read the picker,
        // layout and list fields that initViews binds.
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        // Constructed with this activity both as its context and as the view it reports to, then
        // asked to load right away.
        presenter = new ChooseTimePresenter(this, this);
        presenter.loadData();
    }

    private void initViews() {
        operatorsLayout = findViewById(R.id.ll_operators);
        operatorList = (RecyclerView) findViewById(R.id.rv_operator);
        operatorList.setLayoutManager(new LinearLayoutManager(this));

        hourLayout = (RelativeLayout) findViewById(R.id.rl_hour);
        hourPicker = (NumberPicker) findViewById(R.id.np_hour);
        minutePicker = (NumberPicker) findViewById(R.id.np_minute);
        secondLayout = (RelativeLayout) findViewById(R.id.rl_second);
        secondPicker = (NumberPicker) findViewById(R.id.np_second);
        // Minutes and seconds start with a maximum of 59; the hour picker gets its maximum only
        // from setStartTime or setEndTime.
        minutePicker.setMaxValue(59);
        secondPicker.setMaxValue(59);

        setDisplayHomeAsUpEnabled();

        TextView rightText = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                submitTime();
            }
        });
        // The save slot in the toolbar is relabeled with the next string; clicking it submits the
        // picked time.
        rightText.setText(getString(R.string.next));
        rightText.setContentDescription(getString(R.string.auto_test_toolbar_menu));
    }


    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }


    private void submitTime() {
        // Reads all three pickers, including any row a callback has hidden, so a hidden picker's
        // current value still goes into the total.
        long seconds = TimeConvertUtils.toSeconds(new int[]{
                hourPicker.getValue(),
                minutePicker.getValue(),
                secondPicker.getValue()
        });
        presenter.confirmTime(seconds);
    }

    @Override
    public void showTimeRange(long start, long current) {
        // Hides the hour row. start is the cap and current the initial value, and toTimeParts
        // splits each into parts indexed here as hour, minute and second.
        hourLayout.setVisibility(View.GONE);
        final int[] startParts = TimeConvertUtils.toTimeParts((int) start);
        final int[] currentParts = TimeConvertUtils.toTimeParts((int) current);
        minutePicker.setMaxValue(startParts[1]);
        // Arrays.toString equality compares the two part arrays element by element. When they
        // match, the seconds cap is applied on the picker's next layout pass rather than at once,
        // and the listener unregisters itself so it fires only once.
        if (TextUtils.equals(Arrays.toString(startParts), Arrays.toString(currentParts))) {
            secondPicker.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    secondPicker.setMaxValue(startParts[2]);
                    // 移除监听
                    secondPicker.removeOnLayoutChangeListener(this);
                }
            });
        } else {
            // Otherwise seconds are capped at the cap's second part only if the current minute
            // already equals the cap's minute. Example: cap [0,5,30] and current [0,2,10] give a
            // minute max of 5 and a second max of 59; moving the minute to 5 later lowers the
            // second max to 30 through the listener below.
            secondPicker.setMaxValue(currentParts[1] == startParts[1] ? startParts[2] : 59);
        }

        // Two-digit, zero-padded labels under Locale.US, so 7 shows as 07 whatever the device
        // locale.
        minutePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });

        secondPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        minutePicker.setValue(currentParts[1]);
        secondPicker.setValue(currentParts[2]);
        // Keeps the seconds cap in step with the minute: only at the cap's minute are seconds
        // limited, and any other minute allows up to 59.
        minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (newVal == startParts[1]) {
                    secondPicker.setMaxValue(startParts[2]);
                } else {
                    secondPicker.setMaxValue(59);
                }
            }
        });
    }

    @Override
    public void setStartTime(long start, long current) {
        // Same scheme one level up: the seconds row is hidden, the hour picker is capped by the
        // cap's hour, and the minute limit depends on whether the hour equals that cap.
        secondLayout.setVisibility(View.GONE);
        final int[] startParts = TimeConvertUtils.toTimeParts((int) start);
        final int[] currentParts = TimeConvertUtils.toTimeParts((int) current);
        hourPicker.setMaxValue(startParts[0]);
        if (TextUtils.equals(Arrays.toString(startParts), Arrays.toString(currentParts))) {
            minutePicker.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    minutePicker.setMaxValue(startParts[1]);
                    // 移除监听
                    minutePicker.removeOnLayoutChangeListener(this);
                }
            });
        } else {
            // Example: cap [3,20,0] and current [1,45,0] give an hour max of 3 and a minute max of
            // 59; choosing hour 3 then limits minutes to 20.
            minutePicker.setMaxValue(currentParts[0] == startParts[0] ? startParts[1] : 59);
        }

        hourPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });

        minutePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });

        // The seconds formatter is set as well, even though its row is hidden in this mode.
        secondPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        hourPicker.setValue(currentParts[0]);
        minutePicker.setValue(currentParts[1]);
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (newVal == startParts[0]) {
                    minutePicker.setMaxValue(startParts[1]);
                } else {
                    minutePicker.setMaxValue(59);
                }
            }
        });
    }

    @Override
    public void setEndTime(long start, long current) {
        // All three rows stay visible, and each lower picker is capped only while every higher
        // picker sits at the cap's value.
        final int[] startParts = TimeConvertUtils.toTimeParts((int) start);
        final int[] currentParts = TimeConvertUtils.toTimeParts((int) current);
        hourPicker.setMaxValue(startParts[0]);
        if (TextUtils.equals(Arrays.toString(startParts), Arrays.toString(currentParts))) {
            minutePicker.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // When the parts match, both the minute and second caps wait for the minute
                    // picker's next layout, and this single listener removes itself after applying
                    // both.
                    minutePicker.setMaxValue(startParts[1]);
                    secondPicker.setMaxValue(startParts[2]);
                    // 移除监听
                    minutePicker.removeOnLayoutChangeListener(this);
                }
            });
        } else {
            minutePicker.setMaxValue(currentParts[0] == startParts[0] ? startParts[1] : 59);
            // Example: cap [2,15,40] with current [2,15,10] gives a minute max of 15 and a second
            // max of 40, while current [2,10,5] gives a minute max of 15 and a second max of 59.
            secondPicker.setMaxValue(currentParts[0] == startParts[0] && currentParts[1] == startParts[1]
                    ? startParts[2] : 59);
        }


        hourPicker.setValue(currentParts[0]);
        minutePicker.setValue(currentParts[1]);
        secondPicker.setValue(currentParts[2]);
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (newVal == startParts[0]) {
                    minutePicker.setMaxValue(startParts[1]);
                    // Back at the cap's hour, the second cap returns only if the minute also sits
                    // at the cap's minute; otherwise the second maximum keeps its earlier value.
                    // Leaving the cap's hour raises both maxima to 59.
                    if (minutePicker.getValue() == startParts[1])
                        secondPicker.setMaxValue(startParts[2]);
                } else {
                    minutePicker.setMaxValue(59);
                    secondPicker.setMaxValue(59);
                }
            }
        });

        minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Checks the hour as well, so reaching the cap's minute under a lower hour leaves
                // the second max at 59.
                if (hourPicker.getValue() == startParts[0] && newVal == startParts[1]) {
                    secondPicker.setMaxValue(startParts[2]);
                } else {
                    secondPicker.setMaxValue(59);
                }
            }
        });
    }


    @Override
    public void showOptions(String current, List<String> options) {
        operatorsLayout.setVisibility(View.VISIBLE);
        // currentIndex stays -1 when current or options is null, or when current is not in the
        // list. If a value appears twice, the last matching index wins because the loop does not
        // stop at the first match.
        int currentIndex = -1;
        if (current != null && options != null) {
            for (int i = 0, size = options.size(); i < size; i++) {
                if (TextUtils.equals(options.get(i), current)) {
                    currentIndex = i;
                }
            }
        }

        // A null options list is replaced with an empty list before getOperatorNames is called.
        String[] localizedOperators = HomeIdHolder.getOperatorNames(options == null ? Collections.<String>emptyList() : options);
        operatorAdapter = new OperatorAdapter(this, localizedOperators, currentIndex);

        operatorList.setAdapter(operatorAdapter);
    }

    @Override
    public int getCurrentIndex() {
        // Usable only after showOptions has created the adapter, since operatorAdapter is unset
        // until then.
        return operatorAdapter.getSelectedPosition();
    }

    @Override
    public void showTitle(String title) {
        setTitle(title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers a destroy that happens before initPresenter has assigned the presenter.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public String getPageName() {
        return "ChooseTimeActivity";
    }
}
