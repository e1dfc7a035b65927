/*
 * Menu adapter for the group settings screen; it builds on MenuList2Adapter but keeps its own
 * MenuBean list, filled by setData. createItemViewHolder takes the context from the parent and
 * attaches the adapter's checked listener once to each new holder. bindItemViewHolder fills the
 * row, then, for a user who is not the owner, removes the subtitle drawables on the rename and
 * position rows. The context must be a GroupPanelMoreActivity, because binding casts it to read
 * isOwner. A row click passes its IMenuBean to itemClickListener.
 */
package com.tuya.smart.panel.base.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.panel.base.activity.GroupPanelMoreActivity;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.stencil.adapter.MenuList2Adapter;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimRes2;
import unnamed.ResourceIds2;
import com.calverex.smart.utils.ViewUtils;

public class GroupMenuListAdapter extends MenuList2Adapter {
    private Context context;
    /**
     * The adapter's own row list, used by getItem, getItemCount and binding in place of anything
     * held by the base class.
     */
    private List<MenuBean> menuBeans = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    /**
     * Read only in createItemViewHolder, so a holder created while it is null keeps no checked
     * listener even if it is set later.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;
    /**
     * Static and shared by all instances; every new GroupMenuViewHolder overwrites it with its
     * subtitle's current color. bindSubTitle falls back to it when a bean's color is -1.
     */
    private static int defaultSubTitleColor;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(46881);
        bindItemViewHolder((MenuList2Adapter.ItemViewHolder) holder, position);
        AppMethodBeat.o(46881);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(46882);
        MenuList2Adapter.ItemViewHolder holder = createItemViewHolder(parent, viewType);
        AppMethodBeat.o(46882);
        return holder;
    }

    protected GroupMenuListAdapter() {
        // The base class receives null; rows come only from menuBeans through setData.
        super(null);
    }

    @Override
    public MenuList2Adapter.ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(46876);
        // Set from the parent on every holder creation; bindItemViewHolder depends on it, which
        // works because RecyclerView creates a holder before binding it.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(ResourceIds2.layout.panel_recycler_item_dev_menu, parent, false);
        GroupMenuViewHolder holder = new GroupMenuViewHolder(view);
        holder.setOnCheckedChangeListener(checkedListener);
        AppMethodBeat.o(46876);
        return holder;
    }

    @Override
    public void bindItemViewHolder(MenuList2Adapter.ItemViewHolder holder, int position) {
        AppMethodBeat.i(46877);
        final MenuBean bean = menuBeans.get(position);
        final IMenuBean data = bean.getData();
        holder.bind(bean);
        // Throws ClassCastException if the list is hosted by any context other than
        // GroupPanelMoreActivity.
        boolean isOwner = ((GroupPanelMoreActivity) context).isOwner();
        // The target string must parse as an int, or NumberFormatException is thrown; it is
        // compared with resource ids.
        int target = Integer.parseInt(data.getTarget());
        // Runs after holder.bind, so it overrides the arrow drawable that bindSubTitle adds for
        // clickable rows; the click listener below is still set.
        if (!isOwner && (target == ResourceIds2.id.action_group_rename || target == ResourceIds2.id.action_group_position)) {
            ViewUtils.clearDrawables(((GroupMenuViewHolder) holder).subTitleView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(46871);
                ViewTrackerAgent.onClick(v);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(data);
                }
                AppMethodBeat.o(46871);
            }
        });
        AppMethodBeat.o(46877);
    }

    @Override
    public void setData(List<MenuBean> menuBeans) {
        AppMethodBeat.i(46878);
        this.menuBeans.clear();
        if (menuBeans != null) {
            this.menuBeans.addAll(menuBeans);
        }
        notifyDataSetChanged();
        AppMethodBeat.o(46878);
    }

    @Override
    public MenuBean getItem(int position) {
        AppMethodBeat.i(46879);
        MenuBean bean = menuBeans.get(position);
        AppMethodBeat.o(46879);
        return bean;
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(46880);
        int size = menuBeans.size();
        AppMethodBeat.o(46880);
        return size;
    }

    public static class GroupMenuViewHolder extends MenuList2Adapter.ItemViewHolder {
        private final TextView titleView;
        private final TextView subTitleView;
        private final SwitchButton switchView;
        private final int defaultDrawablePadding;

        public GroupMenuViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(46872);
            titleView = (TextView) itemView.findViewById(ResourceIds2.id.tv_menu_list_title);
            subTitleView = (TextView) itemView.findViewById(ResourceIds2.id.tv_menu_list_sub_title);
            // Written to the shared static field, so the last holder created decides the default
            // color for all holders.
            defaultSubTitleColor = subTitleView.getCurrentTextColor();
            defaultDrawablePadding = subTitleView.getCompoundDrawablePadding();
            switchView = (SwitchButton) itemView.findViewById(AnimRes2.id.sb_subtitle);
            AppMethodBeat.o(46872);
        }

        @Override
        public void bind(MenuBean menuBean) {
            AppMethodBeat.i(46873);
            final IMenuBean data = menuBean.getData();

            titleView.setText(data.getTitle());
            switchView.setTag(menuBean);
            // switch mode 0 shows the subtitle, any other mode shows the switch
            if (menuBean.getSwitchMode() == 0) {
                subTitleView.setVisibility(View.VISIBLE);
                switchView.setVisibility(View.GONE);
                switchView.setTag(null);
                bindSubTitle(data, this);
            } else {
                subTitleView.setVisibility(View.GONE);
                switchView.setVisibility(View.VISIBLE);
                switchView.setTag(menuBean);
                // Mode 1 shows the switch as checked; any other non-zero mode shows it unchecked.
                switchView.setChecked(menuBean.getSwitchMode() == 1);
            }
            AppMethodBeat.o(46873);
        }

        @Override
        public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedListener) {
            AppMethodBeat.i(46874);
            switchView.setOnCheckedChangeListener(checkedListener);
            AppMethodBeat.o(46874);
        }

        private void bindSubTitle(IMenuBean bean, GroupMenuViewHolder holder) {
            AppMethodBeat.i(46875);
            TextView subTitle = holder.subTitleView;
            String subTitleText = bean.getSubTitle();
            subTitle.setText(subTitleText);
            if (!TextUtils.isEmpty(subTitleText)) {
                ViewUtils.show(subTitle);
                // A color of -1 means use the default subtitle color captured from the layout.
                if (bean.getSubTitleColor() != -1) {
                    subTitle.setTextColor(bean.getSubTitleColor());
                } else {
                    subTitle.setTextColor(defaultSubTitleColor);
                }
            } else if (!bean.isClick()) {
                ViewUtils.hide(subTitle);
            }
            if (bean.isClick()) {
                ViewUtils.show(subTitle);
                if (TextUtils.isEmpty(subTitleText)) {
                    // With no text the padding is 0, so the arrow is not pushed away from an empty
                    // label.
                    subTitle.setCompoundDrawablePadding(0);
                } else {
                    subTitle.setCompoundDrawablePadding(holder.defaultDrawablePadding);
                }
                ViewUtils.setRightDrawable(subTitle, AnimRes2.drawable.arrow_more);
            } else {
                // Non-clickable rows drop their drawables, so a recycled holder does not keep an
                // arrow from an earlier bind.
                ViewUtils.clearDrawables(subTitle);
            }
            AppMethodBeat.o(46875);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(IMenuBean menuBean);
    }

}
