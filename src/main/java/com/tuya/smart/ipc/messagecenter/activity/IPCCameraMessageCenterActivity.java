/*
 * Shows a device's camera motion messages as a scrolling list that can be filtered by day through
 * a calendar panel and by category through a classify panel, and that switches into a multi-select
 * edit mode for deletion. All data work goes through the presenter. The activity forwards taps,
 * filter picks, pull-to-refresh and scroll-to-end as presenter calls. The presenter answers
 * through the view callbacks that fill the list, the calendar marks, the category list and the
 * delete count. The presenter must exist before the views are built, and the refresh layout must
 * be bound before any filter locking or list result arrives.
 */
package com.tuya.smart.ipc.messagecenter.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.uiview.calendar.Calendar;
import com.calverex.smart.camera.uiview.calendar.MessageCenterCalendarView;
import com.tuya.smart.camera.uiview.utils.EndlessRecyclerOnScrollListener;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.messagecenter.adapter.CameraMessageTypeAdapter;
import com.calverex.smart.ipc.messagecenter.adapter.CameraMoreMotionAdapter;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.tuya.smart.ipc.messagecenter.model.IMoreMotionPanelModel;
import com.tuya.smart.ipc.messagecenter.view.IMoreMotionView;
import com.calverex.smart.uispecs.component.SimpleSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.core.content.ContextCompat;
import unnamed.MoreMotionPanelPresenter;
import unnamed.R;
import com.calverex.smart.camera.utils.CameraTimeUtil;

public class IPCCameraMessageCenterActivity extends BaseCameraActivity implements IMoreMotionView, RXClickUtils.IRxCallback {

