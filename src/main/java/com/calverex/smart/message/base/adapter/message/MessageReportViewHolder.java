/*
 * Fills one report-style message row from a MessageStatusBean. It sets the message type, a
 * time-prefixed content line and, when the message has an action URL, a tappable detail link whose
 * text and colour depend on that URL's host. It also sets at most one media preview (an attached
 * video, an audio entry, or a picture or video described by the attach-pics string) and an alarm
 * icon. create inflates the row; bindReport hands edit state to the base class first, then sets
 * every view. Each tap handler rechecks that a listener exists and that the bean is not in edit
 * mode before reporting the position and bean.
 */
package com.calverex.smart.message.base.adapter.message;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.utils.TimeUtils;
import com.calverex.smart.uispecs.component.ShadowDrawable;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.video.bean.MediaType;

public class MessageReportViewHolder extends MessageBaseViewHolder {

    /**
     * Receives the message type text on each bind.
     */
    private TextView typeText;
    /**
     * Shows "time | content", optionally followed by a clickable link, or only the link when the
     * content is empty.
     */
    private TextView contentText;

    private ImageView alarmIcon;

    /**
     * Loads both plain and key-protected images through loadEncryptedImageWithRotation; a null key
     * is passed for unprotected ones.
     */
    private DecryptImageView picImage;
    /**
     * Set to INVISIBLE rather than GONE when hidden, so the row keeps its height.
     */
    private View picDivider;
    private ImageView playIcon;

    /**
     * Holds the image preview; it is hidden at the start of each bind and shown only by a media
     * branch that uses it.
     */
    private View picContainer;
    private View audioContainer;
    private TextView audioText;

