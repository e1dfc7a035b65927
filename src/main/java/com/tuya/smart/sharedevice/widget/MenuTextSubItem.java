/*
 * A clickable menu row that inflates a title and sub-text layout when it is built and gives the
 * sub-text a theme-tinted trailing arrow. It passes clicks on to a listener only while the
 * sub-text view is visible, so setMenuSub and setMenuItemMoreButtonStatus decide whether the row
 * reacts to taps.
 */
package com.tuya.smart.sharedevice.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.theme.ThingTheme;

import androidx.core.content.ContextCompat;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.TextViewDrawableUtils;

public class MenuTextSubItem extends RelativeLayout {

    /**
     * Both are assigned by initView during construction; the setters below return early if either
     * lookup came back null.
     */
    public TextView titleView;
    public TextView moreView;

    public MenuTextSubItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        // With this view as the root, inflate attaches the layout's children to this row and
        // returns the row itself, so the lookups search its children.
        View rootView = LayoutInflater.from(context).inflate(LayoutResources.menu_item_text_sub_clicked, this);
        titleView = rootView.findViewById(IdResources.tv_menu_title);
        moreView = rootView.findViewById(IdResources.tv_sub_menu_more);

        // In TextView's left, top, right, bottom order, index 2 is the right-hand slot; the other
        // three slots stay null.
        Drawable[] drawables = new Drawable[4];
        drawables[2] = ContextCompat.getDrawable(context, R.drawable.baselist_text_more);
        // A single-colour ColorStateList tints the arrow the same in every view state.
        TextViewDrawableUtils.setCompoundDrawables(moreView, drawables, ColorStateList.valueOf(ThingTheme.INSTANCE.B6().getN6()));

    }

    /**
     * Every click is reported to the tracker, but the caller's listener runs only while moreView
     * is visible. A null listener throws at that point.
     */
    public void setMenuItemClickListener(final View.OnClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                if (moreView.getVisibility() == View.VISIBLE) {
                    listener.onClick(view);
                }
            }
        });
    }


    public void setMenuItemMoreButtonStatus(boolean status) {
        if (moreView == null)
            return;
        // INVISIBLE keeps the view's space in the layout, and it also makes the row ignore clicks
        // through the visibility check in setMenuItemClickListener.
        this.moreView.setVisibility(status ? View.VISIBLE : View.INVISIBLE);
    }

    public void setMenuSub(String subText) {
        if (moreView == null) {
            return;
        }
        // Setting any sub-text, even an empty one, makes the row clickable again.
        moreView.setVisibility(VISIBLE);
        // Null and empty input both become "", so setText never receives null.
        if (TextUtils.isEmpty(subText)) {
            moreView.setText("");
        } else {
            moreView.setText(subText);
        }
    }

    public void setMenuTitle(String text) {
        if (titleView == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            titleView.setText("");
        } else {
            titleView.setText(text);
        }
    }
}
