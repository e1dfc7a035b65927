/*
 * Offers a list of do-not-disturb choices, each a TemperatureBean whose selection state shows a
 * check icon or a spinner. Every row but the last starts a rule for a fixed number of hours
 * through onTimedOptionClick. The last row closes the one-off rule whose id is stored under
 * "once_nodisturb_id", through onOnceOptionClick. Both paths mark the tapped row as loading, set
 * requestPending so that no second request can start, and call the presenter. On success they wait
 * out the rest of a 300 ms minimum, mark the final selection and ask the device list to refresh;
 * on error they undo the loading state.
 */
package com.calverex.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base.R;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.message.base.bean.NodisturbSelectDevicesBean;
import com.calverex.smart.message.base.bean.TemperatureBean;
import com.calverex.smart.message.base.presenter.nodisturb.NoDisturbPresenter;
import com.calverex.smart.message.utils.NotificationSettingUtil;
import com.calverex.smart.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class NoDisturbAlarmAdapter extends RecyclerView.Adapter<NoDisturbAlarmAdapter.NoDisturbViewHolder> {
    private Context context;
    /**
     * Rows in display order. onOnceOptionClick is reached from the last row but checks and selects
     * index 4, so the two agree only when the list holds five rows.
     */
    private List<TemperatureBean> items = new ArrayList();
    /**
     * Row that was selected before a once request began; a failed request reselects it. Starts at
     * 4.
     */
    Integer lastSelectedIndex = 4;
    private NoDisturbPresenter presenter;
    /**
     * Set from the start of a request until its error callback or its delayed success runs; both
     * click handlers return early while it is set.
     */
    private boolean requestPending = false;

    static class NoDisturbViewHolder extends RecyclerView.ViewHolder {
        ImageView checkIcon;
        TextView labelText;
        ProgressBar loadingBar;

        NoDisturbViewHolder(@NonNull View view) {
            super(view);
            this.labelText = (TextView) view.findViewById(com.calverex.smart.message.R.id.X0);
            this.checkIcon = (ImageView) view.findViewById(com.calverex.smart.message.R.id.C);
            this.loadingBar = (ProgressBar) view.findViewById(com.calverex.smart.message.R.id.f0);
        }

        // Selection state: 1 = request in progress, 2 = selected, otherwise unselected
        public void bindState(TemperatureBean temperatureBean) {
            if (temperatureBean.isSelected() == 1) {
                this.checkIcon.setVisibility(View.GONE);
                this.loadingBar.setVisibility(View.VISIBLE);
            } else if (temperatureBean.isSelected() == 2) {
                this.checkIcon.setVisibility(View.VISIBLE);
                this.loadingBar.setVisibility(View.GONE);
            } else {
                this.checkIcon.setVisibility(View.GONE);
                this.loadingBar.setVisibility(View.GONE);
            }
        }
    }

    public NoDisturbAlarmAdapter(Context context, NoDisturbPresenter noDisturbPresenter) {
        this.context = context;
        this.presenter = noDisturbPresenter;
    }

    /**
     * Formats the current time plus the given hours as year-month-day hour:minute in the device
     * locale; e.g. 3 hours at 21:30 gives the next day's date at 00:30, because Calendar rolls
     * over the day.
     */
    public static String formatTimeAfterHours(int hours) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.add(11, hours);
        return simpleDateFormat.format(calendar.getTime());
    }

    private void onOnceOptionClick(final int position, final NoDisturbViewHolder noDisturbViewHolder, View view) {
        // Nothing happens while a request is pending, when no once rule id is stored (0), or when
        // the once row is already loading or selected.
        if (this.requestPending || ThingSecurityUserSharePreferenceUtil.getLong("once_nodisturb_id") == 0 || this.items.get(4).isSelected() != 0) {
            return;
        }
        this.requestPending = true;
        for (int i = 0; i < this.items.size(); i++) {
            if (i == position) {
                this.items.get(i).setSelected(1);
            } else {
                // The row that was selected before this tap is remembered so that an error can
                // reselect it; if no row was selected, the earlier value stays.
                if (this.items.get(i).isSelected() == 2) {
                    this.lastSelectedIndex = Integer.valueOf(i);
                }
                this.items.get(i).setSelected(0);
            }
        }
        // Start time for the 300 ms minimum: a request that takes 120 ms delays the success update
        // by 180 ms, and one that takes 500 ms delays it by 0.
        final long startTime = System.currentTimeMillis();
        notifyDataSetChanged();
        // The same stored id checked above is passed in to close the one-off rule.
        this.presenter.closeNoDisturbById(ThingSecurityUserSharePreferenceUtil.getLong("once_nodisturb_id"), new IBooleanCallback() {
            @Override
            public void onError(String code, String error) {
                // On failure the tapped row is cleared, the remembered row is selected again, and
                // a toast shows an error string.
                NoDisturbAlarmAdapter.this.requestPending = false;
                ((TemperatureBean) NoDisturbAlarmAdapter.this.items.get(position)).setSelected(0);
                ((TemperatureBean) NoDisturbAlarmAdapter.this.items.get(NoDisturbAlarmAdapter.this.lastSelectedIndex.intValue())).setSelected(2);
                NoDisturbAlarmAdapter.this.notifyDataSetChanged();
                ToastUtil.showToast(NoDisturbAlarmAdapter.this.context, NoDisturbAlarmAdapter.this.context.getString(R.string.c0));
            }

            @Override
            public void onSuccess() {
                // Keep the loading state visible for at least 300 ms
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Success marks only index 4, the once row, as selected, whatever position
                        // was tapped.
                        NoDisturbAlarmAdapter.this.requestPending = false;
                        for (int j = 0; j < NoDisturbAlarmAdapter.this.items.size(); j++) {
                            if (j == 4) {
                                ((TemperatureBean) NoDisturbAlarmAdapter.this.items.get(j)).setSelected(2);
                            } else {
                                ((TemperatureBean) NoDisturbAlarmAdapter.this.items.get(j)).setSelected(0);
                            }
                        }
                        NoDisturbAlarmAdapter.this.notifyDataSetChanged();
                        AbsDeviceListService absDeviceListService = (AbsDeviceListService) MicroContext.getService(AbsDeviceListService.class.getName());
                        // The refresh is skipped if the device list service, its current config or
                        // its refresh action is absent.
                        if (absDeviceListService == null || absDeviceListService.getCurrentConfig() == null || absDeviceListService.getCurrentConfig().getRefreshAction() == null) {
                            return;
                        }
                        absDeviceListService.getCurrentConfig().getRefreshAction().refresh(true, Boolean.FALSE);
                    }
                }, Math.max(300 - (System.currentTimeMillis() - startTime), 0L));
            }
        });
    }

    /**
     * Unlike the once path, this runs even when a timed row is already selected, and replaces that
     * selection with a new rule.
     */
    private void onTimedOptionClick(final int position, final NoDisturbViewHolder noDisturbViewHolder, View view) {
        if (this.requestPending) {
            return;
        }
        int i = 0;
        while (i < this.items.size()) {
            if (i == position) {
                this.items.get(i).setSelected(1);
            } else {
                this.items.get(i).setSelected(0);
            }
            i++;
        }
        this.requestPending = true;
        notifyDataSetChanged();
        // The rule covers all devices, since only the bean's all-devices flag is set before it is
        // serialized. The request then runs from the current time to now plus the mapped hours,
        // e.g. tapping position 2 gives a 12-hour rule.
        NodisturbSelectDevicesBean nodisturbSelectDevicesBean = new NodisturbSelectDevicesBean();
        nodisturbSelectDevicesBean.setAllDevIds(true);
        final String selectedDevicesJson = JSON.toJSONString(nodisturbSelectDevicesBean);
        final long startTime = System.currentTimeMillis();
        // Options 0..3 map to 1, 3, 12 and 24 hours
        this.presenter.saveNoDisturbRule(NotificationSettingUtil.getCurrentTime(), formatTimeAfterHours(position != 0 ? position != 1 ? position != 2 ? 24 : 12 : 3 : 1), selectedDevicesJson, new IBooleanCallback() {
            @Override
            public void onError(String code, String error) {
                // On failure only the tapped row is cleared; the other rows were cleared above, so
                // afterwards no row shows as selected.
                NoDisturbAlarmAdapter.this.requestPending = false;
                ((TemperatureBean) NoDisturbAlarmAdapter.this.items.get(position)).setSelected(0);
                NoDisturbAlarmAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onSuccess() {
                // Keep the loading state visible for at least 300 ms
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NoDisturbAlarmAdapter.this.requestPending = false;
                        for (int j = 0; j < NoDisturbAlarmAdapter.this.items.size(); j++) {
                            // The tapped row is found again by its index after the delay, so a
                            // rebound holder does not change which row is selected.
                            if (j == position) {
                                ((TemperatureBean) NoDisturbAlarmAdapter.this.items.get(j)).setSelected(2);
                            } else {
                                ((TemperatureBean) NoDisturbAlarmAdapter.this.items.get(j)).setSelected(0);
                            }
                        }
                        NoDisturbAlarmAdapter.this.notifyDataSetChanged();
                        AbsDeviceListService absDeviceListService = (AbsDeviceListService) MicroContext.getService(AbsDeviceListService.class.getName());
                        if (absDeviceListService == null || absDeviceListService.getCurrentConfig() == null || absDeviceListService.getCurrentConfig().getRefreshAction() == null) {
                            return;
                        }
                        absDeviceListService.getCurrentConfig().getRefreshAction().refresh(true, Boolean.FALSE);
                    }
                }, Math.max(300 - (System.currentTimeMillis() - startTime), 0L));
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last row gets type 4 and every other row type 3; binding uses the type to choose the
        // once handler or the timed handler.
        return position == getItemCount() - 1 ? 4 : 3;
    }

    @Override
    public void onBindViewHolder(@NonNull final NoDisturbViewHolder noDisturbViewHolder, final int position) {
        int itemViewType = getItemViewType(position);
        if (position == 0) {
            noDisturbViewHolder.itemView.setBackgroundResource(com.calverex.smart.message.R.drawable.c);
        } else if (position == getItemCount() - 1) {
            noDisturbViewHolder.itemView.setBackgroundResource(com.calverex.smart.message.R.drawable.b);
        } else {
            // Middle rows use a plain color as their background instead of an end-cap drawable.
            noDisturbViewHolder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.Q);
        }
        TemperatureBean temperatureBean = this.items.get(position);
        noDisturbViewHolder.labelText.setText(temperatureBean.getLabel());
        noDisturbViewHolder.bindState(temperatureBean);
        if (itemViewType == 3) {
            // The listener captures the position bound here, so the handler acts on that index.
            noDisturbViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NoDisturbAlarmAdapter.this.onTimedOptionClick(position, noDisturbViewHolder, view);
                }
            });
        } else if (itemViewType == 4) {
            noDisturbViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NoDisturbAlarmAdapter.this.onOnceOptionClick(position, noDisturbViewHolder, view);
                }
            });
        }
    }

    @Override
    @NonNull
    public NoDisturbViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The row is inflated against the parent without being attached, so the layout parameters
        // from its XML apply.
        return new NoDisturbViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(com.calverex.smart.message.R.layout.n, viewGroup, false));
    }

    /**
     * The input is copied before clearing, so passing this adapter's own list does not empty it.
     * No change is notified, so the caller must refresh the list.
     */
    public void replaceItems(List<TemperatureBean> list) {
        ArrayList copy = new ArrayList(list);
        this.items.clear();
        this.items.addAll(copy);
    }
}
