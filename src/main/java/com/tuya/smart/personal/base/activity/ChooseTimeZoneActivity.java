/*
 * Shows a searchable list of time zones and lets the user pick one. onCreate builds the toolbar,
 * the search box and the list, then creates the presenter and asks it to load data. The presenter
 * answers through showTimezones, which fills the search data, two local copies and the adapter.
 * Picking from the search results or the list passes the time zone id to the presenter. showError
 * stores the id it receives on the current SDK user, sets RESULT_OK and closes the screen.
 */
package com.tuya.smart.personal.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.personal.base.bean.TimezoneeBean;
import com.tuya.smart.personal.base.model.ITimeZoneInter;
import com.calverex.smart.uispecs.component.SearchViewLayout;
import com.tuya.smart.uispecs.component.searchview.ISearchBean;

import java.util.ArrayList;
import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.PersonalIds;
import unnamed.PersonalLayouts;
import unnamed.PersonalStrings;
import unnamed.TimezoneDecoration;
import unnamed.TimezonePresenter;

public class ChooseTimeZoneActivity extends BaseActivity implements ITimeZoneInter.ITimeZoneView {

    public SearchViewLayout searchView;

    public RecyclerView recyclerView;
    public List<TimezoneeBean> timezones = new ArrayList<>();
    public List<TimezoneeBean> timezoneSource = new ArrayList<>();
    public TimezoneAdapter adapter;
    public TimezonePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PersonalLayouts.personal_activity_choose_time_zone);
        // initToolbar here sets mToolBar, which initView binds to the search view, so this call
        // must come first.
        setupToolbar();
        initView();
        // showTimezones uses searchView and adapter, so the views are built before the presenter
        // starts loading.
        initPresenter();
    }

    public final void setupToolbar() {
        initToolbar();
        setTitle(PersonalStrings.ty_personalcenter_time_zone);
        setDisplayHomeAsUpEnabled();
    }

    public final void initView() {
        searchView = (SearchViewLayout) findViewById(PersonalIds.search_view_container);
        searchView.bindToolbar(mToolBar);
        searchView.setSearchSelectListener(new SearchViewLayout.SearchSelectListener() {
            @Override
            public void onSearchSelected(ISearchBean iSearchBean) {
                // Search entries are the same objects handed to setData in showTimezones, so
                // casting back to TimezoneeBean holds.
                TimezoneeBean timezoneeBean = (TimezoneeBean) iSearchBean;
                presenter.selectTimezone(timezoneeBean.getTimezoneId());
            }
        });
        recyclerView = (RecyclerView) findViewById(PersonalIds.recycler_timezone);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new TimezoneDecoration(this, RecyclerView.VERTICAL));
        adapter = new TimezoneAdapter(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes timezoneSource, which showTimezones fills with the same
                // items it gives the adapter, so the two stay aligned.
                presenter.selectTimezone(timezoneSource.get(position).getTimezoneId());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public final void initPresenter() {
        presenter = new TimezonePresenter(this, this);
        presenter.loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public String getPageName() {
        return "ChooseTimeZoneActivity";
    }


    @Override
    public void showTimezones(List<TimezoneeBean> timeZoneBeans) {
        // The copy is upcast to ISearchBean for the search view. The local lists are refilled in
        // place, while the adapter keeps a reference to the caller's list itself.
        List<ISearchBean> iSearchBeans = new ArrayList<>(timeZoneBeans);
        searchView.setData(iSearchBeans);
        timezones.clear();
        timezones.addAll(timeZoneBeans);
        timezoneSource.clear();
        timezoneSource.addAll(timeZoneBeans);
        adapter.updateData(timeZoneBeans);
    }

    @Override
    public void showError(String timezoneId) {
        setResult(RESULT_OK);
        // Assumes getUser() returns a user; a null user would throw here before finish() runs.
        ThingHomeSdk.getUserInstance().getUser().setTimezoneId(timezoneId);
        finish();

    }

    public static class TimezoneViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView timeView;

        public TimezoneViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(PersonalIds.tv_time);
            titleView = (TextView) itemView.findViewById(PersonalIds.tv_title);
            // The title row is forced visible on every new holder, whatever the layout's default
            // is.
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class TimezoneAdapter extends RecyclerView.Adapter<TimezoneViewHolder> {

        public OnItemClickListener itemClickListener;

        public Context context;
        /**
         * updateData replaces this list rather than copying it. Because it starts empty,
         * getItemCount is 0 until data arrives.
         */
        public List<TimezoneeBean> timezones = new ArrayList<TimezoneeBean>();

        public TimezoneAdapter(Context context) {
            this.context = context;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        public void updateData(List<TimezoneeBean> timezones) {
            this.timezones = timezones;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final TimezoneViewHolder holder, int i) {
            holder.titleView.setText(timezones.get(i).getDisplay());
            holder.timeView.setText(timezones.get(i).getTimezoneId());
            // The click listener is attached only if one was set before binding. On click it reads
            // the holder's current adapter position rather than the bound index, and ignores
            // clicks while the holder has no position, such as during removal.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        int position = holder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        itemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return timezones.size();
        }

        @Override
        public TimezoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated against the parent for layout params but not attached, since
            // RecyclerView adds it itself.
            View itemView = LayoutInflater.from(context).inflate(PersonalLayouts.personal_recycle_item_item_timezone, parent, false);
            return new TimezoneViewHolder(itemView);
        }


    }
}
