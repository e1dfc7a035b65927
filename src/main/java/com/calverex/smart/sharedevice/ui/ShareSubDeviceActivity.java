/*
 * Lists the sub-devices of a gateway and lets the user toggle which ones to share. The presenter
 * is given the "gateway_id" extra and returns the list through updateSubDeviceList. The toolbar's
 * save button asks the presenter to share the selection. A running count of selected items is
 * shown on the save label. onCreate builds the toolbar first, then the list, then the presenter,
 * because the click handlers need saveView and the list callback needs the adapter.
 */
package com.calverex.smart.sharedevice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.ShareSubDeviceAdapter;
import com.calverex.smart.sharedevice.bean.ShareSubDeviceBean;
import com.calverex.smart.sharedevice.presenter.ShareSubDevicePresenter;
import com.calverex.smart.sharedevice.view.IShareSubDeviceView;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.List;

public class ShareSubDeviceActivity extends BaseActivity implements IShareSubDeviceView {
    private ShareSubDeviceAdapter adapter;
    private TextView saveView;
    private ShareSubDevicePresenter presenter;
    /**
     * Kept by counting toggles in the click handler, not by scanning the list.
     */
    private int selectedCount = 0;

    /**
     * For example, with 3 items selected the label reads the R.string.a text followed by "(3)". At
     * 0 it shows the plain text.
     */
    private void updateSelectedText() {
        if (selectedCount > 0) {
            saveView.setText(String.format("%s(%d)", getResources().getString(R.string.a), selectedCount));
        } else {
            saveView.setText(getResources().getString(R.string.a));
        }
    }

    /**
     * No request is made when there is no intent. A missing "gateway_id" extra is passed on as
     * null.
     */
    private void initPresenter() {
        this.presenter = new ShareSubDevicePresenter(this, this);
        Intent intent = getIntent();
        if (intent != null) {
            String gateway_id = intent.getStringExtra("gateway_id");
            this.presenter.requestSubDevices(gateway_id);
        }
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.r0);
        this.adapter = new ShareSubDeviceAdapter(this);
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new ShareSubDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ShareSubDeviceBean bean) {
                // The flag is flipped before the count is adjusted, so the check below reads the
                // new state. Going from unselected to selected adds one, and going back subtracts
                // one.
                bean.setSelected(!bean.isSelected());
                ShareSubDeviceActivity.this.adapter.notifyDataSetChanged();
                if (bean.isSelected()) {
                    ShareSubDeviceActivity.this.selectedCount++;
                } else {
                    ShareSubDeviceActivity.this.selectedCount--;
                }
                ShareSubDeviceActivity.this.updateSelectedText();
            }
        });
    }

    @Override
    public void updateSubDeviceList(List<ShareSubDeviceBean> list) {
        this.adapter.setData(list);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.V));
        // The returned TextView is kept as saveView. updateSelectedText writes to it, so
        // initToolbar must run before any item can be clicked.
        this.saveView = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareSubDeviceActivity.this.presenter.shareSelected();
            }
        });
        this.saveView.setText(getResources().getString(R.string.a));
        // The left title acts as a cancel that goes back. Its compound drawables are cleared so
        // only the R.string.c text shows.
        TextView cancelView = setDisplayLeftTitle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareSubDeviceActivity.this.onBackPressed();
            }
        });
        cancelView.setText(getResources().getString(R.string.c));
        cancelView.setTextColor(getResources().getColor(com.calverex.smart.theme.R.color.n));
        cancelView.setCompoundDrawables(null, null, null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n);
        initToolbar();
        initView();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Copied to a local and null-checked because onDestroy can run when initPresenter never
        // did.
        ShareSubDevicePresenter shareSubDevicePresenter = this.presenter;
        if (shareSubDevicePresenter != null) {
            shareSubDevicePresenter.onDestroy();
        }
    }
}
