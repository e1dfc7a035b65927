/*
 * A RelativeLayout that inflates a title view and a secondary text view into itself, tints a
 * drawable on the secondary text, and provides setters for both texts. The secondary text's
 * visibility also gates clicks. The listener fires only while it is VISIBLE. setMenuSub makes it
 * visible, and setMenuItemMoreButtonStatus(false) hides it.
 */
package com.calverex.smart.sharedevice.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calverex.smart.sharedevice.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader;

public class MenuTextSubItem extends RelativeLayout {

    private TextView titleTextView;
    private TextView subTextView;


    /**
     * Inflation runs inside the constructor, so both view fields are set before any setter can be
     * called.
     */
    public MenuTextSubItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context){
        // Passing this as the root attaches the inflated children to this view, so the lookups
        // below search this item's own subtree.
        View view = LayoutInflater.from(context).inflate(R.layout.b,this);
        titleTextView = view.findViewById(R.id.P0);
        subTextView = view.findViewById(R.id.g1);

        // Compound drawable slots are left, top, right, bottom, so only the right-hand slot gets a
        // drawable.
        Drawable[] compoundDrawables = new Drawable[]{
                null,
                null,
                ContextCompat.getDrawable(context,R.drawable.b),
                null
        };
        TextViewDrawableShader.tintCompoundDrawables(subTextView,compoundDrawables, ColorStateList.valueOf(ThingTheme.INSTANCE.B6().getN6()));
    }

    public void setMenuItemClickListener(OnClickListener listener){
        // The wrapper sits on the whole item and drops clicks while the sub text is INVISIBLE or
        // GONE; a null listener only throws once a click arrives with it visible.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(subTextView.getVisibility() == VISIBLE){
                    listener.onClick(v);
                }
            }
        });
    }


    public void setMenuItemMoreButtonStatus(boolean visibility) {
        if (subTextView == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the sub text's space, so hiding it doesn't shift the
        // layout.
        subTextView.setVisibility(visibility ? VISIBLE : INVISIBLE);
    }

    public void setMenuSub(String subTextTitle){

        if (subTextView == null) {
            return;
        }
        subTextView.setVisibility(VISIBLE);
        // Null and empty input are treated alike and both leave an empty string.
        if(TextUtils.isEmpty(subTextTitle)){
            subTextView.setText("");
        }else {
            subTextView.setText(subTextTitle);
        }
    }


    public void setMenuTitle(String title){
        if(titleTextView == null){
            return;
        }
        if(TextUtils.isEmpty(title)){
            titleTextView.setText("");
        }else {
            titleTextView.setText(title);
        }
    }
}
