/*
 * Sticky header for a message list that shows a title and an edit control. initView inflates the
 * layout into this view and caches the two TextViews that every later setter writes to.
 * setHeadTitle shows a plain title with the control hidden. bindMessage shows the message title
 * and an icon reflecting edit and checked state, and it forwards clicks to the registered listener
 * with the bound bean.
 */
package com.tuya.smart.personal.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.message.base.bean.MessageStatusBean;

import unnamed.AppResources3;
import androidx.core.graphics.drawable.DrawableCompat;
import unnamed.MessageEditHelper;
import unnamed.UiSpecs;
import androidx.core.content.ContextCompat;

public class MessageStickyHeadView extends RelativeLayout {
    TextView titleView;
    TextView editView;
    /**
     * May be null, in which case clicks are ignored; it is read at click time, so it can be set
     * before or after bindMessage.
     */
    private onEditClickListener editClickListener;

    public void setOnEditClickListener(onEditClickListener editClickListener) {
        this.editClickListener = editClickListener;
    }

    /**
     * Runs the same initView as the attribute constructor, so titleView and editView are set
     * whichever constructor is used.
     */
    public MessageStickyHeadView(Context context) {
        super(context);
        initView(context);
    }

    public MessageStickyHeadView(Context context, AttributeSet attrs) {
        // This constructor inflates the layout, which fills titleView and editView.
        super(context, attrs);
        AppMethodBeat.i(46065);
        initView(context);
        AppMethodBeat.o(46065);
    }

    private void initView(Context context) {
        AppMethodBeat.i(46066);
        // With this view as root, the layout's children are attached here and the call returns
        // this view, so the lookups below search its own children.
        View inflate = LayoutInflater.from(context).inflate(AppResources3.layout.layout_message_header, this);
        titleView = inflate.findViewById(AppResources3.id.tv_title);
        editView = inflate.findViewById(AppResources3.id.tv_edit);
        AppMethodBeat.o(46066);
    }

    public void setHeadTitle(CharSequence title) {
        AppMethodBeat.i(46067);
        titleView.setText(title);
        // Hides the edit control; bindMessage makes it visible again, so a header reused between
        // the two modes shows the right state.
        editView.setVisibility(View.GONE);
        AppMethodBeat.o(46067);
    }

    public void bindMessage(final MessageStatusBean bean, boolean isFromNewDevice) {
        AppMethodBeat.i(46068);
        titleView.setText(bean.getTitle());
        editView.setVisibility(View.VISIBLE);
        // In edit mode the control reads as select all, and its right-hand icon shows a checked or
        // an unchecked mark with a different tint.
        if (bean.isEdit()) {
            editView.setText(AppResources3.string.ty_ez_select_all);
            if (bean.isChecked()) {
                // Wrapping and mutating gives this view its own copy of the drawable, so the tint
                // does not change other users of the same resource.
                Drawable checkBounds = DrawableCompat.wrap(getResources().getDrawable(UiSpecs.drawable.uispecs_svg_checked)).mutate();
                DrawableCompat.setTint(checkBounds, ContextCompat.getColor(getContext(), AppResources3.color.primary_button_bg_color));
                editView.setCompoundDrawablesWithIntrinsicBounds(null, null, checkBounds, null);
            } else {
                Drawable checkBounds = DrawableCompat.wrap(getResources().getDrawable(UiSpecs.drawable.uispecs_svg_unchecked)).mutate();
                DrawableCompat.setTint(checkBounds, ContextCompat.getColor(getContext(), AppResources3.color.personal_service_item_title_color));
                editView.setCompoundDrawablesWithIntrinsicBounds(null, null, checkBounds, null);
            }
        } else {
            // Clears any select-all label left from an earlier edit-mode bind, leaving only the
            // edit icon.
            editView.setText("");
            Drawable drawableEdit = getContext().getResources().getDrawable(AppResources3.drawable.personal_message_edit);
            editView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableEdit, null);
        }
        MessageEditHelper.applyEditState(editView, true, isFromNewDevice);
        // A fresh listener on each bind captures this bean, so a click always reports the most
        // recently bound message.
        editView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(46064);
                ViewTrackerAgent.onClick(v);
                if (editClickListener != null) {
                    editClickListener.onEditClick(bean);
                }
                AppMethodBeat.o(46064);
            }
        });
        AppMethodBeat.o(46068);
    }
    /**
     * Receives the bean passed to the latest bindMessage call when its edit control is clicked.
     */
    public interface onEditClickListener {
        void onEditClick(MessageStatusBean bean);
    }

}
