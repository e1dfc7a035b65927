/*
 * Holder for button-styled text rows; it writes the bean's text into the row view after the base
 * class has bound the bean.
 */
package com.calverex.smart.uispec.list.plug.text.button;

import android.view.View;
import android.widget.TextView;

import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;

/**
 * The row's layout is one TextView, which shows the bean's text.
 */
public class ButtonTextViewHolder extends AbsTextViewHolder<ButtonTextBean> {

    public ButtonTextViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindBean(ButtonTextBean bean) {
        super.bindBean(bean);
        // If the layout's root view is not a TextView, the text is left unset.
        if (itemView instanceof TextView) {
            ((TextView) itemView).setText(bean.getText());
        }
    }

    public void bind(ButtonTextBean bean) {
        bindBean(bean);
    }
}
