/*
 * Shows a two-step indicator, set a condition then set a task, by swapping theme colours between
 * its left and right halves. The constructor inflates the layout and calls reset, so the view
 * starts with the condition step highlighted; setSelectAction moves the highlight to the task step
 * and shows the chosen condition text.
 */
package com.tuya.smart.scene.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.scene.biz.api.R;
import com.calverex.smart.theme.ThingTheme;

public class SmartProgressView extends FrameLayout {
    private ImageView ivLeftIcon;
    private TextView tvSetCondition;
    private TextView tvConditionDesc;
    private ImageView ivRightIcon;
    private TextView tvSetTask;

    public SmartProgressView(Context context) {
        this(context, null);
    }

    public SmartProgressView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SmartProgressView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        View inflate = LayoutInflater.from(context).inflate(R.layout.scene_view_smart_progress_view, this, true);
        this.ivLeftIcon = (ImageView) inflate.findViewById(R.id.iv_progress_icon_left);
        this.tvSetCondition = (TextView) inflate.findViewById(R.id.tv_set_condition);
        this.tvConditionDesc = (TextView) inflate.findViewById(R.id.tv_condition_desc);
        this.ivRightIcon = (ImageView) inflate.findViewById(R.id.iv_progress_icon_right);
        this.tvSetTask = (TextView) inflate.findViewById(R.id.tv_set_task);
        // Called here so the initial colours come from the current ThingTheme and not from the
        // layout.
        reset();
    }

    /**
     * Clears the description and gives the left icon M3 and the condition texts N1, while the
     * right icon and task text take N6; setSelectAction uses the opposite pairing.
     */
    public void reset() {
        this.tvConditionDesc.setText("");
        this.ivLeftIcon.setColorFilter(ThingTheme.INSTANCE.getM3(), PorterDuff.Mode.SRC_IN);
        this.tvSetCondition.setTextColor(ThingTheme.INSTANCE.B1().getN1());
        this.tvConditionDesc.setTextColor(ThingTheme.INSTANCE.B1().getN1());
        this.ivRightIcon.setColorFilter(ThingTheme.INSTANCE.B1().getN6(), PorterDuff.Mode.SRC_IN);
        this.tvSetTask.setTextColor(ThingTheme.INSTANCE.B1().getN6());
    }

    /**
     * Fills the description with the given text and swaps the highlight: the left side takes N6
     * and the right icon M3 with task text N1; reset undoes this.
     */
    public void setSelectAction(String str) {
        this.tvConditionDesc.setText(str);
        this.ivLeftIcon.setColorFilter(ThingTheme.INSTANCE.B1().getN6(), PorterDuff.Mode.SRC_IN);
        this.tvSetCondition.setTextColor(ThingTheme.INSTANCE.B1().getN6());
        this.tvConditionDesc.setTextColor(ThingTheme.INSTANCE.B1().getN6());
        this.ivRightIcon.setColorFilter(ThingTheme.INSTANCE.getM3(), PorterDuff.Mode.SRC_IN);
        this.tvSetTask.setTextColor(ThingTheme.INSTANCE.B1().getN1());
    }
}
