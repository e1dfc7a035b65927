/*
 * A RecyclerView adapter that shows a flat list of MenuBean rows in a shared settings-row layout,
 * with no click handling of its own. setData replaces the contents, and onBindViewHolder passes
 * each bean to ViewHolder.bind, which sets the title, subtitle, colors, sizes and accessibility
 * descriptions. Each item can supply its own title color, subtitle color and title size, and each
 * one falls back to a default when it is left at its sentinel value. Drawable padding and the
 * default subtitle color live in static fields that each new adapter overwrites and the static
 * ViewHolder reads.
 */
package com.calverex.smart.multilingual.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base.R;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.smart.utils.ViewUtils;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class SpecificLangAdapter extends RecyclerView.Adapter<SpecificLangAdapter.ViewHolder> {
    private Context context;

    private ArrayList<MenuBean> menuBeans;

    /**
     * Static so the static ViewHolder can use it; it holds 6dp in pixels, for example 18 px at
     * density 3.
     */
    private static int drawablePadding;

    private static int defaultSubTitleColor;

    public SpecificLangAdapter(Context context) {
        this.context = context;
        drawablePadding = ThingCommonUtil.dip2px(ThingSdk.getApplication(), 6.0F);
        // Default subtitle color, used when the item provides no color of its own.
        defaultSubTitleColor = ContextCompat.getColor(context, R.color.d);
        menuBeans = new ArrayList<MenuBean>();
    }

    /**
     * Clears first, so a null list leaves the adapter empty; the elements are copied into the
     * adapter's own list.
     */
    public void setData(List<MenuBean> list) {
        menuBeans.clear();
        if (list != null) {
            this.menuBeans.addAll(list);
        }
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return menuBeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        if (menuBeans.size() > i) {
            MenuBean bean = menuBeans.get(i);
            // A null bean skips binding, so a recycled holder keeps whatever the previous row
            // showed.
            if (bean != null) {
                holder.bind(bean);
            }
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(
                com.calverex.smart.uiadapter.R.layout.e, viewGroup, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final View container;
        private final TextView titleText;
        private final TextView subTitleText;
        private final SwitchButton switchButton;
        private final TextView arrowText;

        public ViewHolder(View view) {
            super(view);
            container = view.findViewById(com.calverex.smart.personal.setting.plug.R.id.l);
            titleText = view.findViewById(com.calverex.smart.personal.setting.plug.R.id.z);
            subTitleText =  view.findViewById(com.calverex.smart.uiadapter.R.id.j);
            switchButton = view.findViewById(com.calverex.smart.personal.setting.plug.R.id.M);
            arrowText = view.findViewById(com.calverex.smart.uiadapter.R.id.n);
        }

        /**
         * Example: a subtitle "On" with color -1 gets defaultSubTitleColor, while any other value
         * is applied directly as an ARGB color. An empty subtitle is hidden unless isClick forces
         * it visible to hold the end drawable, with 0 padding.
         */
        private void bindSubTitle(IMenuBean iMenuBean, ViewHolder holder) {
            TextView subTextView = holder.subTitleText;
            String subTitle = iMenuBean.getSubTitle();
            if (!TextUtils.isEmpty(subTitle)) {
                ViewUtils.show(subTextView);
                subTextView.setText(subTitle);
                if (iMenuBean.getSubTitleColor() != -1) {
                    subTextView.setTextColor(iMenuBean.getSubTitleColor());
                } else {
                    subTextView.setTextColor(defaultSubTitleColor);
                }
            } else {
                ViewUtils.hide(subTextView);
                subTextView.setText("");
            }
            if (iMenuBean.isClick()) {
                ViewUtils.show(subTextView);
                if (TextUtils.isEmpty(subTitle)) {
                    subTextView.setCompoundDrawablePadding(0);
                } else {
                    subTextView.setCompoundDrawablePadding(drawablePadding);
                }
                ViewUtils.setDrawableEnd(subTextView, com.calverex.smart.personal.setting.plug.R.drawable.a);
            } else {
                ViewUtils.clearDrawable(subTextView);
            }

        }

        public void bind(MenuBean bean) {
            IMenuBean iMenuBean = bean.getData();
            titleText.setText(iMenuBean.getTitle());
            // A size of 0 means the bean sets none, and the default dimension is used; both values
            // are applied in pixels.
            if (bean.getTitleSize() != 0) {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, bean.getTitleSize());
            } else {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MicroContext.getApplication().getResources().getDimension(com.calverex.smart.base.R.dimen.C0));
            }
            // Unlike the subtitle color, a non-zero title color is passed through
            // ThingTheme.getColor like the theme's own color ids, and 0 selects the default theme
            // color.
            if (bean.getTitleColor() != 0) {
                titleText.setTextColor(ThingTheme.INSTANCE.getColor(container.getContext(), bean.getTitleColor()));
            } else {
                titleText.setTextColor(ThingTheme.INSTANCE.getColor(container.getContext(), com.calverex.smart.theme.R.color.R));
            }

            // The subtitle is forced visible first, and bindSubTitle may then hide it, so this
            // order matters.
            subTitleText.setVisibility(View.VISIBLE);
            switchButton.setVisibility(View.GONE);
            arrowText.setVisibility(View.GONE);
            switchButton.setTag(null);
            bindSubTitle(iMenuBean, this);
            container.setContentDescription(bean.getItemContentDesc());
            // The background is reset on every bind because holders are recycled between rows.
            container.setBackgroundColor(ThingTheme.INSTANCE.getColor(itemView.getContext(), com.calverex.smart.theme.R.color.Q));
            subTitleText.setContentDescription(bean.getSubTitleContentDesc());
            switchButton.setContentDescription(bean.getSwitchBtnContentDesc());
        }
    }
}
