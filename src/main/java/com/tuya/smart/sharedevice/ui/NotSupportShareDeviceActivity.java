/*
 * Lists the current home's shareable devices that are not Wi-Fi devices, each with its home and
 * room name, in a panel sized to its content. onCreate binds the views, attaches the adapter and
 * then fills it from the relation cache, so initView and initAdapter must run before initData.
 * Resources come from a context that attachBaseContext wraps with DynamicResource, and
 * getResources reads from that wrapped base. The help link opens NotSupportShareHelpActivity with
 * the current home id, and confirm closes the screen.
 */
package com.tuya.smart.sharedevice.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.businessinject.api.cache.ITYRelationCacheByGid;
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;
import com.tuya.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.bean.NotSupportShareBean;

import java.util.ArrayList;
import java.util.List;

import com.calverex.stencil.utils.ActivityUtils;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.IdRes8;
import unnamed.LayoutRes12;
import unnamed.NotSupportShareAdapter;
import com.calverex.stencil.utils.RecyclerViewUtils;
import unnamed.ShareDeviceHelper;

/**
 * description 该类用于 不支持分享设备列表页
 */
@Deprecated
public class NotSupportShareDeviceActivity extends AppCompatActivity {

    public RelativeLayout contentLayout;

    public RecyclerView recyclerView;

    public NotSupportShareAdapter adapter;

    public TextView helpButton;

    public TextView confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes12.sharedevice_activity_not_spport_share_device);
        initView();
        initAdapter();
        initData();
    }

    public final void initAdapter() {
        adapter = new NotSupportShareAdapter(this, new ArrayList<NotSupportShareBean>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        RecyclerViewUtils.configure(recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Zero offsets: rows are laid out with no extra spacing.
                outRect.set(0, 0, 0, 0);
            }
        });
    }

    public final void initData() {

        // If the cache, the current home or the device list is missing, the method returns early.
        // The list then stays empty and the panel keeps its layout height.
        long homeId = ShareDeviceHelper.getCurrentHomeId();

        RelationBean homeBean = ShareDeviceHelper.getCurrentRelation();

        ITYRelationCacheByGid cache = ShareDeviceHelper.getRelationCache();
        if (cache == null) {
            return;
        }

        if (homeBean == null) {
            return;
        }

        List<NotSupportShareBean> data = new ArrayList<>();

        List<DeviceBean> allDeviceList = cache.getShareDeviceList(homeId);
        if (allDeviceList == null) {
            return;
        }

        for (DeviceBean device : allDeviceList) {
            // Wi-Fi devices are skipped and every other device gets a row. The room name is left
            // unset when the cache has no room for the device.
            if (device.isWifiDevice()) {
                continue;
            }

            NotSupportShareBean notSupportShareBean = new NotSupportShareBean();
            notSupportShareBean.setIconUrl(device.getIconUrl());
            notSupportShareBean.setName(device.getName());
            notSupportShareBean.setBelongHomeName(homeBean.getName());

            SubSpaceBean room = cache.getSubSpaceByDevice(homeId, device.getDevId());
            if (room != null) {
                notSupportShareBean.setBelongRoomName(room.getSpaceName());
            }
            data.add(notSupportShareBean);
        }

        // Fewer than five rows shrink the panel to 60 dp per row plus two more rows of 60 dp. For
        // example, 3 devices give 60 × 5 = 300 dp; five or more devices keep the layout height.
        if (data.size() < 5) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.height = dpToPx(this, 60 * (data.size() + 2));
            contentLayout.setLayoutParams(layoutParams);
        }

        // setData hands the new list to the adapter, and notifyDataSetChanged then redraws every
        // row.
        adapter.setData(data);
        adapter.notifyDataSetChanged();

    }

    public final void initView() {
        contentLayout = findViewById(IdRes8.rl_content);
        recyclerView = findViewById(IdRes8.rv_not_support_share_dev_list);
        confirmButton = findViewById(IdRes8.tv_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finish();
            }
        });

        helpButton = findViewById(IdRes8.tv_help);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);

                Intent intent = new Intent(NotSupportShareDeviceActivity.this, NotSupportShareHelpActivity.class);
                // The home id is passed under current_home_id, the key the help screen reads.
                intent.putExtra("current_home_id", queryHomeId());
                ActivityUtils.startActivity(NotSupportShareDeviceActivity.this, intent, 3, true);
            }
        });
    }
    public final long queryHomeId() {
        return ShareDeviceHelper.getCurrentHomeId();
    }

    @Override
    public void attachBaseContext(Context context) {
        // Wraps the base context so that resources resolve through DynamicResource; getResources
        // below returns this wrapped context's resources.
        Context newContext = DynamicResource.createLegacyContext(context);
        super.attachBaseContext(newContext);
    }

    @Override
    public Resources getResources() {
        return getBaseContext().getResources();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values. For
        // example, 300 dp at density 2.625 is 787.5, which plus 0.5 gives 788 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
