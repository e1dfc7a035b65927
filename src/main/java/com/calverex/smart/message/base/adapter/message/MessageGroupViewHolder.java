/*
 * Renders one message group row on top of the edit-mode base class. The constructor finds the
 * avatar, type, time, home-name and unread-dot views and gives two background views a shadow
 * drawable built from theme colors and dimensions. bindEditState first lets the base apply the
 * edit animation and checkbox state, then fills the row from the MessageBean inside the
 * MessageStatusBean. The time line joins a locale-formatted time with the message content, the
 * unread dot follows isHasNotRead, and the home name shows only when it is non-empty and
 * multi-family support is on.
 */
package com.calverex.smart.message.base.adapter.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.utils.TimeUtils;
import com.calverex.smart.uispecs.component.ShadowDrawable;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.theme.ThingTheme;

public class MessageGroupViewHolder extends MessageBaseViewHolder {

    private SimpleDraweeView avatar;
    private TextView msgTypeText;
    private TextView timeText;
    private TextView homeNameText;
    private ImageView unreadDot;

    public MessageGroupViewHolder(View itemView) {
        super(itemView);
        avatar = (SimpleDraweeView) itemView.findViewById(R.id.J);
        msgTypeText = (TextView) itemView.findViewById(R.id.u1);
        timeText = (TextView) itemView.findViewById(R.id.c1);
        unreadDot = (ImageView) itemView.findViewById(R.id.R);
        homeNameText = (TextView) itemView.findViewById(R.id.h1);

        // Shadow color, radius and offsets come from theme and dimencompat resources, so they
        // follow the active theme.
        View bgView = itemView.findViewById(R.id.i);
        Context mContext = itemView.getContext();
        ShadowDrawable.setShadowDrawable(bgView, ThingTheme.INSTANCE.getColor(itemView.getContext(), com.calverex.smart.theme.R.color.t),
                mContext.getResources().getDimensionPixelOffset(com.calverex.smart.theme.R.dimen.g),
                ContextCompat.getColor(mContext, R.color.b),
                mContext.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.E),
                mContext.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.a),
                mContext.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.o));
        // Moves bgView above its siblings so the shadowed card is drawn over them.
        bgView.bringToFront();

        // The second view gets the same shadow arguments as bgView but keeps its place in the
        // drawing order.
        ShadowDrawable.setShadowDrawable(itemView.findViewById(R.id.u), ThingTheme.INSTANCE.getColor(itemView.getContext(), com.calverex.smart.theme.R.color.t),
                mContext.getResources().getDimensionPixelOffset(com.calverex.smart.theme.R.dimen.g),
                ContextCompat.getColor(mContext, R.color.b),
                mContext.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.E),
                mContext.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.a),
                mContext.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.o));

    }


    /**
     * Inflates with attachToRoot false; the RecyclerView attaches the row itself.
     */
    static MessageGroupViewHolder create(ViewGroup parent) {
        return new MessageGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.C
                , parent, false));
    }


    /**
     * All content binding happens here, so every bind of this row must go through bindEditState,
     * and data.getData() must be non-null.
     */
    @Override
    public void bindEditState(MessageStatusBean data, int position, boolean isListScrolling, MessageListAdapter.OnItemClickListener listener) {
        super.bindEditState(data, position, isListScrolling, listener);
        MessageBean messageBean = data.getData();
        avatar.setVisibility(View.VISIBLE);
        avatar.setImageURI(messageBean.getIcon());

        msgTypeText.setText(messageBean.getMsgTypeContent());
        // getTime is in seconds and is multiplied by 1000L into milliseconds, e.g. 1,700,000,000
        // becomes 1,700,000,000,000; the long literal keeps the product from overflowing an int.
        // The text reads as the formatted time, " | ", then the message content.
        timeText.setText(TimeUtils.formatTimeByLocale(MicroContext.getApplication(), messageBean.getTime() * 1000L) + " | " + messageBean.getMsgContent());
        // Both branches set visibility so a recycled row never keeps another message's unread dot.
        if (messageBean.isHasNotRead()) {
            unreadDot.setVisibility(View.VISIBLE);
        } else {
            unreadDot.setVisibility(View.GONE);
        }

        // Needs a non-empty home name and multi-family support; the icon is placed at the start of
        // the text with its intrinsic size.
        if (!TextUtils.isEmpty(data.getData().getHomeName()) && FamilyConfigUtil.isMultiFamilySupported()) {
            homeNameText.setVisibility(View.VISIBLE);
            homeNameText.setText(data.getData().getHomeName());
            homeNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.i,0,0,0);
        } else {
            homeNameText.setVisibility(View.GONE);
        }
    }
}
