/*
 * Holds the views of a clickable text row. On bind it shows the bean's text, shows or hides the
 * click icon according to isClickable, and records the bean as the view tag through bindBean. The
 * constructor looks up the views once and tints the ic_arrow drawable on tv_arrow.
 */
package com.calverex.smart.uispec.list.plug.text.clickable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader;

public class ClickableTextViewHolder extends AbsTextViewHolder<ClickableTextBean> {
    private final View container;   // layout container
    private final TextView textView;    // 标题文案
    private ImageView clickIcon;    // 可点击状态的图标

    public ClickableTextViewHolder(View itemView) {
        super(itemView);

        container = (View) itemView.findViewById(R.id.container);
        textView = (TextView) itemView.findViewById(R.id.tv_title);
        clickIcon = (ImageView) itemView.findViewById(R.id.iv_click);

        TextView icon = itemView.findViewById(R.id.tv_arrow);
        Drawable img_down = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_arrow);
        // Only the third slot of the four-entry array is filled. ColorStateList.valueOf makes the
        // theme color apply in every view state.
        TextViewDrawableShader.shadeDrawables(icon, new Drawable[]{null, null, img_down, null}, ColorStateList.valueOf(ThingTheme.INSTANCE.B6().getN6()));
    }

    public TextView getTextView() {
        return textView;
    }

    public void bind(ClickableTextBean bean) {
        super.bindBean(bean);

        // bind text
        textView.setText(bean.getText());

        // bind click state
        if (bean.isClickable()) {
            // Both branches set visibility, so a recycled holder never keeps the icon state of its
            // previous bean; GONE also removes the icon's space.
            clickIcon.setVisibility(View.VISIBLE);
        } else {
            clickIcon.setVisibility(View.GONE);
        }
    }
}
