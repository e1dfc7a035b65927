/*
 * Fills a flow layout with one tappable tile per data point, each showing a name, a status and a
 * font icon in colors taken from the bean. Tiles are a quarter of the screen width after fixed
 * padding, the icon typeface comes from an icon-font service when one is registered, and taps go
 * to the single listener set through setOnDpClickListener.
 */
package com.tuya.smart.homepage.view.base.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.uispecs.component.flowLayout.FlowAdapter;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.R;

public class BaseFuncFlowAdapter extends FlowAdapter<ClientDpUiBean, BaseFuncFlowAdapter.FuncItemHolder> {

    /**
     * Both sizes are read once when the class loads, so a later change in screen width does not
     * resize new tiles.
     */
    private static final int screenWidth = Utils.getScreenWidth(MicroContext.getApplication());
    private static final int itemPadding = MicroContext.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_40);
    private final Typeface iconTypeface;
    private LayoutInflater inflater;
    private OnDpClickViewListener onDpClickListener;


    public BaseFuncFlowAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
        // Falls back to the default typeface when no icon-font service is registered.
        AbsIconFontService service = (AbsIconFontService) MicroServiceManager.getInstance().getService(AbsIconFontService.class.getName());
        if (service != null) {
            iconTypeface = service.getTypeface();
        } else {
            iconTypeface = Typeface.DEFAULT;
        }
    }

    @Override
    public FuncItemHolder createHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.homepage_item_dev_na_func, parent, false);
        return new FuncItemHolder(view);
    }

    @Override
    public void bindHolder(FuncItemHolder holder, int position) {
        // Final so the click listener below captures this position's bean; rebinding a holder
        // replaces its old listener.
        final ClientDpUiBean dpBean = dataList.get(position);
        holder.bindData(dpBean);
        if (iconTypeface != null) {
            ((FuncItemHolder) holder).iconView.setTypeface(iconTypeface);
        }
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are passed to the tracking agent first, so they are tracked even when no
                // listener is set.
                ViewTrackerAgent.onClick(v);
                if (onDpClickListener != null) {
                    onDpClickListener.onDpClick(dpBean);
                }
            }
        });
    }

    public void setOnDpClickListener(OnDpClickViewListener onDpClickListener) {
        this.onDpClickListener = onDpClickListener;
    }

    public interface OnDpClickViewListener {
        void onDpClick(ClientDpUiBean clientDpUiBean);
    }

    static class FuncItemHolder extends FlowAdapter.ViewHolder<ClientDpUiBean> {
        private TextView nameView;
        private TextView statusView;
        private TextView iconView;
        private LinearLayout contentLayout;

        public FuncItemHolder(View itemView) {
            super(itemView);
            nameView = ((TextView) itemView.findViewById(R.id.tv_func_name));
            statusView = ((TextView) itemView.findViewById(R.id.tv_func_status));
            iconView = ((TextView) itemView.findViewById(R.id.tv_icon));
            contentLayout = ((LinearLayout) itemView.findViewById(R.id.ll_dp));
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            // Four tiles per row: a 1080 px screen with 120 px of padding gives (1080 - 120) / 4 =
            // 240 px per tile, and integer division drops any remainder.
            layoutParams.width = (screenWidth - itemPadding) / 4;
            contentLayout.setLayoutParams(layoutParams);
        }

        @Override
        protected void bindData(ClientDpUiBean data) {
            nameView.setText(data.getTitle());
            // Color.parseColor throws for strings it cannot parse, so each color field must hold a
            // form such as #RRGGBB or a named color.
            nameView.setTextColor(Color.parseColor(data.getNameColor()));
            statusView.setText(data.getStatus());
            statusView.setTextColor(Color.parseColor(data.getStatusColor()));
            iconView.setTextColor(Color.parseColor(data.getIconColor()));
            iconView.setText(data.getIconFontContentCode());
            // Boolean data points get a fixed content description; others are cleared so a reused
            // view does not keep an old one.
            if (data.isBoolDp()) {
                itemView.setContentDescription("homepage_fold_switch");
            } else {
                itemView.setContentDescription("");
            }
        }

    }
}
