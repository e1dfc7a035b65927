/*
 * Draws a step indicator of up to four numbered labels joined by three dividers, driven entirely
 * by updateSteps. Each call first shows or hides the fourth label and its divider from the step
 * count, then restyles the labels and dividers for the current step. Labels before the current
 * step lose their number and use drawable W. The current label shows its number on drawable Q, and
 * later labels show their number on drawable N with colour h. Each divider takes colour Y once the
 * step after it is reached, and colour k otherwise.
 */
package com.calverex.smart.light.scene.plug.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calverex.smart.light.scene.plug.R;

/**
 * 场景步骤抬头
 */
public class SceneStepLayout extends LinearLayout {

    /**
     * 第一步的步骤圆点
     */
    private TextView step1Label;
    /**
     * 第二步的步骤圆点
     */
    private TextView step2Label;
    /**
     * 第三步的步骤圆点
     */
    private TextView step3Label;
    /**
     * 第四步的步骤圆点
     */
    private TextView step4Label;

    /**
     * 第一和第二步骤间的连接线
     */
    private View divider1;
    /**
     * 第二和第三步骤间的连接线
     */
    private View divider2;
    /**
     * 第三和第四步骤间的连接线
     */
    private View divider3;

    public SceneStepLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    /**
     * Caches the four labels and three dividers. updateSteps dereferences all seven, so it must
     * not run before this.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.b0, this);

        step1Label = findViewById(R.id.x2);
        step2Label = findViewById(R.id.O2);
        step3Label = findViewById(R.id.L2);
        step4Label = findViewById(R.id.t2);

        divider1 = findViewById(R.id.Z2);
        divider2 = findViewById(R.id.b3);
        divider3 = findViewById(R.id.a3);
    }

    /**
     * 更新 Step
     *
     * @param step 当前处于第几步
     * @param stepCount 总步骤数
     */
    public void updateSteps(int step, int stepCount) {
        // Only a count of exactly 3 hides the fourth label and its divider; any other value,
        // including 2 or 5, shows four steps.
        if (stepCount == 3) {
            // 共 3 个步骤
            step4Label.setVisibility(View.GONE);
            divider3.setVisibility(View.GONE);
        } else {
            // 共 4 个步骤
            step4Label.setVisibility(View.VISIBLE);
            divider3.setVisibility(View.VISIBLE);
        }

        // Each branch sets the text, background and dividers for all steps, so the result does not
        // depend on the previous call; the first label's text colour is never set. A step outside
        // 1–4 changes nothing beyond the fourth label's visibility. Example: updateSteps(2, 3)
        // hides label 4 and divider 3, empties label 1 on W, colours divider 1 with Y, shows "2"
        // on Q with colour d0, and leaves "3" on N with divider 2 in k.
        if (step == 1) {
            step1Label.setText("1"); // 第一步处于选择中
            step1Label.setBackgroundResource(R.drawable.Q);
            divider1.setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.k));

            step2Label.setText("2"); // 第二步未处于选择中
            step2Label.setTextColor(getResources().getColor(com.calverex.smart.theme.R.color.h));
            step2Label.setBackgroundResource(R.drawable.N);
            divider2.setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.k));

            step3Label.setText("3"); // 第三步未处于选择中
            step3Label.setTextColor(getResources().getColor(com.calverex.smart.theme.R.color.h));
            step3Label.setBackgroundResource(R.drawable.N);
            divider3.setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.k));

            step4Label.setText("4"); // 第四步未处于选择中
            step4Label.setTextColor(getResources().getColor(com.calverex.smart.theme.R.color.h));
            step4Label.setBackgroundResource(R.drawable.N);
        } else if (step == 2) {
            // From step 2 on, completed labels show no number; only the background marks them as
            // done.
            step1Label.setText(""); // 第一步已选择
            step1Label.setBackgroundResource(R.drawable.W);
            divider1.setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.Y));

            step2Label.setText("2"); // 第二步处于选择中
            step2Label.setTextColor(getResources().getColor(com.calverex.smart.theme.R.color.d0));
            step2Label.setBackgroundResource(R.drawable.Q);
            divider2.setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.k));

            step3Label.setText("3"); // 第三步未处于选择中
            step3Label.setTextColor(getResources().getColor(com.calverex.smart.theme.R.color.h));
            step3Label.setBackgroundResource(R.drawable.N);
            divider3.setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.k));

            step4Label.setText("4"); // 第四步未处于选择中
            step4Label.setTextColor(getResources().getColor(com.calverex.smart.theme.R.color.h));
            step4Label.setBackgroundResource(R.drawable.N);
        } else if (step == 3) {
            step1Label.setText(""); // 第一步已选择
            step1Label.setBackgroundResource(R.drawable.W);
            divider1.setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.Y));

            step2Label.setText(""); // 第二步已选择
            // A text colour is still set here even though the label's text is empty.
            step2Label.setTextColor(getResources().getColor(com.calverex.smart.theme.R.color.d0));
            step2Label.setBackgroundResource(R.drawable.W);
            divider2.setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.Y));

            step3Label.setText("3"); // 第三步处于选择中
            step3Label.setTextColor(getResources().getColor(com.calverex.smart.theme.R.color.d0));
            step3Label.setBackgroundResource(R.drawable.Q);
            divider3.setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.k));

            step4Label.setText("4"); // 第四步未处于选择中
            step4Label.setTextColor(getResources().getColor(com.calverex.smart.theme.R.color.h));
            step4Label.setBackgroundResource(R.drawable.N);
        } else if (step == 4) {
            step1Label.setText(""); // 第一步已选择
            step1Label.setBackgroundResource(R.drawable.W);
            divider1.setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.Y));

            step2Label.setText(""); // 第二步已选择
            step2Label.setTextColor(getResources().getColor(com.calverex.smart.theme.R.color.d0));
            step2Label.setBackgroundResource(R.drawable.W);
            divider2.setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.Y));

            step3Label.setText(""); // 第三步已选择
            step3Label.setTextColor(getResources().getColor(com.calverex.smart.theme.R.color.d0));
            step3Label.setBackgroundResource(R.drawable.W);
            // At step 4 all three dividers take colour Y, including divider3, which is hidden when
            // stepCount is 3.
            divider3.setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.Y));

            step4Label.setText("4"); // 第四步处于选择中
            step4Label.setTextColor(getResources().getColor(com.calverex.smart.theme.R.color.d0));
            step4Label.setBackgroundResource(R.drawable.Q);
        }
    }
}
