/*
 * Builds a title TextView through ITitleManager and styles it: sets the given text, uses 17dp
 * fake-bold or 14dp regular text, and forwards clicks to an optional listener. The constructor
 * stores title, bold and clickListener before calling initView, because initView reads all three.
 */
package com.calverex.smart.login.base.utils;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.login.R;
import com.calverex.smart.uispecs.component.dialog.ITitleManager;
import com.calverex.smart.uispecs.component.util.ViewUtil;

public class TitleManager extends ITitleManager {
    private TextView titleView;
    private String title;
    private boolean bold;
    private View.OnClickListener clickListener;

    public TitleManager(Context context, String title, boolean bold, View.OnClickListener clickListener) {
        super(context, R.layout.b0);
        this.title = title;
        this.bold = bold;
        this.clickListener = clickListener;
        // Must stay after the assignments above, since initView reads the stored fields.
        initView();
    }

    private void initView() {
        titleView = (TextView) a.findViewById(R.id.P0);
        // A null or empty title leaves whatever text the view already had.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        Paint paint = titleView.getPaint();

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, bold ? 17 : 14);
        paint.setFakeBoldText(bold);
        // The wrapper checks clickListener for null, so a null listener makes clicks do nothing.
        ViewUtil.setOnClickListener(titleView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    public TextView getTitleView() {
        return titleView == null ? null : titleView;
    }

    public void setTitle(String s) {
        // Does nothing while titleView is null.
        if (titleView != null) {
            titleView.setText(s);
        }
    }
}
