/*
 * Adapts device menu entries to RecyclerView rows by routing the standard create and bind calls to
 * MenuList2Adapter's menu hooks. setData copies the given list into menuList. Each row is bound by
 * MenuViewHolder, which shows either a subtitle with an optional arrow or a switch, depending on
 * the bean's switch mode. Binding reads edit permission from the hosting PanelMoreActivity, whose
 * context is captured in onCreateMenuViewHolder, so a holder must be created before any bind,
 * inside that activity. A row tap goes to the IMenuBean listener if one is set, otherwise to the
 * MenuBean listener.
 */
package com.tuya.smart.panel.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.stencil.adapter.MenuList2Adapter;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.utils.ViewUtils;

public class DevMenuListAdapter extends MenuList2Adapter{

    private Context context;
    private List<MenuBean> menuList = new ArrayList<>();
    /**
     * This field is static, so it holds the subtitle color read by the most recently built
     * MenuViewHolder. All instances of this adapter share it.
     */
    private static int defaultSubTitleColor;
    private OnItemClickListener itemClickListener;
    private OnItem2ClickListener item2ClickListener;
    /**
     * Every holder gets this listener when it is created. The switch's tag carries the bound
     * MenuBean, so the listener can tell which row changed.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        onBindMenuViewHolder((MenuList2Adapter.ViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return onCreateMenuViewHolder(viewGroup, i);
    }

    @Override
    public MenuList2Adapter.ViewHolder onCreateMenuViewHolder(ViewGroup viewGroup, int i) {
        // Kept for the PanelMoreActivity cast in onBindMenuViewHolder.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.panel_recycler_item_dev_menu, viewGroup, false);
        MenuViewHolder holder = new MenuViewHolder(view);
        holder.setOnCheckedChangeListener(checkedChangeListener);
        return holder;
    }

    @Override
    public void onBindMenuViewHolder(MenuList2Adapter.ViewHolder viewHolder, int position) {

        final MenuBean menuBean = menuList.get(position);
        final IMenuBean menuData = menuBean.getData();

        viewHolder.bind(menuBean);

        PanelMoreActivity activity = (PanelMoreActivity) context;
        boolean isEdit = activity.isEditable();
        // The target must be a decimal integer string; any other text throws NumberFormatException
        // here.
        int target = Integer.parseInt(menuData.getTarget());
        // When editing is off, rename and position rows lose the end arrow that bindSubTitle may
        // have just added, so they do not look tappable.
        if (!isEdit && (target == R.id.action_rename || target == R.id.action_dev_position)) {
            ViewUtils.clearEndDrawable(((MenuViewHolder) viewHolder).subTitleView);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // Only one listener fires per tap, and itemClickListener takes precedence.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(menuData);
                } else if (item2ClickListener != null) {
                    item2ClickListener.onItem2Click(menuBean);
                }
            }
        });
    }

    @Override
    public void setData(List<MenuBean> data) {
        // Copies the caller's list rather than keeping it. Null data leaves the list empty, and
        // the whole list is redrawn either way.
        menuList.clear();
        if (data != null) {
            menuList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public MenuBean getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    protected DevMenuListAdapter() {
        // The superclass gets null because this adapter serves rows from its own menuList.
        super(null);
    }

    public interface OnItemClickListener {
        void onItemClick(IMenuBean menuBean);
    }

    public interface OnItem2ClickListener {
        void onItem2Click(MenuBean menuBean);
    }

    public interface OnSwitchButtonCheckedListener{

    }

    public static class MenuViewHolder extends MenuList2Adapter.ViewHolder {

        private final TextView titleView;
        private final TextView subTitleView;
        private final SwitchButton switchButton;
        private final int defaultDrawablePadding;

        public MenuViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_menu_list_title);
            this.subTitleView = itemView.findViewById(R.id.tv_menu_list_sub_title);
            this.switchButton = itemView.findViewById(R.id.sb_subtitle);
            this.defaultDrawablePadding = subTitleView.getCompoundDrawablePadding();
            defaultSubTitleColor = subTitleView.getCurrentTextColor();
        }

        @Override
        public void bind(MenuBean bean) {
            IMenuBean data = bean.getData();
            titleView.setText(data.getTitle());
            switchButton.setTag(bean);
            // Switch mode 0 shows the subtitle text. Any other mode shows the switch, checked only
            // when the mode is 1, so mode 2 shows it unchecked.
            if(bean.getSwitchMode() == 0){
                //文字显示
                subTitleView.setVisibility(View.VISIBLE);
                switchButton.setVisibility(View.GONE);
                // Clearing the tag means a hidden switch carries no bean.
                switchButton.setTag(null);
                this.bindSubTitle(data,this);
            }else{
                //可点击按钮
                subTitleView.setVisibility(View.GONE);
                switchButton.setVisibility(View.VISIBLE);
                switchButton.setTag(bean);
                switchButton.setChecked(bean.getSwitchMode() == 1);
            }
        }

        @Override
        public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
            switchButton.setOnCheckedChangeListener(listener);
        }

        private void bindSubTitle(IMenuBean menuBean, MenuViewHolder holder) {
            TextView descTextView = holder.subTitleView;
            String subTitle = menuBean.getSubTitle();
            descTextView.setText(subTitle);
            if (!TextUtils.isEmpty(subTitle)) {
                // a "check immediately" subtitle switches the title to the network status text
                if (subTitle.equals(MicroServiceManager.getInstance().getString(R.string.ty_device_network_check_immediately))) {
                    holder.titleView.setText(MicroServiceManager.getInstance().getString(R.string.ty_device_network_status_init));
                }
                ViewUtils.show((View) descTextView);

                // -1 means no custom color. The default taken from the layout is then restored, so
                // a recycled view does not keep a previous row's custom color.
                if (menuBean.getSubTitleColor() != -1) {
                    descTextView.setTextColor(menuBean.getSubTitleColor());
                } else {
                    descTextView.setTextColor(defaultSubTitleColor);
                }
            } else if (!menuBean.isClick()) {
                ViewUtils.hide(descTextView);
            }

            if (menuBean.isClick()) {
                ViewUtils.show((View) descTextView);
                // With no text the arrow sits flush, so the drawable padding is zero; once there
                // is text the layout's original padding comes back.
                if (TextUtils.isEmpty(subTitle)) {
                    descTextView.setCompoundDrawablePadding(0);
                } else {
                    descTextView.setCompoundDrawablePadding(holder.defaultDrawablePadding);
                }
                ViewUtils.setEndDrawable(descTextView, R.drawable.arrow_more);
            } else {
                ViewUtils.clearEndDrawable(descTextView);
            }
        }
    }

}