    public MessageReportViewHolder(@NonNull View itemView) {
        super(itemView);
        typeText = itemView.findViewById(R.id.u1);
        contentText = itemView.findViewById(R.id.c1);
        alarmIcon = itemView.findViewById(R.id.T);

        picImage = itemView.findViewById(R.id.E);
        picDivider=itemView.findViewById(R.id.y1);
        playIcon = itemView.findViewById(R.id.U);

        picContainer = itemView.findViewById(R.id.p0);

        audioContainer = itemView.findViewById(R.id.o0);
        audioText = itemView.findViewById(R.id.a1);

        // The shadow is applied once here, not per bind, because it does not depend on message
        // data.
        View shadowView = itemView.findViewById(R.id.t);
        Context context = itemView.getContext();
        ShadowDrawable.setShadowDrawable(shadowView, ThingTheme.INSTANCE.getColor(context, com.calverex.smart.theme.R.color.t), context.getResources().getDimensionPixelOffset(
                com.calverex.smart.theme.R.dimen.g),
                ContextCompat.getColor(context, R.color.b),
                context.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.E),
                context.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.a),
                context.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.o));

    }


    /**
     * Inflates with attachToRoot false, so the parent list attaches the row itself.
     */
    static MessageReportViewHolder create(ViewGroup parent) {
        return new MessageReportViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.F, parent, false));
    }


    /**
     * Classifies an attachment string. A path containing ".mp4" gives VIDEO, and this test runs
     * first, so a string with both ".mp4" and "@" counts as VIDEO. Otherwise any "@" anywhere in
     * the full string (not just the path) gives ENCRYPT_PIC. Anything else is PIC, and a null
     * parsed path gives NA.
     */
    private static MediaType getMediaType(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return MediaType.NA;
        }
        if (path.contains(".mp4")) {
            return MediaType.VIDEO;
        }
        if (url.contains("@")) {
            return MediaType.ENCRYPT_PIC;
        }

        return MediaType.PIC;

    }

    /**
     * Holders are reused, so every view touched here is reset or set again on each bind, including
     * the alarm icon, which is cleared when the alarm type is neither 1 nor 2.
     */
    public void bindReport(@NonNull MessageStatusBean bean, final int position,final  boolean isHideDivider, boolean isEdit, final MessageListAdapter.OnItemClickListener listener) {
        // The base class applies edit-mode state before the row's own content is set.
        super.bindEditState(bean, position, isEdit, listener);

        final MessageBean data = bean.getData();
        // Both branches set the divider explicitly because a reused holder may carry the previous
        // row's state.
        if (isHideDivider) {
            picDivider.setVisibility(View.INVISIBLE);
        }else {
            picDivider.setVisibility(View.VISIBLE);
        }
        typeText.setText(bean.getData().getMsgTypeContent());

        Uri uri = null;

        // The URI is parsed only for a non-null action URL; its host picks the link style below.
        String actionURL = data.getActionURL();
        if (actionURL != null) {
            uri = Uri.parse(actionURL);
        }

        // Message time is in seconds; multiplying by 1000L yields milliseconds in long arithmetic,
        // so large second values cannot overflow an int product.
        String sentTime = TimeUtils.formatTimeByLocale(MicroContext.getApplication(), bean.getData().getTime() * 1000L);

        // Three cases: no action URL gives plain text with no link; host "executeFail" uses one
        // link string and a theme colour; any other URL uses a different link string and colour.
        if (data.getActionURL() == null)
            contentText.setText(sentTime + " | " + data.getMsgContent());
        else if (uri != null && TextUtils.equals(uri.getHost(), "executeFail")) {
            String linkText = itemView.getContext().getString(R.string.j);
            SpannableString spanText = null;
            // With empty content the time prefix is dropped and the text is just the link.
            if (TextUtils.isEmpty(data.getMsgContent())) {
                spanText = new SpannableString(linkText);
            } else {
                spanText = new SpannableString(sentTime + " | " + data.getMsgContent() + " " + linkText);
            }
            // Edit mode is read from the bean at tap time, so a row bound before entering edit
            // mode still ignores taps afterwards.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // 点击提示查看详情
                    if (listener != null && !bean.isEdit()) {
                        listener.onDetailClick(view, position, bean);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ThingTheme.INSTANCE.getColor(itemView.getContext(), com.calverex.smart.theme.R.color.f0));

                    ds.setUnderlineText(true);
                }
            };
            // The span covers the last linkText.length() characters, which is the link in both
            // text shapes. For example, with 20 characters of "time | content " and a 7-character
            // link, the span runs from 20 to 27.
            spanText.setSpan(clickableSpan, spanText.length() - linkText.length(), spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(spanText);
            // Without LinkMovementMethod the TextView would not route touches to the
            // ClickableSpan.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            String linkText = itemView.getContext().getString(R.string.i);
            SpannableString spanText = null;
            if (TextUtils.isEmpty(data.getMsgContent())) {
                spanText = new SpannableString(linkText);
            } else {
                spanText = new SpannableString(sentTime + " | " + data.getMsgContent() + " " + linkText);
            }
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // 点击提示查看详情
                    if (listener != null && !bean.isEdit()) {
                        listener.onDetailClick(view, position, bean);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(itemView.getContext(), com.calverex.smart.theme.R.color.j0));
                    ds.setUnderlineText(true);
                }
            };
            spanText.setSpan(clickableSpan, spanText.length() - linkText.length(), spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(spanText);
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
        }


        // Media priority is attached videos, then attached audios, then the attach-pics string;
        // only the first match is shown.
        picContainer.setVisibility(View.GONE);
        audioContainer.setVisibility(View.GONE);
        //分析图片类型
        if (bean.getData().getAttachVideos() != null && bean.getData().getAttachVideos().size() > 0) {
            picContainer.setVisibility(View.VISIBLE);
            picImage.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            // The video thumbnail comes from the attach-pics string as "image@key"; part 0 is the
            // image, and part 1, when present, becomes the key bytes.
            String url = bean.getData().getAttachPics();
            String[] picInfo = url.split("@");
            if (picInfo.length > 1) {
                picImage.loadEncryptedImageWithRotation(picInfo[0], picInfo[1].getBytes(),bean.getData().getImageRotate());
            } else {
                picImage.loadEncryptedImageWithRotation(picInfo[0], null,bean.getData().getImageRotate());
            }

            picImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !bean.isEdit()) {
                        // Only the first attached video is reported, always as ENCRYPT_VIDEO.
                        listener.onMediaClick(v, MediaType.ENCRYPT_VIDEO, position, bean.getData().getAttachVideos().get(0), bean);
                    }
                }
            });
        } else if (bean.getData().getAttachAudios() != null && bean.getData().getAttachAudios().size() > 0) {
           audioContainer.setVisibility(View.VISIBLE);
            // The text is cleared on every bind, so a reused row shows no stale audio label.
            audioText.setText("");
            audioContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !bean.isEdit()) {
                        listener.onMediaClick(v, MediaType.AUDIO, position, bean.getData().getAttachAudios().get(0), bean);
                    }
                }
            });
        } else if (!TextUtils.isEmpty(bean.getData().getAttachPics())) {
            // Only reached when there are no video or audio attachments.
            final MediaType type = getMediaType(data.getAttachPics());
            switch (type) {
                case VIDEO:
                    String path = data.getAttachPics();
                    // Expects exactly "video;thumbnail", for example "clip.mp4;thumb.jpg": index 1
                    // is loaded as the preview, and index 0 is passed to the listener on tap. Any
                    // other part count hides the preview.
                    final String[] pictureInfo = path.split(";");

                    if (pictureInfo.length == 2) {
                        picContainer.setVisibility(View.VISIBLE);
                        picImage.setVisibility(View.VISIBLE);
                        playIcon.setVisibility(View.VISIBLE);
                        picImage.loadEncryptedImageWithRotation(pictureInfo[1], null,bean.getData().getImageRotate());

                        picImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null && !bean.isEdit()) {
                                    listener.onMediaClick(v, type, position, pictureInfo[0], bean);
                                }
                            }
                        });
                    } else {
                        picContainer.setVisibility(View.GONE);
                    }
                    break;
                // Handles "image@key": part 0 is loaded and part 1 is turned into key bytes with
                // String.getBytes. The tap reports the whole unsplit attach-pics string.
                case ENCRYPT_PIC:
                    picContainer.setVisibility(View.VISIBLE);
                    playIcon.setVisibility(View.GONE);
                    // base64@key
                    String pictureUrl = bean.getData().getAttachPics();
                    String[] info = pictureUrl.split("@");
                    if (info.length >= 2) {
                        String base64 = info[0];
                        String secretKey = info[1];
                        picImage.loadEncryptedImageWithRotation(base64, secretKey.getBytes(),bean.getData().getImageRotate());

                        picImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null && !bean.isEdit()) {
                                    listener.onMediaClick(v, MediaType.ENCRYPT_PIC, position, bean.getData().getAttachPics(), bean);
                                }
                            }
                        });
                    }
                    break;
                // A plain picture is loaded with a null key, and the play overlay is hidden.
                case PIC:
                    picContainer.setVisibility(View.VISIBLE);
                    playIcon.setVisibility(View.GONE);

                    picImage.loadEncryptedImageWithRotation(bean.getData().getAttachPics(), null,bean.getData().getImageRotate());
                    picImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null && !bean.isEdit()) {
                                listener.onMediaClick(v, MediaType.PIC, position, bean.getData().getAttachPics(), bean);
                            }
                        }
                    });

                    break;
                // NA falls here; the container stays hidden from the reset above.
                default:
                    break;
            }
        }

        // Alarm types 1 and 2 set the icon; any other type clears it.
        if (data.getAlarmType() == 1) {
            alarmIcon.setImageResource(R.drawable.p);
        } else if (data.getAlarmType() == 2) {
            alarmIcon.setImageResource(R.drawable.o);
        } else {
            alarmIcon.setImageDrawable(null);
        }
    }

}
