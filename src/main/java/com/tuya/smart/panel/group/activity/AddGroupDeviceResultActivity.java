/*
 * Shows the devices whose addition to or removal from a group failed, in a list. The device ids
 * arrive as two string-list extras on the launching intent. The activity looks up each id in the
 * current home's data, turns it into an UpdateGroupDeviceFailBean and hands the result to a
 * FailResultAdapter in a vertical RecyclerView. With fewer than five rows, the content panel is
 * shrunk to fit them. Tapping the confirm text closes the page. onCreate must bind the views and
 * build the adapter before loading, because the loading step writes to both.
 */
package com.tuya.smart.panel.group.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.panel.group.bean.UpdateGroupDeviceFailBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.FailResultAdapter;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.ResourceIds2;
import unnamed.PrivacyManager;
import com.calverex.stencil.utils.RecyclerViewUtils;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * The page is built once in onCreate. Nothing in it reloads when the intent or the home data
 * changes later.
 */
public class AddGroupDeviceResultActivity extends BaseActivity {

    private RelativeLayout contentLayout;
    private RecyclerView recyclerView;
    private TextView confirmView;

    /**
     * Created empty in initRecyclerView. Filled once by loadFailResults.
     */
    private FailResultAdapter failResultAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // AppMethodBeat.i/o calls bracket each method, and every early return below also calls the
        // matching o first.
        AppMethodBeat.i(47626);
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds2.layout.panel_activity_add_group_device_result);
        // Order matters: initViews sets contentLayout and recyclerView, initRecyclerView needs
        // recyclerView, and loadFailResults uses both contentLayout and failResultAdapter.
        initViews();
        initRecyclerView();
        loadFailResults();
        PrivacyManager.attach(this);
        AppMethodBeat.o(47626);
    }

    private void loadFailResults() {
        AppMethodBeat.i(47627);
        Intent intent = getIntent();
        // With no intent, or no current home further down, the method returns early. The adapter
        // then keeps its empty list and the panel keeps its layout height.
        if (intent == null) {
            AppMethodBeat.o(47627);
            return;
        }
        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findService(AbsFamilyService.class.getName());

        // If the family service is not found, home id 0 is used. A null HomeBean from that lookup
        // ends loading.
        long currentId = familyService != null ? familyService.getCurrentHomeId() : 0L;
        HomeBean currentHome = ThingHomeSdk.newHomeInstance(currentId).getHomeBean();

        if (currentHome == null) {
            AppMethodBeat.o(47627);
            return;
        }

        // Either extra may be absent. A null or empty list simply contributes no rows.
        List<String> addFailDeviceList = intent.getStringArrayListExtra("add_group_device_fail_result");
        List<String> delFailDeviceList = intent.getStringArrayListExtra("del_group_device_fail_result");

        List<UpdateGroupDeviceFailBean> failDeviceList = new ArrayList<>();

        if (addFailDeviceList != null && addFailDeviceList.size() > 0) {
            // Ids with no cached DeviceBean are skipped silently, so the row count can be smaller
            // than the number of ids passed in.
            for (String devId : addFailDeviceList) {
                DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean != null) {
                    UpdateGroupDeviceFailBean bean = new UpdateGroupDeviceFailBean();

                    bean.setFailType(UpdateGroupDeviceFailBean.FAIL_TYPE_ADD);
                    bean.setDevName(deviceBean.getName());

                    // When no room is found, the room name stays null and the adapter gets a row
                    // without one.
                    RoomBean roomBean = ThingHomeSdk.getDataInstance().getDeviceRoomBean(deviceBean.getDevId());
                    if (roomBean != null) {
                        bean.setBelongRoomName(roomBean.getName());
                    }
                    bean.setBelongHomeName(currentHome.getName());
                    bean.setIconUrl(deviceBean.getIconUrl());
                    failDeviceList.add(bean);
                }
            }
        }

        // Delete failures are appended after all add failures, each group keeping its intent
        // order. The fail type is the only field that tells the two apart.
        if (delFailDeviceList != null && delFailDeviceList.size() > 0) {
            for (String devId : delFailDeviceList) {
                DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean != null) {
                    UpdateGroupDeviceFailBean bean = new UpdateGroupDeviceFailBean();

                    bean.setFailType(UpdateGroupDeviceFailBean.FAIL_TYPE_DEL);
                    bean.setDevName(deviceBean.getName());

                    RoomBean roomBean = ThingHomeSdk.getDataInstance().getDeviceRoomBean(deviceBean.getDevId());
                    if (roomBean != null) {
                        bean.setBelongRoomName(roomBean.getName());
                    }
                    bean.setBelongHomeName(currentHome.getName());
                    bean.setIconUrl(deviceBean.getIconUrl());
                    failDeviceList.add(bean);
                }
            }
        }

        // 调整高度
        if (failDeviceList.size() < 5) {
            // The cast requires contentLayout's parent to hand out FrameLayout.LayoutParams.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.height = dip2px(this, 60 * (failDeviceList.size()+2));
            contentLayout.setLayoutParams(layoutParams);
        }

        failResultAdapter.setData(failDeviceList);
        failResultAdapter.notifyDataSetChanged();
        AppMethodBeat.o(47627);
    }

    /**
     * Converts dp to pixels using the screen density and rounds by adding 0.5 before truncating.
     * For example, 300dp at density 2.75 gives 825 + 0.5 = 825.5, which becomes 825.
     */
    public static int dip2px(Context context, float dpValue) {
        AppMethodBeat.i(47628);
        float scale = context.getResources().getDisplayMetrics().density;
        int px = (int) (dpValue * scale + 0.5f);
        AppMethodBeat.o(47628);
        return px;
    }

    private void initRecyclerView() {
        AppMethodBeat.i(47629);
        // Starts with an empty list so the RecyclerView has an adapter before loadFailResults
        // supplies the rows.
        failResultAdapter = new FailResultAdapter(this, new ArrayList<UpdateGroupDeviceFailBean>());
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager1);
        recyclerView.setAdapter(failResultAdapter);
        RecyclerViewUtils.configure(recyclerView);
        // Sets every item offset to zero, so rows touch with no added spacing.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                AppMethodBeat.i(47624);
                outRect.set(0, 0, 0, 0);
                AppMethodBeat.o(47624);
            }
        });
        AppMethodBeat.o(47629);
    }

    private void initViews() {
        AppMethodBeat.i(47630);
        contentLayout = (RelativeLayout) findViewById(ResourceIds2.id.rl_content);
        recyclerView = (RecyclerView) findViewById(ResourceIds2.id.rv_fail_result_list);
        confirmView = (TextView) findViewById(ResourceIds2.id.tv_confirm);
        // The confirm text only closes the page. It returns no result to the caller.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(47625);
                ViewTrackerAgent.onClick(view);
                AddGroupDeviceResultActivity.this.finish();
                AppMethodBeat.o(47625);
            }
        });
        AppMethodBeat.o(47630);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        AppMethodBeat.i(47631);
        // Hands the superclass the context returned by DynamicResource.wrap instead of the raw
        // one, so lookups through this activity's base context go through that wrapper.
        super.attachBaseContext(DynamicResource.wrap(newBase));
        AppMethodBeat.o(47631);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    protected String getPageName() {
        // Name this page reports through BaseActivity.getPageName.
        return "AddGroupDeviceResultActivity";
    }
}
