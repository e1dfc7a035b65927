/*
 * Bottom-anchored dialog that lists gateways to pick from, with Cancel and Skip actions. The
 * constructor stores the list and the hideSkip flag before calling initDialog, because initDialog
 * reads both. initDialog inflates the layout, sizes the window, then wires the buttons and builds
 * the list. The listener is usually set after construction. The buttons read the field at click
 * time, and setGatewayChooseListener also forwards the listener to the adapter when one exists, so
 * a late listener still reaches both.
 */
package com.calverex.smart.activator.ui.kit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean;
import com.calverex.smart.theme.ThingTheme;
import com.tuya.smart.uispecs.component.recyclerView.decorator.HorizontalDividerItemDecoration;

import java.util.List;

import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.stencil.utils.PadUtil;
import unnamed.GatewayChooseAdapter;
import unnamed.R;
import unnamed.ScreenUtils2;

public class BottomChooseGatewayDialog extends Dialog{
    public GatewayChooseListener gatewayChooseListener;
    public List<DeviceGatewayBean> gatewayBeanList;
    public boolean hideSkip;
    /**
     * Stays null when the gateway list is null or empty, because initRecyclerView returns before
     * creating it.
     */
    public GatewayChooseAdapter adapter;

    public BottomChooseGatewayDialog(Context context,List<DeviceGatewayBean> gatewayBeanList, boolean hideSkip) {
        super(context);
        this.gatewayBeanList = gatewayBeanList;
        this.hideSkip = hideSkip;
        // Runs inside the constructor, so the whole view is built before the caller can set a
        // listener.
        this.initDialog(context);
    }

    /**
     * Cancel and Skip each notify the listener, if any, and then dismiss. The null check lets the
     * dialog work with no listener at all.
     */
    public final void bindButtons(View view) {
        view.findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (gatewayChooseListener != null) {
                    gatewayChooseListener.onCancel();
                }
                dismiss();
            }
        });
        view.findViewById(R.id.tvSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (gatewayChooseListener != null) {
                    gatewayChooseListener.onSkip();
                }
                dismiss();
            }
        });
        // With hideSkip true the Skip view is GONE, so onSkip can never come from this dialog.
        if (hideSkip){
            view.findViewById(R.id.tvSkip).setVisibility(View.GONE);
        }
    }

    /**
     * Builds a vertical list with a divider after every row, including the last, and hands the
     * current listener to the adapter. An empty list leaves the RecyclerView with no adapter.
     */
    public final void initRecyclerView(View view, Context context) {
        if (gatewayBeanList == null || gatewayBeanList.size() == 0){
            return;
        }

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);

        adapter = new GatewayChooseAdapter(context,gatewayBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.a(context)
                .setColor(ThingTheme.INSTANCE.B4().getN7())
                .setSizeResId(R.dimen.dp_1)
                .showLastDivider()
                .build()
        );
        adapter.setGatewayChooseListener(gatewayChooseListener);
        String m = "gatewayBeanList.size = " + gatewayBeanList.size() + "   ;ScreenHeight /3 = " + ScreenUtils2.getScreenHeight() / 3 + "; ViewUtilKt.dp2Int(63) = " + ScreenUtils2.dp2Int(63);
        // Cap the list height so the dialog does not exceed two thirds of the screen
        int maxHeight = ScreenUtils2.getScreenHeight() / 3 * 2 - ScreenUtils2.dp2Int(111f);
        // Example: if getScreenHeight returns 2400, dp2Int(111f) returns 333 and dp2Int(63f)
        // returns 189, then maxHeight is 2400/3*2-333 = 1267. Seven gateways need 1323, so the
        // list is capped at 1267; six need 1134 and keep their layout height.
        int recyclerViewHeight = ScreenUtils2.dp2Int(63f) * gatewayBeanList.size();
        if ((recyclerViewHeight )> maxHeight) {
            // The cast requires the RecyclerView's parent in the layout to be a LinearLayout; any
            // other parent type throws here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            params.height = maxHeight;
            recyclerView.setLayoutParams(params);
        }
        recyclerView.setAdapter(adapter);

    }

    public final void initDialog(Context context) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_bottom_choose_gateway, null);
        // Inflating with a null parent gives no layout params, so a default is created; it carries
        // the tablet bottom margin and is passed to setContentView.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (PadUtil.isTablet()) {
            lp.bottomMargin = Utils.dp2px(context, 20);
            rootView.setBackgroundResource(com.tuya.smart.activator.ui.kit.R.drawable.uispecs_bg_dialog_center);
        }
        setContentView(rootView, lp);
        // Taps outside the dialog do not close it, so it closes only through Cancel, Skip, dismiss
        // or the back key.
        setCanceledOnTouchOutside(false);
        // On tablets the width comes from the first entry of PadUtil.getScreenSize; other devices
        // span the full width. Both cases wrap content in height.
        if (PadUtil.isTablet()) {
            int[] info = PadUtil.getScreenSize(context);
            getWindow().setLayout(info[0], ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A zero color is fully transparent, so only the root view's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setGravity(Gravity.BOTTOM);
        bindButtons(rootView);
        initRecyclerView(rootView,context);
    }


    /**
     * Can be called before or after construction finishes. When the list was empty the adapter is
     * null, so only the buttons get the listener.
     */
    public void setGatewayChooseListener(GatewayChooseListener listener) {
        this.gatewayChooseListener = listener;
        if (this.adapter != null) {
            this.adapter.setGatewayChooseListener(gatewayChooseListener);
        }
    }


    /**
     * The dialog itself calls only onSkip and onCancel. onGatewayChosen is left to the adapter,
     * which receives this listener.
     */
    public interface GatewayChooseListener {
        void onSkip();

        void onCancel();
        void onGatewayChosen(String gwId, String gwName);
    }
}
