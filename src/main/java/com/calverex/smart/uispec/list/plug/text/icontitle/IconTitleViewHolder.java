/*
 * Adds an icon to the clickable text row. After the parent binds the text, click state and tag,
 * the icon comes from an http or https URL if present, otherwise from a resource id, otherwise it
 * is cleared. The shown image is then tinted with icon_tint, resolved through the stored context.
 */
package com.calverex.smart.uispec.list.plug.text.icontitle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader;

/**
 * 可点击标题
 */
public class IconTitleViewHolder extends ClickableTextViewHolder {
    private SimpleDraweeView iconView;
    private Context context;

    public IconTitleViewHolder(Context ctx, View itemView) {
        super(itemView);
        this.context = ctx;
        iconView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_icon);

        TextView icon = itemView.findViewById(R.id.tv_arrow);
        Drawable img_down = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_arrow);
        TextViewDrawableShader.shadeDrawables(icon, new Drawable[]{null, null, img_down, null}, ColorStateList.valueOf(ThingTheme.INSTANCE.B6().getN6()));
    }

    @Override
    public void bind(ClickableTextBean bean) {
        super.bind(bean);

        // A plain ClickableTextBean bound here gets only the parent's text and click state, and
        // its icon view keeps whatever it showed before.
        if (bean instanceof IconTitleBean) {
            IconTitleBean iconTitleBean = (IconTitleBean) bean;
            // bind icon
            // priority 1: url
            if (TextUtils.isEmpty(iconTitleBean.getIconUrl())
                    || !(iconTitleBean.getIconUrl().startsWith("https://") || iconTitleBean.getIconUrl().startsWith("http://"))) {
                // If there is neither a valid URL nor a resource, the recycled icon view is cleared.
                if (iconTitleBean.getIconRes() != 0) {
                    iconView.setActualImageResource(iconTitleBean.getIconRes());
                } else {
                    iconView.setImageURI((Uri) null);
                }
            } else {
                iconView.setImageURI(Uri.parse(iconTitleBean.getIconUrl()));
            }
            // Applied in every branch, so network images are tinted too; SRC_IN keeps each pixel's
            // alpha and replaces its color with icon_tint.
            iconView.setColorFilter(ContextCompat.getColor(context, R.color.icon_tint), PorterDuff.Mode.SRC_IN);
        }

    }
}
