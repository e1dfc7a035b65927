/*
 * Fills a general message row. It shows either a sender icon with the time folded into the content
 * or a separate time text, the type text, content with embedded URLs made clickable, an optional
 * detail link, a picture preview, and an optional home name. The overridden bindEditState is the
 * full bind: it calls the base first, then sets text, links, picture and home name in that order,
 * and finally builds an accessibility description from the visible texts. URL spans open through
 * UrlRouter; the detail link reports to the item listener unless the bean is in edit mode.
 */
package com.calverex.smart.message.base.adapter.message;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.utils.TimeUtils;
import com.calverex.smart.message.base.utils.UrlMatchUtils;
import com.calverex.smart.uispecs.component.ShadowDrawable;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.video.bean.MediaType;

import java.util.ArrayList;

public class MessageViewHolder extends MessageBaseViewHolder {

    /**
     * Shown instead of timeText only for type-2 messages that have an icon.
     */
    private SimpleDraweeView iconImage;
    private TextView timeText;
    private TextView typeText;
    private TextView contentText;
    private TextView homeNameText;

    private RelativeLayout picContainer;
    private DecryptImageView picImage;
    private ImageView playIcon;


    /**
     * View lookups happen once here; the layout's shadow background is also applied once, since it
     * does not vary per message.
     */
    public MessageViewHolder(@NonNull View itemView) {
        super(itemView);
        iconImage = itemView.findViewById(R.id.J);
        timeText = itemView.findViewById(R.id.t1);
        typeText = itemView.findViewById(R.id.u1);
        contentText = itemView.findViewById(R.id.c1);
        homeNameText = itemView.findViewById(R.id.h1);

        picContainer = itemView.findViewById(R.id.p0);
        picImage = itemView.findViewById(R.id.E);
        playIcon = itemView.findViewById(R.id.U);

        View shadowView = itemView.findViewById(R.id.i);
        Context context = itemView.getContext();
        ShadowDrawable.setShadowDrawable(shadowView, ThingTheme.INSTANCE.getColor(itemView.getContext(), com.calverex.smart.theme.R.color.t),
                context.getResources().getDimensionPixelOffset(com.calverex.smart.theme.R.dimen.g),
                ContextCompat.getColor(context, R.color.b),
                context.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.E),context.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.a),
                context.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.o));


    }

    static MessageViewHolder create(ViewGroup parent) {
        return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.A, parent, false));
    }

    /**
     * 添加超链接 - 查看详情
     */
    private void appendDetailLink(TextView textView, final MessageStatusBean bean, final MessageListAdapter.OnItemClickListener listener, final int position) {
        // No link is added when the action URL is null or empty.
        if (TextUtils.isEmpty(bean.getData().getActionURL())) {
            return;
        }
        final String detail = textView.getContext().getString(R.string.i);
        SpannableStringBuilder style = new SpannableStringBuilder(detail);
        // The span covers the whole detail string from 0 to its length and is drawn underlined.
        style.setSpan(new MyClickableSpan(textView.getContext(), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null&&!bean.isEdit()) {
                    listener.onDetailClick(v, position, bean);
                }
            }
        }), 0, detail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appends rather than sets, so it must run after linkifyContent has placed the content
        // text; calling it first would let setText wipe the link.
        textView.append(" ");
        textView.append(style);

    }

    /**
     * 文本中的超链接解析
     */
    private void linkifyContent(final TextView textView, final String source) {
        // Link offsets are computed on the exact string given, including any time prefix, so start
        // and end line up with the text that is set.
        ArrayList<UrlMatchUtils.LinkSpec> linkSpecs = UrlMatchUtils.extractLinks(source);
        SpannableStringBuilder style = new SpannableStringBuilder(source);
        for (final UrlMatchUtils.LinkSpec link : linkSpecs) {
            // Content links use the non-underlined span and open their URL through UrlRouter on
            // tap; they do not check edit mode.
            style.setSpan(new MyClickableSpan(textView.getContext(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.open(v.getContext(), link.getUrl());
                }
            }), link.getStart(), link.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(style);
    }


    private void bindPicture(@NonNull MessageStatusBean bean, int position, MessageListAdapter.OnItemClickListener listener) {
        // Hidden first so a reused row shows no previous picture; each case reveals it again only
        // when it loads something.
        if (picContainer != null)
            picContainer.setVisibility(View.GONE);

        MessageBean data = bean.getData();

        // No attachment string means no preview.
        if (TextUtils.isEmpty(data.getAttachPics())) {
            return;
        }

        final MediaType type = getMediaType(data.getAttachPics());
        switch (type) {
            case ENCRYPT_PIC:
                // The null checks skip the preview when these views are absent from the inflated
                // layout.
                if (picContainer != null && picImage != null) {
                    String pictureUrl = data.getAttachPics();
                    String info[] = pictureUrl.split("@");
                    // With fewer than two parts the container stays hidden.
                    if (info.length >= 2) {
                        picContainer.setVisibility(View.VISIBLE);
                        String base64 = info[0];
                        String secretKey = info[1];
                        picImage.loadEncryptedImageWithRotation(base64, secretKey.getBytes(), data.getImageRotate());
                    }
                }
                break;
            case PIC:
                if (picContainer != null && picImage != null) {
                    picContainer.setVisibility(View.VISIBLE);
                    picImage.loadEncryptedImageWithRotation(data.getAttachPics(), null, data.getImageRotate());
                }
                break;
            // Video attachments get no preview in this row; the container stays hidden.
            case VIDEO:
                break;
            default:
                break;
        }
    }

    /**
     * Same classification as the report row: ".mp4" in the path wins, then "@" anywhere gives
     * ENCRYPT_PIC, otherwise PIC, with NA for a null path.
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
     * Colours link text with a fixed colour. super.updateDrawState is not called, so the default
     * link colour and underline are not applied, and text is underlined only when the flag is set.
     */
    private static class MyClickableSpan extends ClickableSpan {

        private final Context context;
        private final View.OnClickListener listener;
        private final boolean underlined;

        public MyClickableSpan(Context context, View.OnClickListener listener) {
            this(context, false, listener);
        }

        public MyClickableSpan(Context context, boolean underlined, View.OnClickListener listener) {
            this.context = context;
            this.underlined = underlined;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(context, com.calverex.smart.message.R.color.c));
            if (underlined) {
                ds.setUnderlineText(true);
            }

        }
    }

    /**
     * This override is the row's complete bind. Base edit state is applied first, then the
     * content.
     */
    @Override
    public void bindEditState(MessageStatusBean bean, final int position, boolean isEdit, final MessageListAdapter.OnItemClickListener listener) {
        super.bindEditState(bean, position, isEdit, listener);

        MessageBean data = bean.getData();
        // Seconds times 1000L gives milliseconds as a long.
        String sendTime = TimeUtils.formatTimeByLocale(MicroContext.getApplication(), data.getTime() * 1000L);
        timeText.setText(sendTime);

        String timeString = "";
        // For type-2 messages with an icon, the separate time view is hidden and the time moves
        // into the content, for example "10:05 | Door opened".
        if (!TextUtils.isEmpty(data.getIcon()) && bean.getType() == 2) {
            iconImage.setVisibility(View.VISIBLE);
            iconImage.setImageURI(Uri.parse(data.getIcon()));
            timeText.setVisibility(View.GONE);
            timeString = sendTime + " | ";
        } else {
            iconImage.setVisibility(View.GONE);
            timeText.setVisibility(View.VISIBLE);
            timeString = "";
        }

        typeText.setText(data.getMsgTypeContent());

        bean.getType();
        // 内容
        linkifyContent(contentText, timeString + data.getMsgContent());
        // 查看详情的标签
        appendDetailLink(contentText, bean, listener, position);
        // Needed so the content links and detail link receive taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        bindPicture(bean, position, listener);

        // The home name shows only when family support is on, the name is non-empty and the
        // message type is 2.
        if (FamilyConfigUtil.isFamilySupported() && !TextUtils.isEmpty(data.getHomeName()) && bean.getType() == 2) {
            homeNameText.setVisibility(View.VISIBLE);
            homeNameText.setText(data.getHomeName());
            homeNameText.setCompoundDrawablesWithIntrinsicBounds(com.calverex.smart.message.R.drawable.i, 0, 0, 0);
        } else {
            homeNameText.setVisibility(View.GONE);
        }
        // The content description is built after all text is set. homeNameText's text is appended
        // only when the view is shown.
        String contentDesc = String.format("%s %s", typeText.getText(), contentText.getText());
        if (homeNameText.getVisibility() == View.VISIBLE) {
            contentDesc += " " + homeNameText.getText();
        }
        itemView.setContentDescription(contentDesc);
    }
}
