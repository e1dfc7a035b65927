/*
 * Dialog pinned to the bottom edge at full width that lists unit strings through
 * DashboardUnitAdapter under a title, with a cancel text that cancels it. The row click listener
 * is read once in onCreate, so setOnItemClickListenter has to be called before the dialog is first
 * shown.
 */
package com.tuya.smart.dashboard.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calverex.dashboard.R;
import com.tuya.smart.dashboard.adapter.DashboardUnitAdapter;

import java.util.ArrayList;

/**
 * @Description 底部单位选择弹框
 */
public class BottomDialog extends Dialog {
    /**
     * title stays null when the one-argument constructor is used, and units then start as an
     * empty list.
     */
    private Context context;
    private ArrayList<String> units;
    private AdapterView.OnItemClickListener itemClickListener;
    private String title;

    public BottomDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        this.units = new ArrayList<String>();
    }

    public BottomDialog(@NonNull Context context, int themeResId, String title, ArrayList<String> units) {
        super(context, themeResId);
        this.context = context;
        this.units = units;
        this.title = title;
    }

    /**
     * cancel() runs any cancel listener set on the dialog and then dismisses it.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }
    };


    /**
     * Only stores the listener. onCreate copies it onto the ListView, so a call after the dialog
     * was first shown does not reach the list.
     */
    public void setOnItemClickListenter(AdapterView.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.homepage_dashboard_bottom_dialog);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Width spans the screen, and a zero y offset with bottom gravity keeps the window flush
        // against the bottom edge.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.y = 0;
        window.setAttributes(lp);
        ListView listView = (ListView) findViewById(R.id.ll_unit_items);
        DashboardUnitAdapter unitAdapter = new DashboardUnitAdapter(context, R.layout.homepage_dashboard_dialog_item, units);
        listView.setAdapter(unitAdapter);
        listView.setOnItemClickListener(itemClickListener);
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(clickListener);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // With the one-argument constructor, title is null, which leaves the title view empty.
        tv_title.setText(title);
    }

}
