/*
 * Base holder for message rows that share edit-mode behaviour. It finds the select checkbox and
 * the content group. Its bindView slides the content and sets the checkbox visibility from
 * data.isEdit(), then paints the checkbox for the checked state. The subclasses here call it
 * before binding their own views.
 */
package com.tuya.smart.personal.base.adapter.message;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calverex.smart.personal.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;

import com.calverex.smart.api.MicroContext;
import unnamed.FabAnimationUtil;

public abstract class MessageBaseViewHolder extends RecyclerView.ViewHolder {

    protected ImageView mCbSelect;
    protected ViewGroup mView;

    public MessageBaseViewHolder(View itemView) {
        super(itemView);
        mCbSelect = itemView.findViewById(R.id.cb_select);
        mView = itemView.findViewById(R.id.cl_content);
    }

    public void bindView(MessageStatusBean data, int position, boolean isAnimate, final MessageListAdapter.OnItemClickListener listener) {

        // shift the content left by 36dp while in edit mode
        FabAnimationUtil.animateTranslation(mView, data.isEdit(), FabAnimationUtil.dpToPx(itemView.getContext(), 36.0F) * -1.0F, isAnimate);

        FabAnimationUtil.animateVisibility(mCbSelect, data.isEdit(), isAnimate);

        // The two states use different drawables and different tints, so each branch sets both to
        // avoid keeping values from a recycled row.
        if (data.isChecked()) {
            mCbSelect.setImageResource(com.tuya.smart.uispecs.R.drawable.uispecs_svg_checked);
            mCbSelect.setColorFilter(itemView.getContext().getResources().getColor(R.color.uispecs_check_color));
        } else {
            mCbSelect.setImageResource(R.drawable.uispecs_svg_unchecked);
            mCbSelect.setColorFilter(itemView.getContext().getResources().getColor(R.color.personal_service_item_title_color));
        }

        // The content description comes from an application-level string resource and is the same
        // for every row.
        mCbSelect.setContentDescription(MicroContext.getApplication().getString(R.string.auto_test_message_choose_item));

    }

}
