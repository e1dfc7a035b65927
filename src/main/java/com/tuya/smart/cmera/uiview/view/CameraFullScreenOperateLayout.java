/*
 * Builds a vertical column of three full-screen camera buttons (record, talk and snapshot) and
 * lets the host look them up, swap the record icon, enable or dim them, and slide the column
 * sideways. Record and snapshot are inflated from the same button layout, so init gives each inner
 * ImageView its own id, and getChildView matches against those ids. Sliding goes through
 * MatrixTranslateUtils, whose start and end callbacks set the visibility.
 */
package com.tuya.smart.cmera.uiview.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tuya.smart.cmera.uiview.R;
import com.calverex.smart.camera.uiview.utils.MatrixTranslateUtils;

import com.calverex.smart.camera.uiview.utils.DensityUtil;
public class CameraFullScreenOperateLayout extends LinearLayout {
    private View fullRecordLayout;
    private View fullSnapLayout;
    private View fullTalkLayout;
    private ImageView fullRecordImage;
    private ImageView fullSnapImage;
    private ImageView fullTalkImage;
    private RippleView fullTalkingImage;


    public CameraFullScreenOperateLayout(Context context) {
        super(context);
        init(context);
    }

    public CameraFullScreenOperateLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraFullScreenOperateLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Record and snapshot come from the same layout, so each copy holds its own
        // R.id.operate_btn view. Each one is looked up inside its own inflated copy before it gets
        // a new id.
        fullRecordLayout = inflater.inflate(R.layout.camera_newui_full_operate_btn, null);
        fullSnapLayout = inflater.inflate(R.layout.camera_newui_full_operate_btn, null);
        fullTalkLayout = inflater.inflate(R.layout.camera_newui_full_talk_btn, null);
        // Each row has weight 1 and wrap-content height, so the three rows share the remaining
        // height of the column equally.
        LayoutParams params0 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params0.weight = 1f;
        fullRecordLayout.setLayoutParams(params0);
        fullRecordImage = (ImageView) fullRecordLayout.findViewById(R.id.operate_btn);
        // Gives the shared operate_btn a new id so that getChildView and click handling can tell
        // record apart from snapshot.
        fullRecordImage.setId(R.id.camera_full_record_btn);
        fullRecordImage.setImageResource(R.drawable.camera_record_video);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params1.weight = 1f;
        fullSnapLayout.setLayoutParams(params1);
        fullSnapImage = (ImageView) fullSnapLayout.findViewById(R.id.operate_btn);
        fullSnapImage.setId(R.id.camera_full_snapshot_btn);
        fullSnapImage.setImageResource(R.drawable.camera_snapshot);

        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params2.weight = 1f;
        fullTalkLayout.setLayoutParams(params2);
        fullTalkImage = (ImageView) fullTalkLayout.findViewById(R.id.camera_full_talk_btn);
        fullTalkingImage = (RippleView) fullTalkLayout.findViewById(R.id.camera_full_talking_btn);

        // The rows are added in the order record, talk, snapshot, which puts talk in the middle of
        // the column.
        this.addView(fullRecordLayout);
        this.addView(fullTalkLayout);
        this.addView(fullSnapLayout);
    }

    /**
     * Matches against the ids set in init instead of searching the view tree, and any other id
     * returns null. For example, camera_full_record_btn returns the record ImageView even though
     * its layout declares that view as operate_btn.
     */
    public View getChildView(int id){
        if (id == R.id.camera_full_snapshot_btn){
            return fullSnapImage;
        }else if (id == R.id.camera_full_record_btn){
            return fullRecordImage;
        }else if (id == R.id.camera_full_talk_btn){
            return fullTalkImage;
        }else if (id == R.id.camera_full_talking_btn){
            return  fullTalkingImage;
        }else{
            return null;
        }

    }

    public void recordState(boolean isRecording){
        if (isRecording){
            fullRecordImage.setImageResource(R.drawable.camera_recording);
        }else{
            fullRecordImage.setImageResource(R.drawable.camera_record_video);
        }
    }

    public void talkState(boolean isTalking){

    }

    /**
     * Disables and dims only snapshot and talk; the record button is left as it is.
     */
    public void otherControllerEnableByRecordState(boolean enable){
        fullSnapImage.setEnabled(enable);
        fullTalkImage.setEnabled(enable);
        fullSnapImage.setAlpha(enable ? 1f : 0.5f);
        fullTalkImage.setAlpha(enable ? 1f : 0.5f);
    }

    /**
     * 播放前加载中状态
     */
    public void allControllerEnableByPlayState(boolean enable){
        // Unlike otherControllerEnableByRecordState, this also covers the record button, so all
        // three buttons are set to the same enabled state and alpha.
        fullSnapImage.setEnabled(enable);
        fullTalkImage.setEnabled(enable);
        fullRecordImage.setEnabled(enable);
        fullSnapImage.setAlpha(enable ? 1f : 0.5f);
        fullTalkImage.setAlpha(enable ? 1f : 0.5f);
        fullRecordImage.setAlpha(enable ? 1f : 0.5f);
    }

    /**
     * Slides along X from dip2px(-46) to dip2px(-20). animateTranslation has already made the
     * layout visible, and onStart sets it visible again. Nothing happens at the end, so the column
     * stays shown.
     */
    public void translateOut(){
        new MatrixTranslateUtils().animateTranslation(CameraFullScreenOperateLayout.this, new MatrixTranslateUtils.TranslateCallback() {
            @Override
            public void onStart() {
                CameraFullScreenOperateLayout.this.setVisibility(VISIBLE);
            }

            @Override
            public void onEnd() {

            }
        },"TranslationX", DensityUtil.dip2px(-46f), DensityUtil.dip2px(-20f));
    }

    /**
     * Slides along X from dip2px(0) to dip2px(46) and sets the layout to GONE only once the slide
     * ends, so it stays visible while it moves.
     */
    public void translateIn(){
        new MatrixTranslateUtils().animateTranslation(CameraFullScreenOperateLayout.this, new MatrixTranslateUtils.TranslateCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
                CameraFullScreenOperateLayout.this.setVisibility(GONE);
            }
        },"TranslationX", DensityUtil.dip2px(0f), DensityUtil.dip2px(46f));
    }
}
