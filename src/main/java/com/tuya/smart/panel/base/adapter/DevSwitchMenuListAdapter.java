/*
 * Shows a list of MenuSwitchBean rows, each with a title, an optional info line and an arrow.
 * onCreateViewHolder and onBindViewHolder hand off to createMenuHolder and bindMenuHolder.
 * setItems copies the caller's list into the adapter and refreshes it. setOnItemClickListener
 * stores the listener and the arrow flag without refreshing, and both are read only at bind time.
 * Rows that are already bound therefore change only after they are rebound, for example after a
 * later setItems. A click passes the row's bean to the listener.
 */
package com.tuya.smart.panel.base.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.control.bean.MenuSwitchBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResourceIds2;

public class DevSwitchMenuListAdapter extends RecyclerView.Adapter {
    /**
     * The adapter's own copy of the rows; it is never null, and setItems replaces its contents
     * instead of the reference.
     */
    private List<MenuSwitchBean> items = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;
    /**
     * Defaults to false, so the arrow stays hidden and rows are not clickable until
     * setOnItemClickListener is called with true.
     */
    private boolean arrowVisible;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(46845);
        bindMenuHolder((MenuViewHolder) holder, position);
        AppMethodBeat.o(46845);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(46846);
        MenuViewHolder holder = createMenuHolder(parent, viewType);
        AppMethodBeat.o(46846);
        return holder;
    }

    public DevSwitchMenuListAdapter(Context context) {
        AppMethodBeat.i(46840);
        this.context = context;
        AppMethodBeat.o(46840);
    }

    public MenuViewHolder createMenuHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(46841);
        View view = LayoutInflater.from(context).inflate(ResourceIds2.layout.panel_recycler_switch_item_dev_menu, parent, false);
        MenuViewHolder holder = new MenuViewHolder(view);
        AppMethodBeat.o(46841);
        return holder;
    }

    public void bindMenuHolder(MenuViewHolder holder, int position) {
        AppMethodBeat.i(46842);
        holder.bind(items.get(position));
        // Captured as a final local so that a click reports the bean that was bound at this
        // position, not whatever the holder shows later.
        final MenuSwitchBean menuBean = items.get(position);
        holder.arrowView.setVisibility(arrowVisible ? View.VISIBLE : View.GONE);
        // When arrowVisible is false the listener is cleared, so a recycled holder does not keep a
        // listener from an earlier bind with the arrow shown.
        if (arrowVisible) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(46837);
                    ViewTrackerAgent.onClick(v);
                    // The listener field is read at click time, so a listener set or replaced
                    // after binding is still used; with none set, the click is only tracked.
                    if (listener == null) {
                        AppMethodBeat.o(46837);
                        return;
                    }
                    listener.onItemClick(menuBean);
                    AppMethodBeat.o(46837);
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
        AppMethodBeat.o(46842);
    }

    public void setItems(List<MenuSwitchBean> menuSwitchBeans) {
        AppMethodBeat.i(46843);
        // Clearing and then copying means a null argument leaves an empty list, and later edits to
        // the caller's list have no effect until setItems is called again.
        items.clear();
        if (menuSwitchBeans != null) {
            items.addAll(menuSwitchBeans);
        }
        notifyDataSetChanged();
        AppMethodBeat.o(46843);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(46844);
        int size = items.size();
        AppMethodBeat.o(46844);
        return size;
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView infoView;
        private TextView arrowView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(46838);
            titleView = (TextView) itemView.findViewById(ResourceIds2.id.tv_panel_menu_list_title);
            infoView = (TextView) itemView.findViewById(ResourceIds2.id.tv_panel_menu_list_info);
            arrowView = (TextView) itemView.findViewById(ResourceIds2.id.tv_panel_menu_arrow);
            AppMethodBeat.o(46838);
        }

        public void bind(MenuSwitchBean menuSwitchBean) {
            AppMethodBeat.i(46839);
            titleView.setText(menuSwitchBean.getTitle());
            // Visibility is set in both branches because holders are recycled; a null or empty
            // name hides the info line.
            if (TextUtils.isEmpty(menuSwitchBean.getName())) {
                infoView.setVisibility(View.GONE);
            } else {
                infoView.setVisibility(View.VISIBLE);
                infoView.setText(menuSwitchBean.getName());
            }
            AppMethodBeat.o(46839);
        }
    }

    /**
     * Calls notifyDataSetChanged neither here nor anywhere else, so already bound rows keep their
     * old arrow state and click handling until they are rebound.
     */
    public void setOnItemClickListener(OnItemClickListener listener, boolean arrowVisible) {
        this.listener = listener;
        this.arrowVisible = arrowVisible;
    }

    public interface OnItemClickListener {
        void onItemClick(MenuSwitchBean menuBean);
    }


}
