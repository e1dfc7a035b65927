/*
 * A RecyclerView adapter that shows a flat list of MenuBean rows in one shared settings-row
 * layout, each with a title and an optional subtitle. setData replaces the contents and redraws
 * everything. onBindViewHolder hands each bean to ViewHolder.bind and attaches a click listener
 * that forwards the bean to the registered OnItem2ClickListener. The trailing-drawable padding is
 * computed in the constructor and kept in a static field, so every adapter instance and every
 * static ViewHolder reads the value written by the most recently constructed adapter.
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
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base.R;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.smart.utils.ResourceUtils;
import com.calverex.smart.utils.ViewUtils;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class ChageTermsAdapter extends RecyclerView.Adapter<ChageTermsAdapter.ViewHolder> {

    private ArrayList<MenuBean> items;

    private static int sectionColor;

    private OnItem2ClickListener onItemClickListener;

    /**
     * Static so the static nested ViewHolder can read it; each new adapter overwrites it with 6dp
     * in pixels, for example 18 px at density 3.
     */
    private static int drawablePadding;

    public ChageTermsAdapter(Context context) {
        mContext = context;
        drawablePadding = ThingCommonUtil.dip2px(ThingSdk.getApplication(), 6.0F);
        sectionColor = ResourceUtils.getColor(context, R.color.d);
        items = new ArrayList<MenuBean>();
    }

    /**
     * Clears before copying, so a null list leaves the adapter empty. The caller's list reference
     * is not kept: later changes to it do not alter the rows until setData is called again.
     */
    public void setData(List<MenuBean> list) {
        items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }

    private Context mContext;

    @Override
    public int getItemCount() {
        return items.size();

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {

        // Guards against a position beyond the current list, which leaves the holder untouched.
        if (items.size() > i) {
            final MenuBean bean = items.get(i);
            // A null bean skips bind, so a recycled holder keeps its old content; the click
            // listener below is still attached and would pass null.
            if (bean != null) {
                holder.bind(bean);
            }
            /**
             * 列表点击事件
             */
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener registered after
                    // binding still receives clicks on rows that are already shown.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(bean);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the row its layout params.
        View view = LayoutInflater.from(mContext).inflate(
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
            subTitleText = view.findViewById(com.calverex.smart.uiadapter.R.id.j);
            switchButton = view.findViewById(com.calverex.smart.personal.setting.plug.R.id.M);
            arrowText = view.findViewById(com.calverex.smart.uiadapter.R.id.n);
        }

        /**
         * Example: a non-empty subtitle with isClick true shows the text, adds the end drawable
         * and uses drawablePadding. An empty subtitle with isClick true stays visible with an
         * empty text and 0 padding, so only the icon shows. An empty subtitle with isClick false
         * is hidden.
         */
        private void bindSubTitle(IMenuBean iMenuBean, ViewHolder holder) {
            TextView subTextView = holder.subTitleText;
            String subTitle = iMenuBean.getSubTitle();
            if (!TextUtils.isEmpty(subTitle)) {
                ViewUtils.show(subTextView);
                subTextView.setText(subTitle);
                subTextView.setTextColor(
                        ThingTheme.INSTANCE.getColor(itemView.getContext(), com.calverex.smart.theme.R.color.T));
            } else {
                ViewUtils.hide(subTextView);
                subTextView.setText("");
            }
            // isClick overrides the hide above so that the end drawable can show even without
            // text.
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

        /**
         * Holders are recycled, so every visible property is reset on each bind rather than
         * relying on what a previous row left behind.
         */
        public void bind(MenuBean bean) {
            IMenuBean iMenuBean = bean.getData();
            container.setBackgroundColor(ThingTheme.INSTANCE.getColor(itemView.getContext(), com.calverex.smart.theme.R.color.Q));
            titleText.setText(iMenuBean.getTitle());
            // A size of 0 means the bean sets none, and the default dimension is used instead;
            // both values are applied in pixels.
            if (bean.getTitleSize() != 0) {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, bean.getTitleSize());
            } else {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MicroContext.getApplication().getResources().getDimension(com.calverex.smart.base.R.dimen.C0));
            }
            titleText.setTextColor(ThingTheme.INSTANCE.getColor(itemView.getContext(), com.calverex.smart.theme.R.color.R));
            // The subtitle is forced visible first, and bindSubTitle then decides whether to hide
            // it, so this order matters.
            subTitleText.setVisibility(View.VISIBLE);
            switchButton.setVisibility(View.GONE);
            arrowText.setVisibility(View.GONE);
            switchButton.setTag(null);
            bindSubTitle(iMenuBean, this);
            container.setContentDescription(bean.getItemContentDesc());
            subTitleText.setContentDescription(bean.getSubTitleContentDesc());
            switchButton.setContentDescription(bean.getSwitchBtnContentDesc());
        }

    }

    public interface OnItem2ClickListener {
        void onItemClick(MenuBean bean);
    }

    public interface OnItemClickListener {

    }

    /**
     * Replaces any earlier listener; passing null stops click forwarding.
     */
    public void setOnItem2ClickListener(OnItem2ClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
