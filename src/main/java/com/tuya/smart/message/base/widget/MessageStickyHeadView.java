/*
 * Header row for the message list that shows a title and switches between an edit icon and a
 * selection checkbox. The constructor calls initView, which inflates the layout into this view.
 * bind then fills the row from a MessageStatusBean and wires both controls to the single
 * editClickListener. Because each click handler reads that field only when tapped,
 * setOnEditClickListener works whether it is called before or after bind. setHeadTitle shows a
 * plain title and hides both controls.
 */
package com.tuya.smart.message.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

import unnamed.IdRes;
import unnamed.LayoutRes2;

public class MessageStickyHeadView  extends RelativeLayout {
    public TextView titleView;
    public TextView editView;
    public LinearLayout selectLayout;
    public ImageView editIcon;
    public CheckBoxWithAnim selectCheckBox;

    /**
     * Shared by the selection area and the edit icon; while it is null, clicks are only tracked.
     */
    public onEditClickListener editClickListener;

    public interface onEditClickListener {
        void  onEditClick(MessageStatusBean messageStatusBean);
    }

    public MessageStickyHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.layout_message_header,this);
        titleView = view.findViewById(IdRes.tv_title);
        editView = view.findViewById(IdRes.tv_edit);
        selectLayout = view.findViewById(IdRes.ll_message_select);
        editIcon = view.findViewById(IdRes.iv_edit);
        selectCheckBox = view.findViewById(IdRes.iv_select);
        // The checkbox takes no clicks itself, so taps fall through to selectLayout, whose
        // listener reports the edit click.
        selectCheckBox.setClickable(false);
    }

    /**
     * In edit mode only the selection area shows, and the checkbox mirrors bean.isChecked().
     * Otherwise only the edit icon shows.
     */
    public void bind(final MessageStatusBean bean, boolean isReadMode) {
        titleView.setText(bean.getTitle());
        if (bean.isEdit()) {
            selectLayout.setVisibility(View.VISIBLE);
            editIcon.setVisibility(View.GONE);
            if (bean.isChecked()) {
                selectCheckBox.setChecked(true, false);
            } else {
                selectCheckBox.setChecked(false, false);
            }
        } else {
            selectLayout.setVisibility(View.GONE);
            editIcon.setVisibility(View.VISIBLE);
        }
        // The listeners are replaced on each bind, so after a rebind a click reports the latest
        // bean. Each click is passed to ViewTrackerAgent before the callback runs.
        selectLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                if (editClickListener != null) {
                    editClickListener.onEditClick(bean);
                }
            }
        });
        editIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (editClickListener != null) {
                    editClickListener.onEditClick(bean);
                }
            }
        });
    }

    /**
     * Hides both controls but leaves the listeners from any earlier bind attached.
     */
    public void setHeadTitle(CharSequence text) {
        titleView.setText(text);
        editIcon.setVisibility(View.GONE);
        selectLayout.setVisibility(View.GONE);
    }

    public void setOnEditClickListener(onEditClickListener clickListener) {
        editClickListener = clickListener;
    }
}
