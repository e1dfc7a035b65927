/*
 * Shows the devices the current user has shared, together with the share's time and code, and
 * forwards user actions to a ShareSentDevsPresenter. onCreate builds views, then the presenter,
 * then the list, then asks the presenter to load; the presenter answers through showSharedDevices,
 * showShareInfo and removeDevice. A list-update event on the SDK event bus triggers a reload, and
 * the bus registration is undone in onDestroy. The share type from the intent changes header and
 * empty-state text and can hide the share button.
 */
package com.calverex.smart.sharedevice.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.ShareDevsDetailAdapter;
import com.calverex.smart.sharedevice.bean.SharedDevicesInfoBean;
import com.calverex.smart.sharedevice.presenter.ShareSentDevsPresenter;
import com.calverex.smart.sharedevice.view.ISelectShareDevsDetailsView;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.util.DrawableUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.event.UpdateSharedDeviceListEvent;
import com.calverex.stencil.event.type.UpdateSharedDeviceListModel;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

public class UserShareDetailActivity extends BaseActivity implements
        ISelectShareDevsDetailsView, View.OnClickListener, UpdateSharedDeviceListEvent {
    /**
     * Created in initPresenter; the list click listener, subtitle click and data loading all use
     * it, so it must exist before setupRecyclerView and initData run.
     */
    protected ShareSentDevsPresenter presenter;
    protected View shareButton;

    private RecyclerView deviceList;
    private ShareDevsDetailAdapter shareAdapter;
    private TextView headerText;
    private TextView titleView;
    private TextView subtitleView;
    private TextView emptyTipView;
    private RelativeLayout emptyLayout;

    /**
     * Set by showSharedDevices and shared with the adapter, so removals here change what the
     * adapter shows.
     */
    private ArrayList<SharedDevicesInfoBean> devices;
    private int shareType;

    private void setupRecyclerView() {
        // Starts empty; real data arrives through showSharedDevices. shareType must already be
        // read, which is why initView runs before this method.
        shareAdapter = new ShareDevsDetailAdapter(this, new ArrayList<>(), shareType);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        deviceList.setLayoutManager(layoutManager);
        deviceList.setAdapter(shareAdapter);
        RecyclerViewUtils.setup(deviceList);
        deviceList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a 1-pixel gap under every row, acting as a divider.
                outRect.set(0, 0, 0, 1);
            }
        });
        shareAdapter.setOnItemClickListener(new ShareDevsDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks arriving before the first load, or with no devices, are ignored.
                if (devices != null && !devices.isEmpty()) {
                    presenter.onDeviceClick(devices.get(position));
                }
            }
        });
    }

    private void setupTitle() {
        setTitle(getString(R.string.k0));
        setDisplayHomeAsUpEnabled();
    }

    private void initData() {
        presenter.loadSharedDevices();
    }

    private void initPresenter() {
        presenter = new ShareSentDevsPresenter(this, this);
    }

    @Override
    public void showSharedDevices(List<SharedDevicesInfoBean> list) {
        // The presenter must hand over an ArrayList, because the list is cast and then mutated in
        // removeDevice.
        devices = (ArrayList<SharedDevicesInfoBean>) list;
        shareAdapter.setData(devices);
        shareAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getPageName() {
        return "UserShareDetailActivity";
    }

    protected void initView() {
        emptyLayout = findViewById(R.id.O);
        titleView = findViewById(R.id.k1);
        subtitleView = findViewById(R.id.n1);
        deviceList = findViewById(R.id.j0);
        shareButton = findViewById(R.id.d);
        shareButton.setOnClickListener(this);
        subtitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSubtitleClick(subtitleView.getText().toString());
            }
        });

        headerText = findViewById(R.id.m1);
        emptyTipView = findViewById(R.id.o1);
        // Tints a base drawable with a colour from the current theme.
        DrawableUtils.tint(ContextCompat.getDrawable(this, com.calverex.smart.base.R.drawable.a),
                ThingTheme.INSTANCE.B6().getN6());
        // Defaults to -1 when the intent carries no share type. Type 101 swaps the header and
        // empty-tip texts and hides the share button.
        shareType = getIntent().getIntExtra("intent_share_type", -1);
        if (shareType == 101) {
            headerText.setText(getString(R.string.l0));
            emptyTipView.setText(getString(R.string.E));
            shareButton.setVisibility(View.GONE);
        }
        // The empty-state layout and title are shown only when the family feature is enabled.
        if (FamilyConfigUtil.isFamilyEnabled()) {
            emptyLayout.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);

        } else {
            titleView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The activity is the click listener only for the share button, so this compares against
        // that button's id.
        if (view.getId() == shareButton.getId()) {
            presenter.onShareButtonClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p);
        initToolbar();
        setupTitle();
        initView();
        initPresenter();
        setupRecyclerView();
        initData();
        // Registering after presenter creation ensures onEvent can always reach a presenter.
        ThingSdk.getEventBus().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released before the event bus registration is removed.
        presenter.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void removeDevice(SharedDevicesInfoBean item) {
        if (item != null) {
            // Relies on devices having been loaded; the null check below runs only after the
            // removal.
            devices.remove(item);
            shareAdapter.setData(devices);
            shareAdapter.notifyDataSetChanged();
            // When the last device is removed, the empty tip is hidden.
            if (devices != null && devices.isEmpty()) {
                emptyTipView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showShareInfo(String time, String shareCode) {
        titleView.setText(time);
        subtitleView.setText(shareCode);
    }

    @Override
    public void onEvent(UpdateSharedDeviceListModel eventModel) {
        // Any list-update event reloads from the presenter, whose result comes back through
        // showSharedDevices.
        presenter.loadSharedDevices();
    }
}
