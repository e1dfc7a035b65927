/*
 * Wires two lists to the presenter: a horizontal list of days whose tap calls selectCloudDay, and
 * a vertical list of time ranges whose tap calls playByTimeRangeData. init must run first, since
 * the other methods use the views and adapters it sets up. The latest ranges are kept in
 * timeRanges so scrollToTime can find the row that holds a play time.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudActivity;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean;
import com.tuya.smart.ipc.cloud.panel.adapter.CloudDayListAdapter;
import com.tuya.smart.ipc.cloud.panel.adapter.TimeRangeListAdapter;

import java.util.List;

/**
 * The cloud screen's lists: the days that hold records (a tap selects the day) and the chosen
 * day's events (a tap plays the event), with an empty view when the day has none, and the bar
 * shown while a range is selected.
 */
public class CloudRecyclerViewAssist {
    private final CameraCloudActivity activity;
    private final ICameraCloudPresenter presenter;
    private RecyclerView dayListView;
    private RecyclerView timeRangeListView;
    private View emptyView;
    private View selectBar;
    private CloudDayListAdapter dayAdapter;
    private TimeRangeListAdapter timeRangeAdapter;
    /**
     * The ranges last given to updateTimeRangeList. It stays null until then, and while it is null
     * scrollToTime does nothing.
     */
    private List<TimeRangeBean> timeRanges;

    public CloudRecyclerViewAssist(CameraCloudActivity activity, ICameraCloudPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    public void init(String devId, int screenWidth) {
        dayListView = activity.findViewById(R.id.W);
        timeRangeListView = activity.findViewById(R.id.Y1);
        emptyView = activity.findViewById(R.id.g1);
        selectBar = activity.findViewById(R.id.X);
        dayListView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // A tapped day goes straight to the presenter; the list does not mark the selection
        // itself.
        dayAdapter = new CloudDayListAdapter(activity, day -> presenter.selectCloudDay(day));
        dayListView.setAdapter(dayAdapter);
        timeRangeListView.setLayoutManager(new LinearLayoutManager(activity));
        timeRangeAdapter = new TimeRangeListAdapter(activity, devId, (timeRange, position) -> presenter.playByTimeRangeData(timeRange));
        timeRangeListView.setAdapter(timeRangeAdapter);
    }

    public void setDayListVisible(boolean visible) {
        dayListView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void updateDayList(int scrollPosition, List<CloudDayBean> days) {
        dayAdapter.updateData(days);
        dayAdapter.notifyDataSetChanged();
        // Scrolls only after the new days are in, so the position is checked against the new
        // count.
        selectDay(scrollPosition);
    }

    public void selectDay(int position) {
        // Positions out of range, such as -1 or one past the end, are ignored rather than passed
        // to the list.
        if (position >= 0 && position < dayAdapter.getItemCount()) {
            dayListView.scrollToPosition(position);
        }
    }

    public void showEmptyView(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The empty view and the time list swap places: one shows while the other is gone.
        timeRangeListView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public void updateTimeRangeList(List<TimeRangeBean> ranges, List<CloudTimeRangeGroupBean> groups,
                                    long currentPlayTimestamp, String deviceTimezoneId) {
        timeRanges = ranges;
        timeRangeAdapter.updateTimeRanges(ranges, null);
        // After new ranges arrive, the list scrolls to the row of the current play time.
        scrollToTime(currentPlayTimestamp);
    }

    /** Scrolls to the event that holds {@code time} (seconds or milliseconds). */
    public void scrollToTime(long time) {
        if (timeRanges == null) {
            return;
        }
        // Values above 100000000000 are taken as milliseconds and cut to seconds to match the
        // ranges' times: 1700000000000 becomes 1700000000, while 1700000000 is kept as it is.
        long seconds = time > 100000000000L ? time / 1000 : time;
        for (int i = 0; i < timeRanges.size(); i++) {
            TimeRangeBean range = timeRanges.get(i);
            // Both ends are inclusive and the first matching range wins; with no match the list
            // keeps its scroll.
            if (seconds >= range.getStartTime() && seconds <= range.getEndTime()) {
                timeRangeListView.scrollToPosition(i);
                return;
            }
        }
    }

    public void setPortrait(boolean portrait) {
        // In portrait the time list comes back only if the empty view is not showing, so rotating
        // back does not show the list beside the empty view.
        timeRangeListView.setVisibility(portrait && emptyView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        dayListView.setVisibility(portrait ? View.VISIBLE : View.GONE);
    }

    public void setSelectBarVisibility(int visibility) {
        selectBar.setVisibility(visibility);
    }
}
