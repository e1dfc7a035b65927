/*
 * Shows a searchable list of time zones and lets the user pick one. onCreate sets the layout, then
 * the toolbar, then the search view and RecyclerView, and only then creates the presenter and
 * requests zones. That order matters because showTimezones writes into the search view and adapter
 * built in initView. A pick from the search results or from a list row goes to
 * presenter.updateTimezone, and the onTimezoneSelected callback stores the id on the current user,
 * sets RESULT_OK and closes the screen.
 */
package com.calverex.smart.personal.timezone.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.base.R;
import com.calverex.smart.personal.account.info.plug.proxy.UserProxy;
import com.calverex.smart.personal.core.bean.TimezoneBean;
import com.calverex.smart.personal.timezone.adapter.SpacesItemDecoration;
import com.calverex.smart.personal.timezone.bean.TimezoneSearchBean;
import com.calverex.smart.personal.timezone.model.ITimeZoneInter;
import com.calverex.smart.personal.timezone.presenter.TimeZonePresenter;
import com.calverex.smart.uispecs.component.SearchViewLayout;
import com.calverex.smart.uispecs.component.searchview.ISearchBean;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ChooseTimeZoneActivity extends BaseActivity implements ITimeZoneInter.ITimeZoneView {

    private TimezoneAdapter adapter;
    private TimeZonePresenter presenter;

    /**
     * Holds the full list from the last showTimezones call and is filled alongside
     * filteredTimezones.
     */
    private List<TimezoneBean> allTimezones = new ArrayList<>();
    /**
     * This is the list the adapter displays; it is cleared and refilled in place so the adapter's
     * reference to it stays valid.
     */
    private List<TimezoneBean> filteredTimezones = new ArrayList<>();
    private RecyclerView recyclerView;


    private SearchViewLayout searchView;

    private void setupToolbar() {
        initToolbar();
        setTitle(R.string.o3);
        setDisplayHomeAsUpEnabled();
    }

    /**
     * Runs last in onCreate, so the views that receive the results already exist.
     */
    private void initPresenter() {
        presenter = new TimeZonePresenter(this, this);
        presenter.requestTimezones();

    }

    private void initView() {

        searchView = (SearchViewLayout) this.findViewById(com.calverex.smart.uispecs.R.id.O0);
        View titleContainer = this.findViewById(com.calverex.smart.uispecs.R.id.m1);
        View rootView = this.findViewById(com.calverex.smart.personal.setting.plug.R.id.A);
        // Pad the title by the top inset and the content by the bottom inset
        ViewCompat.setOnApplyWindowInsetsListener(titleContainer, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets barInsets = insets.f(WindowInsetsCompat.Type.h());
                titleContainer.setPadding(titleContainer.getPaddingLeft(), barInsets.top, titleContainer.getPaddingRight(),
                        titleContainer.getPaddingBottom());
                rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(), rootView.getPaddingRight(), barInsets.bottom);

                // Returning CONSUMED keeps these insets from being dispatched to child views, so
                // they are not padded a second time.
                return WindowInsetsCompat.CONSUMED;
            }
        });
        // setupToolbar runs before initView in onCreate, so the toolbar it sets up is in place
        // when the search view binds to it.
        searchView.bindToolbar(mToolBar);
        searchView.setSearchSelectListener(new SearchViewLayout.SearchSelectListener() {
            @Override
            public void onSearchSelected(ISearchBean iSearchBean) {
                // Only TimezoneSearchBean results carry a timezone id, so any other bean type is
                // ignored.
                if (iSearchBean instanceof TimezoneSearchBean) {
                    TimezoneSearchBean timezoneSearchBean = (TimezoneSearchBean) iSearchBean;
                    presenter.updateTimezone(timezoneSearchBean.getTimezoneId());
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(com.calverex.smart.personal.setting.plug.R.id.C);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(this, RecyclerView.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new TimezoneAdapter(this);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is an adapter position, and it indexes filteredTimezones directly
                // because the adapter holds that same list.
                TimezoneBean timezoneBean = filteredTimezones.get(position);
                presenter.updateTimezone(timezoneBean.getTimezoneId());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showTimezones(List<TimezoneBean> timezones) {
        List<ISearchBean> searchBeans = new ArrayList<>();

        // A null or empty list leaves searchBeans empty, so the search view gets an empty data
        // set.
        if (timezones != null && timezones.size() > 0) {
            for (TimezoneBean timezoneBean : timezones) {
                searchBeans.add(new TimezoneSearchBean(timezoneBean));
            }
        }
        searchView.setData(searchBeans);
        // The lists are cleared and refilled rather than replaced so that the instance given to
        // the adapter stays the same.
        allTimezones.clear();
        filteredTimezones.clear();
        // With a null list both lists stay empty and the adapter shows zero rows.
        if (timezones != null) {
            allTimezones.addAll(timezones);
            filteredTimezones.addAll(timezones);
        }
        // The adapter keeps this same list instance, not a copy, so click positions index
        // filteredTimezones directly.
        adapter.setTimezones(filteredTimezones);
    }

    @Override
    public void onTimezoneSelected(String timezoneId) {
        // RESULT_OK is set even when no user is loaded; in that case the id is simply not stored.
        setResult(Activity.RESULT_OK);
        IUser user = UserProxy.getUser();
        // Either the proxy's user or its bean may be null, so each level is checked before the id
        // is written.
        if (user != null) {
            User userBean = user.getUser();
            if (userBean != null) {
                userBean.setTimezoneId(timezoneId);
            }
        }
        finish();
    }

    @Override
    protected String getPageName() {
        return "ChooseTimeZoneActivity";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calverex.smart.personal.setting.plug.R.layout.s);
        setupToolbar();
        initView();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard is needed because presenter is only assigned in initPresenter, the last step
        // of onCreate.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public static class TimezoneAdapter extends RecyclerView.Adapter<TimezoneViewHolder> {

        private Context context;
        private List<TimezoneBean> timezones = new ArrayList<>();
        private OnItemClickListener itemClickListener;

        /**
         * Keeps the caller's list by reference and redraws every row; later changes to that list
         * appear only after another notify.
         */
        public void setTimezones(List<TimezoneBean> timezones) {
            this.timezones = timezones;
            notifyDataSetChanged();
        }

        /**
         * The constructor is private, so only the enclosing activity creates this adapter.
         */
        private TimezoneAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return timezones.size();
        }


        @Override
        public void onBindViewHolder(@NonNull TimezoneViewHolder holder, final int position) {
            // Each row shows the bean's display text and its timezone id.
            holder.displayView.setText(timezones.get(position).getDisplay());
            holder.timezoneIdView.setText(timezones.get(position).getTimezoneId());

            // The listener is attached only if it was set before this row was bound, so
            // setOnItemClickListener must be called before the adapter gets data.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not taken from bind time, because
                        // rows can move after binding. NO_POSITION, for example right after
                        // notifyDataSetChanged and before the next layout, drops the click.
                        int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        itemClickListener.onItemClick(holder.itemView, adapterPosition);
                    }
                });
            }
        }

        @Override
        public TimezoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is inflated against parent but not attached to it, so the parent's layout
            // params apply and RecyclerView adds the view itself.
            View itemView = LayoutInflater.from(context).inflate(com.calverex.smart.personal.setting.plug.R.layout.J, parent, false);
            return new TimezoneViewHolder(itemView);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            itemClickListener = listener;
        }
    }

    static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class TimezoneViewHolder extends RecyclerView.ViewHolder {

        TextView displayView;
        TextView timezoneIdView;

        private TimezoneViewHolder( View itemView) {
            super(itemView);
            timezoneIdView = (TextView) itemView.findViewById(com.calverex.smart.personal.setting.plug.R.id.b0);
            displayView = (TextView) itemView.findViewById(com.calverex.smart.personal.setting.plug.R.id.d0);
            // The display view is forced visible whatever the layout's default is.
            displayView.setVisibility(View.VISIBLE);
        }
    }
}
