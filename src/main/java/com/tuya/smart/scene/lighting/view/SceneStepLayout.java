/*
 * Draws a three-step progress indicator: three numbered circles joined by two lines. setStep
 * restyles all five views at once. Earlier steps get the finished drawable with their text
 * cleared, the current step gets the selected circle, and later steps keep plain circles. Each
 * joining line takes the main colour once the step before it is done.
 */
package com.tuya.smart.scene.lighting.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.scene.lighting.R;

import unnamed.ColorRes;
import unnamed.IdRes2;
import unnamed.LayoutRes2;

public class SceneStepLayout extends LinearLayout{

    public TextView oneStepText;
    public TextView twoStepText;
    public TextView threeStepText;

    public View stepOneLine;
    public View stepTwoLine;

    public SceneStepLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init (Context ctx) {
        LayoutInflater.from(ctx).inflate(LayoutRes2.scene_lighting_layout_step,this);
        oneStepText = findViewById(IdRes2.tv_one_step);
        twoStepText = findViewById(IdRes2.tv_two_step);
        threeStepText = findViewById(IdRes2.tv_three_step);
        stepOneLine = findViewById(IdRes2.v_step_one);
        stepTwoLine = findViewById(IdRes2.v_step_two);
    }

    /**
     * Only 1 and 2 are tested. Any other value, including 0 or 4, marks the first two steps
     * finished and shows the third step as current.
     */
    public void setStep(int step){
        if(step==1){
            oneStepText.setText("1");
            oneStepText.setBackgroundResource(R.drawable.scene_lighting_circle_selector);
            stepOneLine.setBackgroundColor(getResources().getColor(ColorRes.ty_theme_color_b1_n7));
            twoStepText.setText("2");
            twoStepText.setTextColor(getResources().getColor(ColorRes.ty_theme_color_b1_n4));
            twoStepText.setBackgroundResource(R.drawable.scene_lighting_circle);
            stepTwoLine.setBackgroundColor(getResources().getColor(ColorRes.ty_theme_color_b1_n7));
            threeStepText.setText("3");
            threeStepText.setTextColor(getResources().getColor(ColorRes.ty_theme_color_b1_n4));
            threeStepText.setBackgroundResource(R.drawable.scene_lighting_circle);
        }else if(step==2){

            // A finished step drops its number, so only the finished drawable shows.
            oneStepText.setText("");
            oneStepText.setBackgroundResource(R.drawable.scene_lighting_step_finished);
            // A line takes the main colour once the step on its left is finished. Otherwise it
            // keeps the theme colour used for pending lines.
            stepOneLine.setBackgroundColor(getResources().getColor(ColorRes.uispecs_lighting_main_color));
            twoStepText.setText("2");
            twoStepText.setTextColor(Color.WHITE);
            twoStepText.setBackgroundResource(R.drawable.scene_lighting_circle_selector);
            stepTwoLine.setBackgroundColor(getResources().getColor(ColorRes.ty_theme_color_b1_n7));
            threeStepText.setText("3");
            threeStepText.setTextColor(getResources().getColor(ColorRes.ty_theme_color_b1_n4));
            threeStepText.setBackgroundResource(R.drawable.scene_lighting_circle);
        }else{
            oneStepText.setText("");
            oneStepText.setBackgroundResource(R.drawable.scene_lighting_step_finished);
            stepOneLine.setBackgroundColor(getResources().getColor(ColorRes.uispecs_lighting_main_color));
            twoStepText.setText("");
            twoStepText.setTextColor(Color.WHITE);
            twoStepText.setBackgroundResource(R.drawable.scene_lighting_step_finished);
            stepTwoLine.setBackgroundColor(getResources().getColor(ColorRes.uispecs_lighting_main_color));
            threeStepText.setText("3");
            // The current step uses white text on the selected circle, while later steps use the
            // dimmer theme text colour.
            threeStepText.setTextColor(Color.WHITE);
            threeStepText.setBackgroundResource(R.drawable.scene_lighting_circle_selector);
        }
    }
}
