/*
 * Lets the user choose repeat weekdays and returns them as a seven-character string of '1' and
 * '0', with Sunday first. The incoming string from "extra_choose_day_mode" is parsed into
 * checkedDays, and MultiCheckAdapter shows that array. Each tap updates the array and rebuilds
 * selectedDays. Back press returns the string as "extra_choose_day" with RESULT_OK; there is no
 * separate save action.
 */
package com.tuya.smart.message.base.activity.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.message.base.adapter.nodisturb.MultiCheckAdapter;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.IdRes;
import unnamed.LayoutRes2;
import unnamed.ResourceStrings;
import com.calverex.smart.utils.ToastUtil;

public class NoDisturbTimerOptionActivity extends BaseActivity {

    private static final String pageName = NoDisturbTimerOptionActivity.class.getSimpleName();
    /**
     * Sunday to Saturday, matching the character positions in the day string.
     */
    private static final int weekDayResIds[] =
            new int[] {ResourceStrings.sunday, ResourceStrings.monday, ResourceStrings.tuesday, ResourceStrings.wednesday, ResourceStrings.thursday, ResourceStrings.friday, ResourceStrings.saturday};

    private RecyclerView dayList;
    private TextView tipText;
    private MultiCheckAdapter dayAdapter;
    private Context context;


    private MultiCheckAdapter.OnItemClickListener itemClickListener = new MultiCheckAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, boolean b) {
            // position indexes both the adapter rows and checkedDays. Unchecking Monday in
            // "1111111" rebuilds the string as "1011111".
            checkedDays[position] = b;
            selectedDays = buildDayString(checkedDays);
        }
    };
    /**
     * Replaced in initData by the intent extra before the views are built.
     */
    private String selectedDays="1111111";

    // One character per weekday, starting with Sunday: '1' selected, '0' not.
    private String buildDayString(boolean[] checkedDays) {
        // Besides returning the string, this also overwrites the selectedDays field.
        selectedDays = "";
        for (int i = 0; i < checkedDays.length; i++) {
            boolean isCheck = checkedDays[i];
            if (isCheck) {
                selectedDays += "1";
            } else {
                selectedDays += "0";
            }
        }
        return selectedDays;
    }

    private MultiCheckAdapter.OnOnlyOneCheckListener onlyOneCheckListener = new MultiCheckAdapter.OnOnlyOneCheckListener() {
        @Override
        public void onOnlyOneChecked(int position, boolean b) {
            // Shows a toast when the adapter reports its only-one-checked case.
            ToastUtil.showToast(context, ResourceStrings.scene_no_repeat_selected);
        }
    };

    private String[] getWeekDayNames() {
        String[] resultNames = new String[weekDayResIds.length];
        for (int i = 0; i < weekDayResIds.length; i++) {
            resultNames[i] = getString(weekDayResIds[i]);
        }
        return resultNames;
    }

    /**
     * The same array that parseDayString fills, the adapter receives and the click listener
     * updates, so all three share one state.
     */
    private boolean checkedDays[] = new boolean[7];

    /**
     * Writes into checkedDays instead of allocating. Any character other than '1' counts as
     * unchecked, so "0111110" checks Monday to Friday only.
     */
    private boolean[] parseDayString(String selectedDay){
        for (int i = 0; i < selectedDay.length(); i++) {
            char item = selectedDay.charAt(i);
            if (item=='1'){
                checkedDays[i]=true;
            }else {
                checkedDays[i]=false;
            }
        }
        return checkedDays;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.personal_nodisturb_timer_option);
        context = this;
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(ResourceStrings.repeat);
        initData();
        initViews();
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    private void initData() {
        Intent intent = getIntent();
        selectedDays = intent.getStringExtra("extra_choose_day_mode");
        String[] chooseDayNames = getWeekDayNames();
    }

    private void initViews() {
        dayList = (RecyclerView) findViewById(IdRes.lv_choose_clock_day);
        tipText = (TextView) findViewById(IdRes.tv_tip);

        // The day string is parsed before the adapter is created, so the rows start with the
        // incoming selection.
        dayAdapter = new MultiCheckAdapter(getWeekDayNames(), parseDayString(selectedDays), context);
        dayList.setAdapter(dayAdapter);
        dayList.setLayoutManager(new LinearLayoutManager(context));
        dayAdapter.setOnItemClickListener(itemClickListener);
        dayAdapter.setOnOnlyOneCheckListener(onlyOneCheckListener);
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result is set before super finishes the activity, so it travels with that finish.
        intent.putExtra("extra_choose_day", selectedDays);
        ((Activity) context).setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
