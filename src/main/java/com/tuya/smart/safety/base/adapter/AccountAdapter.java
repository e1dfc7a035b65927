/*
 * Binds a list of MenuBean rows into a RecyclerView, where each row shows a title plus either a
 * subtitle or a switch with an optional switch subtitle. onCreateViewHolder inflates the row
 * layout and attaches the adapter's checked-change listener to the switch. onBindViewHolder passes
 * the bean at that position to MenuViewHolder.bind, which picks the title size and colour and then
 * a layout from the bean's switch mode. A row click goes to the first click listener when it is
 * set, otherwise to the second one, and is then logged. Holders are always cast to MenuViewHolder,
 * so the adapter works only with holders it made itself.
 */
package com.tuya.smart.safety.base.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.personal.R;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

import unnamed.BleLogger;
import androidx.core.content.ContextCompat;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.utils.ViewUtils;

public class AccountAdapter extends RecyclerView.Adapter {

    /**
     * Set from the parent each time a holder is created, and used only to inflate rows.
     */
    private Context context;
    private List<MenuBean> menuBeans;
    /**
     * Attached to the switch only when a holder is created, so replacing it later does not reach
     * holders that already exist.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * Takes priority on row clicks: when it is set, item2ClickListener is not called.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Receives the whole MenuBean rather than its data, and only when itemClickListener is null.
     */
    private OnItem2ClickListener item2ClickListener;
    /**
     * Static, so it is shared by every adapter. It is used as the subtitle colour when the bean's
     * subtitle colour is -1.
     */
    private static int defaultSubTitleColor;
    /**
     * Static gap between the subtitle text and its arrow drawable, applied only when the subtitle
     * text is non-empty.
     */
    private static int subTitleDrawablePadding;


    public interface OnItem2ClickListener {
        void onItem2Click(MenuBean menuBean);
    }

    public interface OnSwitchButtonCheckedListener {
    }


    public interface OnItemClickListener {
        void onItemClick(IMenuBean menuBean);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast throws ClassCastException for any holder that createMenuViewHolder did not
        // make.
        bindItem((MenuViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createMenuViewHolder(viewGroup, i);
    }


    /**
     * Looks up the row's five views once, so a recycled holder can be rebound without searching
     * the layout again.
     */
    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        private final View itemLayout;
        private final TextView titleView;
        private final TextView subTitleView;
        private final SwitchButton switchButton;
        private final TextView switchSubTitleView;


        public MenuViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.fl_item);
            titleView = itemView.findViewById(R.id.menu_list_title);
            subTitleView = itemView.findViewById(R.id.menu_list_sub_title);
            switchButton = itemView.findViewById(R.id.sb_subtitle);
            switchSubTitleView = itemView.findViewById(R.id.sb_subtitle_text);
        }

