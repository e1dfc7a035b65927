/*
 * Adds a filter bar to the message list: a header row that shows the active filters and a content
 * panel where they are picked. Each filter callback writes one part of the query (time range,
 * source ids or message codes) into SecurityMessageModel, and then calls reload. Filter choices
 * for each tab arrive through the model's filterItems LiveData and are routed back into the panel.
 * The callbacks use messageModel, which is only assigned in createViewModel, so they depend on
 * that having run before any filter event fires.
 */
package com.calverex.smart.message.base.activity.message;

import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.adapter.SecurityMessageListAdapter;
import com.calverex.smart.message.base.adapter.message.MessageListAdapter;
import com.calverex.smart.message.base.bean.SecurityFilterItemBean;
import com.calverex.smart.message.base.lifecycle.model.MessageModel;
import com.calverex.smart.message.base.model.SecurityMessageModel;
import com.calverex.smart.message.base.widget.SecurityMessageFilterContentLayout;
import com.calverex.smart.message.base.widget.SecurityMessageFilterHeadLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SecurityMessageAlarmFragment extends MessageFragment {
    private SecurityMessageFilterHeadLayout filterHeadLayout;
    private SecurityMessageFilterContentLayout filterContentLayout;
    private SecurityMessageModel messageModel;

    /**
     * Tapping a filter item asks the model for the device filters that belong to that item's id.
     * The answer comes back through the filterItems observer, not as a return value.
     */
    private void onFilterItemClick(int position, int id, SecurityFilterItemBean item) {
        messageModel.loadDeviceFilters(item.getId());
    }

    /**
     * Pull-to-refresh is turned off while a filter tab is selected and turned back on when it is
     * closed. Tab 2 is for family filters and tab 1 for message types. A cached list is shown
     * again directly, and an empty one triggers a load. For example, opening tab 1 with no
     * messageTypeItems calls loadMessageTypeFilters. Any other tab only toggles refresh.
     */
    private void onFilterTypeClick(int position) {
        boolean selected = filterContentLayout.isTypeSelected(position);
        swipeToLoadLayout.setRefreshEnabled(!selected);
        if (selected) {
            if (position == 2) {
                if (0 == filterContentLayout.familyItems.size()) {
                    messageModel.loadFamilyFilters();
                } else {
                    filterContentLayout.showItems(filterContentLayout.familyItems);
                }
            } else if (position == 1) {
                if (0 == filterContentLayout.messageTypeItems.size()) {
                    messageModel.loadMessageTypeFilters();
                } else {
                    filterContentLayout.showItems(filterContentLayout.messageTypeItems);
                }
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        filterHeadLayout = view.findViewById(R.id.x);
        filterContentLayout = view.findViewById(R.id.w);
        filterContentLayout.setFilterContentCallback(new SecurityMessageFilterContentLayout.FilterContentCallback() {
            @Override
            public void onTimeChanged(@Nullable Date start, @Nullable Date end) {
                filterHeadLayout.setTimeRange(start, end);
                if (start != null && end != null) {
                    start.setHours(0);
                    start.setMinutes(0);
                    start.setSeconds(0);
                    end.setHours(23);
                    end.setMinutes(59);
                    end.setSeconds(59);
                    messageModel.setTimeRange(start.getTime() / 1000, end.getTime() / 1000);
                } else {
                    messageModel.setTimeRange(0, 0);
                }
                messageModel.reload();
            }

            @Override
            public void onDeviceChanged(List<SecurityFilterItemBean> event) {
                String name = filterContentLayout.joinNames(event);
                filterHeadLayout.setDeviceFilter(name);
                // Ids are collected in the order of the selected items. An empty selection sends
                // an empty id list.
                List<String> ids = new ArrayList<>();
                for (SecurityFilterItemBean item : event) {
                    ids.add(item.getId());
                }
                messageModel.setMsgSrcIds(ids);
                messageModel.reload();
            }

            @Override
            public void onEventSelected(List<SecurityFilterItemBean> event) {
                String name = filterContentLayout.joinNames(event);
                filterHeadLayout.setEventFilter(name);
                messageModel.setMsgCodes(filterContentLayout.collectMsgCodes(event));
                messageModel.reload();
            }
        });
        filterContentLayout.setOnItemClickListener((p, i, item) -> onFilterItemClick(p, i, item));
        filterHeadLayout.setFilterTypeClickListener(this::onFilterTypeClick);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.T;
    }

    @Override
    protected MessageListAdapter createAdapter(Handler handler) {
        return new SecurityMessageListAdapter(handler);
    }

    @Override
    protected MessageModel createViewModel() {
        // The model is scoped to this fragment through ViewModelProviders. The observer is tied to
        // the view lifecycle, so it stops when the view is destroyed.
        messageModel = ViewModelProviders.of(this).get(SecurityMessageModel.class);
        messageModel.initParams(null, 0, 0, null);
        messageModel.filterItems.observe(getViewLifecycleOwner(), new Observer<List<SecurityFilterItemBean>>() {
            @Override
            public void onChanged(List<SecurityFilterItemBean> bean) {
                // A list whose first element has type 2 is treated as device items. Null, empty or
                // any other first type goes to setFilterItemData.
                if (bean != null && bean.size() > 0 && bean.get(0).getType() == 2) {
                    filterContentLayout.showDeviceItems(bean);
                } else {
                    filterContentLayout.setFilterItemData(bean);
                }
            }
        });
        return messageModel;
    }
}
