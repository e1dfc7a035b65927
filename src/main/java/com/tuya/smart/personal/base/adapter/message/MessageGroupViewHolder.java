/*
 * Binds a grouped-message row showing an icon, the message type, a time-stamped preview and an
 * unread red dot. The constructor gives two card views their shadow backgrounds once per holder.
 * bindView first lets MessageBaseViewHolder apply the edit-mode offset and checkbox state, then
 * fills in the MessageBean fields. create inflates the group layout for a parent.
 */
package com.tuya.smart.personal.base.adapter.message;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.personal.R;
import com.tuya.smart.personal.base.bean.MessageBean;
import com.calverex.smart.message.base.bean.MessageStatusBean;

import com.calverex.smart.api.MicroContext;
import unnamed.CardShadowStyler;
import unnamed.DateFormatUtil;

public class MessageGroupViewHolder extends MessageBaseViewHolder {

    private SimpleDraweeView mIvIcon;
    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageView mIvRedDot;


    public MessageGroupViewHolder(View itemView) {
        super(itemView);
        mIvIcon = itemView.findViewById(R.id.iv_icon);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mIvRedDot = itemView.findViewById(R.id.iv_red_dot);

        // Both cards are styled with the same radius, shadow color and offsets taken from the dp
        // dimensions. They differ only in the first argument: -1 here and the personal_card_hide
        // color for the bottom card.
        View view1 = itemView.findViewById(R.id.cv_content);
        Context context = itemView.getContext();
        CardShadowStyler.setShadowBackground(view1,
                -1,
                context.getResources().getDimensionPixelOffset(R.dimen.dp_8),
                ContextCompat.getColor(context, R.color.personal_card_shadows),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_0),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_1));
        // Moves this card to the top of its parent's child order so it draws over any overlapping
        // sibling.
        view1.bringToFront();
        CardShadowStyler.setShadowBackground(itemView.findViewById(R.id.fl_content_bottom),
                ContextCompat.getColor(context, R.color.personal_card_hide),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_8),
                ContextCompat.getColor(context, R.color.personal_card_shadows),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_0),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_1));

    }

    @Override
    public void bindView(final MessageStatusBean data, final int position, boolean isAnimate, final MessageListAdapter.OnItemClickListener listener) {
        super.bindView(data, position, isAnimate, listener);

        MessageBean msgData = data.getData();
        // The icon is made VISIBLE on every bind, so a recycled holder always shows it.
        mIvIcon.setVisibility(View.VISIBLE);
        mIvIcon.setImageURI(msgData.getIcon());
        mTvTitle.setText(msgData.getMsgTypeContent());
        // The preview joins the formatted time and the message text: a time of 14:05:09 with
        // content "Door opened" gives "14:05:09 | Door opened".
        mTvContent.setText(DateFormatUtil.format(msgData.getTime(), "HH:mm:ss") + " | " + msgData.getMsgContent());
        // Unread messages show the red dot. Read ones use GONE, so the dot takes no space.
        if (msgData.isHasNotRead()) {
            mIvRedDot.setVisibility(View.VISIBLE);
        } else {
            mIvRedDot.setVisibility(View.GONE);
        }

        mTvContent.setContentDescription(MicroContext.getApplication().getString(R.string.auto_test_message_view_more));
    }

    static MessageGroupViewHolder create(ViewGroup parent) {
        return new MessageGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_item_message_group, parent, false));
    }


}
