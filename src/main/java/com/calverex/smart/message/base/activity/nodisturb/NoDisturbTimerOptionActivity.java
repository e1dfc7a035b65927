/*
 * Shows seven checkable rows and returns the repeat pattern the user ticks. The incoming pattern
 * string is parsed into checkedDays, which seeds MultiCheckAdapter. Each check change writes its
 * row into checkedDays and rebuilds dayMode, where character i is '1' when row i is checked. The
 * result goes back only from onBackPressed, as "extra_choose_day" with RESULT_OK; there is no
 * separate confirm step.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.base.R;
import com.calverex.smart.message.base.adapter.nodisturb.MultiCheckAdapter;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;

public class NoDisturbTimerOptionActivity extends BaseActivity {


    private static final String pageName = "NoDisturbTimerOptionActivity";
    private Context context;

    private TextView hintText;

    /*周几*/
    private static final int dayNameResIds[] = new int[]{
            R.string.R1,
            R.string.b1,
            R.string.Q3,
            R.string.X3,
            R.string.L3,
            R.string.o0,
            R.string.B1
    };


    private RecyclerView dayList;
    MultiCheckAdapter adapter;

    /**
     * One flag per row. It is filled by parseDayMode, passed to the adapter, and updated by
     * itemClickListener.
     */
    boolean checkedDays[] = new boolean[7];
    private String dayMode = "1111111";

    /**
     * Called by the adapter in its only-one case. It shows a toast and leaves checkedDays and
     * dayMode unchanged.
     */
    MultiCheckAdapter.OnOnlyOneCheckListener onlyOneCheckListener = new MultiCheckAdapter.OnOnlyOneCheckListener() {
        @Override
        public void onOnlyOneChecked(int position, boolean isChecked) {
            ToastUtil.b(context, com.calverex.smart.message.R.string.K);
        }
    };

    MultiCheckAdapter.OnItemClickListener itemClickListener = new MultiCheckAdapter.OnItemClickListener() {
        @Override
        public void onItemCheckChanged(View view, int position, boolean isChecked) {
            // position is the adapter row, so it indexes checkedDays directly.
            checkedDays[position] = isChecked;
            buildDayMode(checkedDays);
        }
    };

    /**
     * Rebuilds the whole string from the array and stores it in dayMode as well as returning it.
     * For example, {false, true, true, true, true, true, false} gives "0111110".
     */
    private String buildDayMode(boolean[] checkedDays) {
        dayMode = "";
        for (int i = 0; i < checkedDays.length; i++) {
            if (checkedDays[i]) {
                dayMode = dayMode + "1";
            } else {
                dayMode = dayMode + "0";
            }
        }

        return dayMode;
    }

    /*选项*/
    private String[] getDayNames() {
        String days[] = new String[dayNameResIds.length];
        for (int i = 0; i < dayNameResIds.length; i++) {
            days[i] = getString(dayNameResIds[i]);
        }
        return days;
    }


    /**
     * Characters other than '1' clear their row. The input must be non-null and at most seven
     * characters, because each index writes into the seven-slot array. Rows past a shorter string
     * keep their earlier values, which start as false.
     */
    private boolean[] parseDayMode(String dayMode) {
        for (int i = 0; i < dayMode.length(); i++) {
            char childString = dayMode.charAt(i);
            if (childString == '1') {
                checkedDays[i] = true;
            } else {
                checkedDays[i] = false;
            }
        }
        return checkedDays;
    }

    private void initData() {
        Intent intent = getIntent();
        // May be null if the caller sends no pattern. initViews parses this value.
        dayMode = intent.getStringExtra("extra_choose_day_mode");
        getDayNames();
    }

    private void initViews() {
        dayList = (RecyclerView) findViewById(com.calverex.smart.message.R.id.c0);
        hintText = (TextView) findViewById(com.calverex.smart.uispecs.R.id.Y1);
        //设置默认选择的天
        adapter = new MultiCheckAdapter(getDayNames(), parseDayMode(dayMode), context);
        dayList.setAdapter(adapter);
        dayList.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnOnlyOneCheckListener(onlyOneCheckListener);
    }

    @Override
    protected String getPageName() {
        return pageName;
    }

    @Override
    public void initSystemBarColor() {
        int bgColor = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.d);
        CommonUtil.setStatusBarColor(this, bgColor, true, !ThingTheme.INSTANCE.isDarkColor(bgColor));
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // onCreate calls setTitle again after initToolbar, so that later title replaces this one.
        setTitle(getString(com.calverex.smart.message.R.string.g0));
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.d));
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    /**
     * Always returns RESULT_OK with the current dayMode, even when nothing was changed.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("extra_choose_day", dayMode);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calverex.smart.message.R.layout.L);
        context = this;
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.y1);
        // initData must come before initViews because initViews parses the dayMode that initData
        // reads.
        initData();
        initViews();
    }

}