    public TextView dateSelectorView;
    public TextView classSelectorView;
    public TextView emptyView;
    public Button deleteButton;
    public RecyclerView motionRecyclerView;
    public CameraMoreMotionAdapter motionAdapter;
    public MoreMotionPanelPresenter presenter;
    public MessageCenterCalendarView calendarView;
    public TextView cancelText;
    public LinearLayout classifyLayout;
    /**
     * Toolbar action item, null until initToolbar finds it; every use below checks for null first.
     */
    public MenuItem choiceMenuItem;
    /**
     * Backing list shared by reference with typeAdapter; it is only cleared and refilled, never
     * reassigned, so the adapter keeps showing the current categories.
     */
    public List<CameraMessageClassifyBean> classifyList;
    public CameraMessageTypeAdapter typeAdapter;
    public SimpleSwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_newui_more_motion);
        // Created first because initMotionList reads presenter.isReadOnly() and isShowOsd() while
        // building the adapter.
        initPresenter();
        // When the presenter reports the camera is not ready, the activity closes without building
        // any views.
        if (presenter.checkCameraInit()) {
            initToolbar();
            initView();
            initData();
        } else {
            finish();
        }
    }

    public final void initPresenter() {
        presenter = new MoreMotionPanelPresenter(this, mDevId, this);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        TextView toolbarTitleView = (TextView) findViewById(R.id.tb_title_view);
        toolbarTitleView.setText(getPageName());
        cancelText = (TextView) findViewById(R.id.tv_title_cancel);
        setDisplayHomeAsUpEnabled(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage).resourceId, null);
        setMenu(R.menu.camera_motion_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The menu title names the action the next tap performs. Entering edit mode starts
                // in SELECT_NONE with the title "select all", and each later tap flips between
                // SELECT_NONE and SELECT_ALL with the title swapped to match. The default branch
                // handles any other state, such as UN_EDIT, by entering edit mode and locking the
                // filters. An EDIT state leaves everything unchanged.
                switch (presenter.getEditState()) {
                    default:
                        setToolbarState(true);
                        setMenuTitle(R.string.ty_ez_select_all);
                        presenter.setEditState(IMoreMotionPanelModel.EditState.SELECT_NONE);
                        setFilterEnabled(false);
                        break;
                    case EDIT:
                        break;
                    case SELECT_ALL:
                        setMenuTitle(R.string.ty_ez_select_all);
                        presenter.setEditState(IMoreMotionPanelModel.EditState.SELECT_NONE);
                        break;
                    case SELECT_NONE:
                        setMenuTitle(R.string.ty_ez_deselect);
                        presenter.setEditState(IMoreMotionPanelModel.EditState.SELECT_ALL);
                        break;
                }
                return true;
            }
        });
        choiceMenuItem = mToolBar.getMenu().findItem(R.id.action_choice);
        // Leaves edit mode: restores the back icon, resets the title to "edit", sets UN_EDIT and
        // unlocks the filters; onEditDone and onBackPressed reuse this through performClick.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                setToolbarState(false);
                setMenuTitle(R.string.edit);
                presenter.setEditState(IMoreMotionPanelModel.EditState.UN_EDIT);
                setFilterEnabled(true);
            }
        });
    }

    @Override
    public String getPageName() {
        return getString(R.string.ipc_motion_data_title);
    }

    public final void initView() {
        dateSelectorView = (TextView) findViewById(R.id.date_selector_tv);
        classSelectorView = (TextView) findViewById(R.id.class_selector_tv);
        emptyView = (TextView) findViewById(R.id.empty_tv);
        deleteButton = (Button) findViewById(R.id.camera_message_delete_confirm);
        motionRecyclerView = (RecyclerView) findViewById(R.id.camera_more_motion_rv);
        initMotionList();
        calendarView = (MessageCenterCalendarView) findViewById(R.id.message_center_calendar_layout);
        initCalendar();
        classifyLayout = (LinearLayout) findViewById(R.id.message_center_classify_layout);
        initClassifyList();
        dateSelectorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // The presenter is asked to prepare day data on every tap, whether the panel opens
                // or closes.
                presenter.prepareDateSelector();
                // selected holds the state before this tap. If the panel was open, the calendar
                // hides and the menu item is re-enabled. If it was closed, the calendar shows and
                // the menu item is disabled, so edit mode cannot start while the panel is open.
                // The classify panel is closed either way so only one panel shows.
                boolean selected = dateSelectorView.isSelected();
                dateSelectorView.setSelected(!selected);
                calendarView.setVisibility(selected ? View.GONE : View.VISIBLE);
                classSelectorView.setSelected(false);
                classifyLayout.setVisibility(View.GONE);
                if (choiceMenuItem != null) {
                    choiceMenuItem.setEnabled(selected);
                }
            }
        });
        classSelectorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // Same toggle as the date selector but for the classify panel; opening one panel
                // closes the other.
                boolean selected = classSelectorView.isSelected();
                classSelectorView.setSelected(!selected);
                classifyLayout.setVisibility(selected ? View.GONE : View.VISIBLE);
                dateSelectorView.setSelected(false);
                calendarView.setVisibility(View.GONE);
                if (choiceMenuItem != null) {
                    choiceMenuItem.setEnabled(selected);
                }
            }
        });
    }

    /**
     * Locks both filters and pull-to-refresh while editing, dimming the selectors to half opacity;
     * refreshLayout must already be bound by initClassifyList.
     */
    public final void setFilterEnabled(boolean enabled) {
        dateSelectorView.setEnabled(enabled);
        dateSelectorView.setAlpha(enabled ? 1.0f : 0.5f);
        classSelectorView.setEnabled(enabled);
        classSelectorView.setAlpha(enabled ? 1.0f : 0.5f);
        refreshLayout.setEnabled(enabled);
    }

    /**
     * Resets both filter labels to their defaults before the first full reload.
     */
    public final void initData() {
        dateSelectorView.setText(R.string.ipc_date_of_album_today);
        classSelectorView.setText(R.string.ipc_notifi_center_all);
        presenter.reloadMessages();
    }

    public final void initMotionList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        motionRecyclerView.setLayoutManager(layoutManager);
        // Row callbacks map delete to a single-message delete, edit to playback, and a plain click
        // to selection in the presenter.
        motionAdapter = new CameraMoreMotionAdapter(this, mDevId, new CameraMoreMotionAdapter.OnItemClickListener() {
            @Override
            public void onItemDelete(final CameraMessageBean messageBean) {
                presenter.deleteMessage(messageBean);
            }

            @Override
            public void onItemEdit(CameraMessageBean messageBean) {
                presenter.playMessage(messageBean);
            }

            @Override
            public void onItemClick(CameraMessageBean messageBean) {
                presenter.selectMessage(messageBean);
            }
        }, presenter.isReadOnly());
        // Row sizes come from the screen size getters, which the pad subclass overrides.
        motionAdapter.setItemSize(getScreenWidth(), getScreenHeight());
        motionAdapter.setShowOsd(presenter != null && presenter.isShowOsd());
        motionRecyclerView.setAdapter(motionAdapter);

        // Reaching the end of the list asks the presenter for the next page.
        motionRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });
    }

    @Override
    public void showMessages(List<CameraMessageBean> messageList) {
        // A null or empty result shows the empty text and disables the menu item so edit mode
        // cannot start on an empty list; in both cases the pull-to-refresh spinner is stopped.
        if (messageList != null && messageList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            motionRecyclerView.setVisibility(View.VISIBLE);
            motionAdapter.updateData(messageList);
            if (choiceMenuItem != null) {
                choiceMenuItem.setEnabled(true);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            motionRecyclerView.setVisibility(View.GONE);
            if (choiceMenuItem != null) {
                choiceMenuItem.setEnabled(false);
            }
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setEditable(boolean editable) {
        // Redrawing the whole data set makes every row rebind in the new mode.
        motionAdapter.setEditMode(editable);
        motionAdapter.notifyDataSetChanged();
        if (editable) {
            deleteButton.setVisibility(View.VISIBLE);
            // The delete button is bound to rxOnClick only while editing; leaving edit mode binds
            // it to null.
            RXClickUtils.bindRxClick(deleteButton, this);
        } else {
            deleteButton.setVisibility(View.GONE);
            RXClickUtils.bindRxClick(deleteButton, null);
        }
    }

    @Override
    public void rxOnClick(View v) {
        int id = v.getId();
        // The id check limits deletion to the confirm button even if this callback is bound
        // elsewhere.
        if (R.id.camera_message_delete_confirm == id) {
            presenter.deleteSelected();
        }
    }

    @Override
    public void showEmpty() {
        // With no messages, the calendar's shown month is still queried so its usable days can be
        // marked.
        presenter.loadMonthDays(calendarView.getCurYear(), calendarView.getCurMonth());
    }

    @Override
    public void showSelectedCount(int count) {
        // For example, with three selected the button reads the confirm_delete text followed by "
        // (3)".
        String delete = getString(R.string.confirm_delete);
        String text = delete + " (" + count + ")";
        deleteButton.setText(text);
    }

    @Override
    public void showDateMessages(Map<String, List<String>> days) {
        calendarView.addUsableDays(days);
    }

    @Override
    public void showClassify(List<CameraMessageClassifyBean> classify) {
        // Clearing first means a repeated callback replaces the categories rather than appending
        // to them.
        classifyList.clear();
        classifyList.addAll(classify);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isUseCustomTheme() {
        return true;
    }

    @Override
    public void onEditDone() {
        // Reuses the cancel handler to leave edit mode and unlock the filters, then reloads the
        // list to reflect the finished edit.
        cancelText.performClick();
        presenter.reloadMessages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A canceled result carrying an "id" extra removes that message from the list without a
        // reload; any other result is only passed on.
        if (resultCode == RESULT_CANCELED) {
            if (data != null) {
                String id = data.getStringExtra("id");
                motionAdapter.removeMessage(id);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A positive state value means an edit state is active, so back leaves edit mode instead
        // of closing the screen.
        if (presenter.getEditState().getState() > 0) {
            cancelText.performClick();
        } else {
            super.onBackPressed();
        }
    }

    public final void initClassifyList() {
        refreshLayout = (SimpleSwipeRefreshLayout) findViewById(R.id.message_center_refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads messages for the day currently chosen in the calendar.
                if (calendarView != null) {
                    presenter.loadMessagesByDay(calendarView.getChooseDayString());
                }
            }
        });

        RecyclerView typeListView = (RecyclerView) findViewById(R.id.message_center_type_rv);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        typeListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a one-pixel gap below each category row.
                outRect.bottom = 1;
            }
        });
        typeListView.setLayoutManager(layoutManager);
        classifyList = new ArrayList<>();
        // The cast holds because classifyList was just created as an ArrayList.
        typeAdapter = new CameraMessageTypeAdapter(this, (ArrayList<CameraMessageClassifyBean>) classifyList);
        typeListView.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new CameraMessageTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A null entry at the tapped position is ignored. Otherwise only the tapped
                // category is marked selected, its description becomes the selector label, and
                // that category is loaded; then the panel closes.
                if (classifyList.get(position) == null) return;
                for (int i = 0; i < classifyList.size(); i++) {
                    classifyList.get(i).setSelected(i == position);
                    if (i == position) {
                        classSelectorView.setText(classifyList.get(i).getDescribe());
                        presenter.loadMessagesByClassify(classifyList.get(i));
                    }
                }
                typeAdapter.notifyDataSetChanged();
                classifyLayout.setVisibility(View.GONE);
                classSelectorView.setSelected(false);
            }
        });
    }


    public final void initCalendar() {
        // Day boundaries use the time zone reported for this device.
        calendarView.setTimeZone(CameraTimeUtil.getDeviceTimeZone(mDevId));
        calendarView.resetSelectCurrentDay();
        calendarView.setOnChooseListener(new Calendar.OnChooseListener() {
            @Override
            public void onSingleChoose(int year, int month, int day, boolean disableDate, int distanceX, int distanceY) {
                // Days the calendar flags as disabled are ignored.
                if (disableDate) {
                    return;
                }
                calendarView.setCurrentSelectedDay(year, month, day);
                String chooseDayString2 = calendarView.getChooseDayString2();
                // The display-format day is compared with today's display string so the label
                // shows "today" instead of a date. The query uses the other format from
                // getChooseDayString.
                boolean equals = chooseDayString2.equals(calendarView.getTodayString2());
                dateSelectorView.setText(equals ? getString(R.string.ipc_date_of_album_today) : chooseDayString2);
                presenter.loadMessagesByDay(calendarView.getChooseDayString());
                calendarView.setVisibility(View.GONE);
                dateSelectorView.setSelected(false);
            }
        });
        calendarView.setOnCalenderShiftListener(new MessageCenterCalendarView.OnCalenderOperateListener() {

            @Override
            public void onNextMonthClick(int curYear, int curMount) {
                // Paging months in either direction fetches that month's days, which come back
                // through showDateMessages as calendar marks.
                presenter.loadMonthDays(curYear, curMount);
            }

            @Override
            public void onPreMonthClick(int curYear, int curMount) {
                presenter.loadMonthDays(curYear, curMount);
            }

            @Override
            public void cancel() {

            }

        });
    }

    /**
     * Does nothing if the menu item has not been found yet.
     */
    public void setMenuTitle(int resId) {
        if (null != choiceMenuItem) {
            choiceMenuItem.setTitle(resId);
        }
    }

    /**
     * In selection mode the cancel text replaces the back icon; leaving selection mode restores
     * the themed back drawable.
     */
    public final void setToolbarState(boolean isSelect) {
        cancelText.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        setNavigationIcon(isSelect ? null : ContextCompat.getDrawable(this,
                ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage).resourceId));

    }
}
