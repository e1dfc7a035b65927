/*
 * Screen that lets the user reorder a home's rooms by dragging and then save the new order.
 * onCreate builds the save button and the list, then loadData creates a DevicesSortPresenter that
 * fetches rooms for the homeId extra and calls back into showRooms. Drag moves swap entries in the
 * shared rooms list and set orderChanged. Saving passes that list to the presenter, which answers
 * through onSaveSuccess or onSaveFailed. originalRooms keeps the last loaded order so a failed
 * save can restore it, and leaving with unsaved moves first asks whether to save.
 */
package com.tuya.smart.familydevices.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.familydevices.bean.DeviceRoomBean;
import com.tuya.smart.familydevices.view.IFamilyDevicesView;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DeviceSortAdapter;
import unnamed.DevicesSortPresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.FamilyResources;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.SortItemStateListener;
import com.calverex.smart.utils.ToastUtil;

public class DevicesSortActivity extends BaseActivity implements IFamilyDevicesView {

    private TextView saveView;
    private RelativeLayout emptyLayout;
    private SwipeMenuRecyclerView deviceList;

    private DeviceSortAdapter sortAdapter;
    private DevicesSortPresenter presenter;
    private List<DeviceRoomBean> rooms = new ArrayList<>();
    /**
     * Separate list holding the order as loaded. rooms itself is replaced by the presenter's list
     * in showRooms, so this copy is what a failed save restores.
     */
    private List<DeviceRoomBean> originalRooms = new ArrayList<>();

    /**
     * Set by any accepted drag and checked in onBackPressed to decide whether to prompt.
     */
    private boolean orderChanged = false;

    public DevicesSortActivity() {
        AppMethodBeat.i(89217);
        AppMethodBeat.o(89217);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(89218);
        super.onCreate(savedInstanceState);
        setContentView(FamilyResources.Layout.family_activity_device_sort);
        initToolbar();
        initSaveButton();
        initView();
        // loadData runs last so that saveView and sortAdapter already exist when the presenter
        // calls showRooms.
        loadData();
        setTitle(getString(FamilyResources.Strings.family_device_sort));
        AppMethodBeat.o(89218);
    }

