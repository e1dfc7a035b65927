/*
 * Adapts the stencil MenuList2Adapter for do-not-disturb setting rows, using its own row layout.
 * One checked-change listener is created in the constructor and attached to every holder. Binding
 * runs the base binding first, then fixes the row height at 64 dp and sets rounded backgrounds on
 * the first and last rows. Switch changes reach the listener from
 * setOnSwitchButtonCheckedListener, together with the row's MenuBean.
 */
package com.calverex.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.message.R;
import com.calverex.stencil.adapter.MenuList2Adapter;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public class NoDisturbMoreSwitchAdapter extends MenuList2Adapter {
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private final Context context;
    private OnSwitchButtonCheckedListener switchListener;

    public NoDisturbMoreSwitchAdapter(Context context) {
        super(context);
        // The MenuBean comes from the button's tag, so that tag must hold a MenuBean; with no
        // listener set, the change is ignored.
        this.checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                if (NoDisturbMoreSwitchAdapter.this.switchListener != null) {
                    NoDisturbMoreSwitchAdapter.this.switchListener.onCheckedChanged((MenuBean) compoundButton.getTag(), z);
                }
            }
        };
        this.context = context;
    }

    @Override
    public MenuList2Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder viewHolder = new MenuList2Adapter.ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.P, viewGroup, false));
        // All holders share this one listener; the tag, not the holder, tells the rows apart.
        viewHolder.setOnCheckedChangeListener(this.checkedChangeListener);
        return viewHolder;
    }

    @Override
    public void setOnSwitchButtonCheckedListener(OnSwitchButtonCheckedListener onSwitchButtonCheckedListener) {
        this.switchListener = onSwitchButtonCheckedListener;
    }

    @Override
    public void onBindViewHolder(@NonNull MenuList2Adapter.ViewHolder viewHolder, int i, @NonNull List<Object> list) {
        super.onBindViewHolder(viewHolder, i, list);
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        // The height is converted from 64 dp to pixels for the screen density.
        layoutParams.height = ThingCommonUtil.dip2px(this.context, 64.0f);
        // With one row, that row gets the one-row drawable; otherwise the first and last rows get
        // their own drawables, and middle rows are left unchanged.
        if (i == 0 && i == getItemCount() - 1) {
            viewHolder.itemView.setBackgroundResource(R.drawable.a);
        } else if (i == 0) {
            viewHolder.itemView.setBackgroundResource(R.drawable.c);
        } else if (i == getItemCount() - 1) {
            viewHolder.itemView.setBackgroundResource(R.drawable.b);
        }
        // Setting the params again applies the new height to the view.
        viewHolder.itemView.setLayoutParams(layoutParams);
    }
}
