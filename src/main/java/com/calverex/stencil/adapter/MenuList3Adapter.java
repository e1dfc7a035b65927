/*
 * Runs the parent's bind first, then fills the third text view with the bean's switch subtitle and
 * hides that view when the subtitle is empty or null.
 */
package com.calverex.stencil.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.calverex.stencil.bean.MenuBean;

import java.util.List;

/**
 * A menu list whose rows also show the switch's own subtitle, in the row's third text view.
 */
public class MenuList3Adapter extends MenuList2Adapter {

    public MenuList3Adapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(viewHolder, position, payloads);
        // Null in the two-text row that onCreateViewHolder builds, so only then is the parent's
        // bind all that runs.
        if (viewHolder.thirdView != null) {
            MenuBean bean = getItem(position);
            viewHolder.thirdView.setText(bean.getSwitchSubTitle());
            viewHolder.thirdView.setVisibility(TextUtils.isEmpty(bean.getSwitchSubTitle()) ? View.GONE : View.VISIBLE);
        }
    }
}