    private void initSaveButton() {
        AppMethodBeat.i(89219);
        saveView = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(89213);
                ViewTrackerAgent.onClick(v);
                ProgressUtils.showLoading(DevicesSortActivity.this);
                // Saves the current, possibly reordered, list; the spinner is closed by
                // onSaveSuccess or onSaveFailed.
                presenter.saveRooms(rooms);
                AppMethodBeat.o(89213);
            }
        });
        saveView.setContentDescription(getString(FamilyResources.Strings.family_device_sort));
        // Stays disabled until showRooms receives a non-empty list, which also means the presenter
        // exists before this listener can run.
        saveView.setEnabled(false);
        saveView.setText(FamilyResources.Strings.finish);
        AppMethodBeat.o(89219);
    }

    private void initView() {
        AppMethodBeat.i(89220);
        setDisplayHomeAsUpEnabled();

        emptyLayout = (RelativeLayout) findViewById(FamilyResources.Id.layout_empty);
        deviceList = (SwipeMenuRecyclerView) findViewById(FamilyResources.Id.srv_device_list);

        deviceList.setLayoutManager(new LinearLayoutManager(this));
        deviceList.setOnItemStateChangedListener(new SortItemStateListener(this));
        deviceList.setOnItemMoveListener(itemMoveListener);
        sortAdapter = new DeviceSortAdapter(deviceList);
        deviceList.setAdapter(sortAdapter);
        AppMethodBeat.o(89220);
    }

    private void loadData() {
        AppMethodBeat.i(89221);
        // Falls back to 0 when the extra is missing.
        long homeId = getIntent().getLongExtra("homeId", 0l);
        presenter = new DevicesSortPresenter(this, this);
        presenter.loadRooms(homeId);
        AppMethodBeat.o(89221);
    }

    @Override
    public void showRooms(List<DeviceRoomBean> roomBeans) {
        AppMethodBeat.i(89222);
        // A null or empty result shows the empty layout, keeps save disabled and greys its text.
        // Otherwise the list is shown and a snapshot of the order is taken.
        if (roomBeans != null && roomBeans.size() > 0) {
            this.rooms = roomBeans;
            originalRooms.clear();
            // Copies the element references, so later swaps in rooms leave this order intact.
            originalRooms.addAll(rooms);
            sortAdapter.setRooms(rooms);
            emptyLayout.setVisibility(View.GONE);
            deviceList.setVisibility(View.VISIBLE);
            saveView.setEnabled(true);
        } else {
            saveView.setEnabled(false);
            emptyLayout.setVisibility(View.VISIBLE);
            deviceList.setVisibility(View.GONE);
            saveView.setTextColor(getResources().getColor(FamilyResources.Color.gray));
        }
        AppMethodBeat.o(89222);
    }

    @Override
    public void hideLoading() {
        AppMethodBeat.i(89223);
        ProgressUtils.hideLoading();
        AppMethodBeat.o(89223);
    }

    @Override
    public void onSaveSuccess() {
        AppMethodBeat.i(89224);
        ProgressUtils.hideLoading();
        ToastUtil.showToast(getApplicationContext(), FamilyResources.Strings.save_success);
        AbsHomepageService service = (AbsHomepageService) MicroServiceManager.getInstance().getService(AbsHomepageService.class.getName());
        // The homepage is refreshed only if its service is registered; the screen closes either
        // way.
        if (service != null) {
            service.onRefresh();
        }
        finish();
        AppMethodBeat.o(89224);
    }

    @Override
    public void onSaveFailed(String errorMsg, String errorCode) {
        AppMethodBeat.i(89225);
        ProgressUtils.hideLoading();
        ToastUtil.showToast(getApplicationContext(), errorMsg);
        // Rebuilds rooms from the snapshot and sets it on the adapter again, so the screen shows
        // the order as last loaded. For example, a dragged [B, A, C] goes back to [A, B, C].
        rooms.clear();
        rooms.addAll(originalRooms);
        sortAdapter.setRooms(rooms);
        AppMethodBeat.o(89225);
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(89226);
        // With unsaved moves, back opens a save / don't-save dialog instead of leaving. Save goes
        // through the same presenter path as the toolbar button, and Don't save simply finishes.
        if (orderChanged) {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                    this,
                    "",
                    getString(FamilyResources.Strings.fm_whether_to_save_the_order_change),
                    getString(FamilyResources.Strings.save),
                    getString(FamilyResources.Strings.not_save),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            AppMethodBeat.i(89215);
                            ProgressUtils.showLoading(DevicesSortActivity.this);
                            presenter.saveRooms(rooms);
                            AppMethodBeat.o(89215);
                        }

                        @Override
                        public void onCancelClick() {
                            AppMethodBeat.i(89216);
                            finish();
                            AppMethodBeat.o(89216);
                        }

                    });

            orderChanged = false;
        } else {
            orderChanged = false;
            super.onBackPressed();
        }
        AppMethodBeat.o(89226);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(89227);
        super.onDestroy();
        if (presenter != null) {
            // The presenter is released only if loadData created it.
            presenter.onDestroy();
        }
        AppMethodBeat.o(89227);
    }


    private OnItemMoveListener itemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            AppMethodBeat.i(89214);
            // 不同的ViewHolder不能拖拽
            if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
                AppMethodBeat.o(89214);
                return false;
            }

            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();

            // Swaps the two entries in the backing list and tells the adapter about the move, so
            // data and rows stay aligned. Dragging the first of [A, B, C] onto the second gives
            // [B, A, C].
            Collections.swap(rooms, fromPosition, toPosition);
            sortAdapter.notifyItemMoved(fromPosition, toPosition);

            orderChanged = true;
            AppMethodBeat.o(89214);
            // 返回true，表示数据交换成功，ItemView可以交换位置。
            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

        }
    };


    @Override
    public String getPageName() {
        return "DevicesSortActivity";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

}
