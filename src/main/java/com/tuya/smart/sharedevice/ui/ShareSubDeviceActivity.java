package com.tuya.smart.sharedevice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.sharedevice.adapter.ShareSubDeviceAdapter;
import com.tuya.smart.sharedevice.bean.ShareSubDeviceBean;
import com.tuya.smart.sharedevice.view.IShareSubDeviceView;

import java.util.List;

import unnamed.BaseActivity2;
import unnamed.ColorRes5;
import unnamed.IdRes8;
import unnamed.LayoutRes12;
import unnamed.ShareSubDevicePresenter;
import unnamed.StringRes12;

/**
 * Screen for picking sub-devices of a gateway to share; the save button label shows how many are
 * currently picked.
 */
public class ShareSubDeviceActivity extends BaseActivity2 implements IShareSubDeviceView {

    public ShareSubDevicePresenter presenter;
    public TextView saveButton;

    public ShareSubDeviceAdapter adapter;

    /**
     * Tracks item taps only: it starts at 0 and is never reset when showSubDevices replaces the
     * list, so it can drift from the beans' selected flags.
     */
    public int selectedCount = 0;

    /**
     * With 3 picked the button reads the add string followed by "(3)"; at zero or below it shows
     * the plain add string.
     */
    public final void refreshTitle() {
        if (selectedCount > 0) {
            saveButton.setText(String.format("%s(%d)", getResources().getString(StringRes12.add), selectedCount));
        } else {
            saveButton.setText(getResources().getString(StringRes12.add));
        }
    }

    @Override
    public void showSubDevices(List<ShareSubDeviceBean> devices) {
        adapter.setDevices(devices);
        adapter.notifyDataSetChanged();
    }

    /**
     * Needs initToolbar and initView to have run first, since loading may call back into
     * showSubDevices on the adapter.
     */
    public final void initPresenter() {
        presenter = new ShareSubDevicePresenter(this, this);
        Intent intent = getIntent();
        // Without an intent no load is started and the list stays empty.
        if (intent != null) {
            String gwId = intent.getStringExtra("gateway_id");
            presenter.loadSubDevices(gwId);
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        this.setTitle(getString(StringRes12.ty_select_sub_device));
        saveButton = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.addSelectedDevices();
            }
        });
        saveButton.setText(getResources().getString(StringRes12.add));
        TextView leftTitle = setDisplayLeftTitle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });
        leftTitle.setText(getResources().getString(StringRes12.cancel));
        leftTitle.setTextColor(getResources().getColor(ColorRes5.ty_theme_color_b2_n1));
        leftTitle.setCompoundDrawables(null, null, null, null);
    }

    public final void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(IdRes8.rv_recycler_device);
        adapter = new ShareSubDeviceAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ShareSubDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ShareSubDeviceBean bean) {
                // The bean is flipped before counting, so the count follows its new state:
                // selecting adds one, deselecting removes one.
                bean.setSelected(!bean.isSelected());
                adapter.notifyDataSetChanged();
                if (bean.isSelected()) {
                    selectedCount++;
                } else {
                    selectedCount--;
                }

                refreshTitle();
            }
        });
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the toolbar creates saveButton, the view creates the adapter, and only
        // then does the presenter start loading.
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes12.sharedevice_activity_share_sub_device);
        initToolbar();
        initView();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
