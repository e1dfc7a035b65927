/*
 * Binds an alarm-report row showing the time, a type title, the message text with an optional
 * clickable detail link, an optional picture or video cover, and a tag icon chosen by alarm type.
 * Its five-argument bindView adds an isShowTimeView flag and first calls the base bindView for the
 * edit-mode offset and checkbox. makeMediaType classifies the attachment string. Taps on the link
 * or the media go to the MessageListAdapter.OnItemClickListener with the position captured at bind
 * time.
 */
package com.tuya.smart.personal.base.adapter.message;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.personal.R;
import com.tuya.smart.personal.base.bean.MediaType;
import com.tuya.smart.personal.base.bean.MessageBean;
import com.calverex.smart.message.base.bean.MessageStatusBean;

import com.calverex.smart.api.MicroContext;
import unnamed.CardShadowStyler;
import unnamed.DateFormatUtil;
import unnamed.FabAnimationUtil;

public class MessageReportViewHolder extends MessageBaseViewHolder {

    private View mRlBg;
    private TextView mTvTime;
    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageView mIvTag;
    private SimpleDraweeView mIvBg;
    private View mViewLine;
    private ImageView mIvVideoFlag;

    public MessageReportViewHolder(View itemView) {
        super(itemView);
        mTvTime = itemView.findViewById(R.id.tv_time);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mIvTag = itemView.findViewById(R.id.iv_tag);
        mIvBg = itemView.findViewById(R.id.iv_bg);
        mViewLine = itemView.findViewById(R.id.view_line);
        mIvVideoFlag = itemView.findViewById(R.id.iv_video_flag);
        mRlBg = itemView.findViewById(R.id.rl_bg);
        // Only the fl_content card gets a shadow background here, built from the same dimensions
        // and shadow color as the group row's card.
        View view1 = itemView.findViewById(R.id.fl_content);
        Context context = itemView.getContext();
        CardShadowStyler.setShadowBackground(view1,
                -1,
                context.getResources().getDimensionPixelOffset(R.dimen.dp_8),
                ContextCompat.getColor(context, R.color.personal_card_shadows),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_0),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_1));
    }

    /**
     * The extra isShowTimeView parameter means this overload does not override the four-argument
     * base bindView. Callers must use this version to get the report fields bound.
     */
    public void bindView(final MessageStatusBean data, final int position, boolean isShowTimeView, boolean isAnimate, final MessageListAdapter.OnItemClickListener listener) {
        super.bindView(data, position, isAnimate, listener);
        final MessageBean msgData = data.getData();
        // With the time view shown, the divider is INVISIBLE and the tag is left untouched.
        // Otherwise the divider is made visible, and both it and the tag are driven by
        // !data.isEdit(), the opposite of the checkbox.
        if (isShowTimeView) {
            mViewLine.setVisibility(View.INVISIBLE);
        } else {
            mViewLine.setVisibility(View.VISIBLE);
            FabAnimationUtil.animateVisibility(mIvTag, !data.isEdit(), isAnimate);
            FabAnimationUtil.animateVisibility(mViewLine, !data.isEdit(), isAnimate);
        }
        mTvTitle.setText(data.getData().getMsgTypeContent());
        // Only a null action URL gives plain text. An empty string still takes the link branch.
        if (msgData.getActionURL() == null) {
            mTvContent.setText(msgData.getMsgContent());
        } else {
            String viewMore = itemView.getContext().getString(R.string.message_center_detail);
            // The detail label is appended after a space, and the span covers exactly its last
            // viewMore.length() characters. Content "Motion detected" (15 chars) plus label
            // "Details" (7) gives a 23-char string with the span over 16..23.
            SpannableString ss = new SpannableString(msgData.getMsgContent() + " " + viewMore);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(itemView.getContext(), R.color.personal_text_action));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onDetailClick(widget, position, data);
                    }
                }
            };
            ss.setSpan(clickableSpan, ss.length() - viewMore.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTvContent.setText(ss);
            // LinkMovementMethod routes taps on the TextView to the ClickableSpan; without it
            // onClick would never fire.
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }

        mTvContent.setContentDescription(MicroContext.getApplication().getString(R.string.auto_test_message_view_more));
        mTvTime.setText(DateFormatUtil.format(data.getData().getTime(), "HH:mm:ss"));

        // An empty or null attachment hides the whole media area. Otherwise makeMediaType chooses
        // between picture, video and none.
        if (TextUtils.isEmpty(data.getData().getAttachPics())) {
            mRlBg.setVisibility(View.GONE);
        } else {
            final MediaType type = makeMediaType(msgData.getAttachPics());
            switch (type) {
                case NA:
                    mRlBg.setVisibility(View.GONE);
                    break;
                case PIC:
                    // For a picture, the full attachment string is both the image URI and the
                    // value passed to onMediaClick.
                    mRlBg.setVisibility(View.VISIBLE);
                    mIvVideoFlag.setVisibility(View.GONE);
                    mIvBg.setImageURI(data.getData().getAttachPics());
                    mIvBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onMediaClick(v, type, position, data.getData().getAttachPics());
                            }
                        }
                    });
                    break;
                case VIDEO:
                    // expected format: "<video url>;<cover url>"
                    final String[] pics = data.getData().getAttachPics().split(";");
                    // Exactly two parts are required. "v.mp4;c.jpg" shows c.jpg as the cover with
                    // the video flag and sends v.mp4 on tap. One part or three parts hide the
                    // media area.
                    if (pics.length == 2) {
                        mRlBg.setVisibility(View.VISIBLE);
                        mIvBg.setVisibility(View.VISIBLE);
                        mIvVideoFlag.setVisibility(View.VISIBLE);
                        mIvBg.setImageURI(pics[1]);
                        mIvBg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onMediaClick(v, type, position, pics[0]);
                                }
                            }
                        });
                    } else {
                        mRlBg.setVisibility(View.GONE);
                    }

                    break;
                default:
                    break;
            }
        }


        // Alarm type 1 selects the urgency drawable and 2 the normal one. Any other value sets no
        // tag image in this call.
        if (msgData.getAlarmType() == 1) {
            mIvTag.setImageResource(R.drawable.personal_message_report_urgency);
        } else if (msgData.getAlarmType() == 2) {
            mIvTag.setImageResource(R.drawable.personal_message_report_normal);
        }

    }

    /**
     * Classifies an attachment by the path that Uri.parse gives. A null path gives NA, a path
     * containing ".mp4" anywhere gives VIDEO, and anything else gives PIC. For "v.mp4;c.jpg" the
     * whole string is a relative path, so the result is VIDEO.
     */
    private static MediaType makeMediaType(String configUrl) {
        Uri uri = Uri.parse(configUrl);
        String type = uri.getPath();
        if (type == null) {
            return MediaType.NA;
        } else if (type.contains(".mp4")) {
            return MediaType.VIDEO;
        } else {
            return MediaType.PIC;
        }
    }

    static MessageReportViewHolder create(ViewGroup parent) {
        return new MessageReportViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_item_message_report, parent, false));
    }

}