        /**
         * Each branch sets the visibility of every view and the state of the switch, because a
         * recycled holder keeps whatever the previous bean left behind. Mode 0 shows the plain
         * subtitle. Modes 17 and 18 show a disabled, half-transparent switch that is forced on or
         * off. Any other mode shows an enabled switch, which is checked only for mode 1.
         */
        public void bind(MenuBean menuBean) {
            final IMenuBean bean = menuBean.getData();
            titleView.setText(bean.getTitle());
            // A title size of 0 means unset and falls back to the ts_16 dimension. Both values are
            // applied in pixels.
            if (menuBean.getTitleSize() != 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuBean.getTitleSize());
            } else {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MicroServiceManager.getApplication().getResources().getDimension(R.dimen.ts_16));
            }
            int titleColor;
            // A non-zero title colour is a colour resource id resolved through the context. A
            // value of 0 falls back to the theme's list_primary_color attribute, or to black when
            // the theme lacks that attribute.
            if (menuBean.getTitleColor() != 0) {
                titleColor = ContextCompat.getColor(itemView.getContext(), menuBean.getTitleColor());
            } else {
                int[] listAttrs = {R.attr.list_primary_color};
                TypedArray listArray = MicroServiceManager.getApplication().obtainStyledAttributes(listAttrs);
                titleColor = listArray.getColor(0, Color.BLACK);
                // The TypedArray has to be recycled once the colour has been read.
                listArray.recycle();
            }
            titleView.setTextColor(titleColor);
            // The tag carries the bean so a checked-change listener can tell which row changed.
            // Mode 0 clears the tag again because no switch is shown there.
            switchButton.setTag(menuBean);
            if (menuBean.getSwitchMode() == 0) {
                subTitleView.setVisibility(View.VISIBLE);
                switchButton.setVisibility(View.GONE);
                switchSubTitleView.setVisibility(View.GONE);
                switchButton.setTag(null);
                bindSubTitle(bean, this);
            } else if (menuBean.getSwitchMode() == 17) {
                subTitleView.setVisibility(View.GONE);
                switchButton.setVisibility(View.VISIBLE);
                switchButton.setTag(menuBean);
                // The check state is only set when it differs, and setCheckedImmediately changes
                // it without the toggle animation.
                if (!switchButton.isChecked()) {
                    switchButton.setCheckedImmediately(true);
                }
                // Half alpha and no clicks leave the switch read-only in this mode.
                switchButton.setAlpha(0.5f);
                switchButton.setClickable(false);

                // An empty switch subtitle hides the view, so a recycled row does not show an old
                // subtitle.
                if (!TextUtils.isEmpty(menuBean.getSwitchSubTitle())) {
                    switchSubTitleView.setVisibility(View.VISIBLE);
                    switchSubTitleView.setText(menuBean.getSwitchSubTitle());
                } else {
                    switchSubTitleView.setVisibility(View.GONE);
                }
            } else if (menuBean.getSwitchMode() == 18) {
                subTitleView.setVisibility(View.GONE);
                switchButton.setVisibility(View.VISIBLE);
                switchButton.setTag(menuBean);
                if (switchButton.isChecked()) {
                    switchButton.setCheckedImmediately(false);
                }
                switchButton.setAlpha(0.5f);
                switchButton.setClickable(false);
                if (!TextUtils.isEmpty(menuBean.getSwitchSubTitle())) {
                    switchSubTitleView.setVisibility(View.VISIBLE);
                    switchSubTitleView.setText(menuBean.getSwitchSubTitle());
                } else {
                    switchSubTitleView.setVisibility(View.GONE);
                }
            } else {
                subTitleView.setVisibility(View.GONE);
                switchButton.setVisibility(View.VISIBLE);
                switchButton.setTag(menuBean);
                // For example, mode 1 with an unchecked switch calls setCheckedImmediately(true),
                // and mode 3 with a checked switch calls setCheckedImmediately(false).
                if (switchButton.isChecked() != (menuBean.getSwitchMode() == 1)) {
                    switchButton.setCheckedImmediately(menuBean.getSwitchMode() == 1);
                }
                // Restores the full alpha and clickability that a recycled holder may have lost in
                // mode 17 or 18.
                switchButton.setAlpha(1f);
                switchButton.setClickable(true);
                if (!TextUtils.isEmpty(menuBean.getSwitchSubTitle())) {
                    switchSubTitleView.setVisibility(View.VISIBLE);
                    switchSubTitleView.setText(menuBean.getSwitchSubTitle());
                } else {
                    switchSubTitleView.setVisibility(View.GONE);
                }
            }
            // The content descriptions are set on every bind, so a null value from the bean also
            // replaces an old description.
            itemLayout.setContentDescription(menuBean.getItemContentDesc());
            subTitleView.setContentDescription(menuBean.getSubTitleContentDesc());
            switchButton.setContentDescription(menuBean.getSwitchBtnContentDesc());
        }

        /**
         * Called only once, at creation, so the listener stays the same for the whole life of the
         * holder.
         */
        public void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
            switchButton.setOnCheckedChangeListener(checkedChangeListener);
        }

        /**
         * Shows the subtitle text in the bean's colour, or hides and blanks it when the text is
         * empty. A clickable bean then forces the view visible anyway, so the arrow drawable shows
         * even with no text.
         */
        private void bindSubTitle(final IMenuBean bean, MenuViewHolder holder) {
            TextView subTitleView = holder.subTitleView;
            String subTitle = bean.getSubTitle();
            if (!TextUtils.isEmpty(subTitle)) {
                ViewUtils.show(subTitleView);
                subTitleView.setText(subTitle);
                // A value of -1 means no custom colour. Any other value is passed directly as a
                // colour int, not as a resource id as the title colour is.
                if (bean.getSubTitleColor() != -1) {
                    subTitleView.setTextColor(bean.getSubTitleColor());
                } else {
                    subTitleView.setTextColor(defaultSubTitleColor);
                }
            } else {
                ViewUtils.hide(subTitleView);
                subTitleView.setText("");
            }
            if (bean.isClick()) {
                ViewUtils.show(subTitleView);
                // With no text the padding is 0, so the arrow on its own is not offset from an
                // empty label.
                if (TextUtils.isEmpty(subTitle)) {
                    subTitleView.setCompoundDrawablePadding(0);
                } else {
                    subTitleView.setCompoundDrawablePadding(subTitleDrawablePadding);
                }
                ViewUtils.setRightDrawable(subTitleView, R.drawable.arrow_more);

            } else {
                // The drawable is cleared so that a recycled row whose last bean was clickable
                // loses its arrow.
                ViewUtils.clearRightDrawable(subTitleView);
            }

        }

    }

    /**
     * viewType is ignored, so every row uses the same layout. Inflating with attachToRoot set to
     * false applies the parent's layout params and leaves RecyclerView to add the view.
     */
    public MenuViewHolder createMenuViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.recycler_menu_item_view, parent, false);
        MenuViewHolder holder = new MenuViewHolder(itemView);
        holder.setCheckedListener(checkedChangeListener);
        return holder;
    }

    /**
     * A new click listener is made on each bind and captures the beans for this position, so a
     * click reports the bean that was last bound to the holder.
     */
    public void bindItem(final MenuViewHolder holder, int position) {
        final MenuBean menuBean = menuBeans.get(position);
        final IMenuBean bean = menuBean.getData();
        holder.bind(menuBean);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(bean);
                } else if (null != item2ClickListener) {
                    item2ClickListener.onItem2Click(menuBean);
                }
                // Runs after the listener and logs the content description of the row view under
                // the adapter's class name.
                BleLogger.log(AccountAdapter.class.getSimpleName(),"AutoTest："+ holder.itemView.getContentDescription());
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list is reported as zero rows, so bindItem is never reached before a list exists.
        return menuBeans == null ? 0 : menuBeans.size();
    }

}
