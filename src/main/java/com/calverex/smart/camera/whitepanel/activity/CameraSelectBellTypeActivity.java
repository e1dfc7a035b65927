/*
 * Screen where the user picks one of three chime modes for a camera (mechanical, digital or
 * without), with extra toggle, sound and dismiss controls. onCreate inflates the layout, initView
 * binds the views, and init then builds a CameraChimePresenter for mDevId, calls initData and
 * registers this activity as the click listener for every control. Clicks on a box or its row send
 * a ChimeMode to the presenter through setChimeMode, and the same choice is mirrored on screen by
 * selectMode or resetSelection. Toggle, sound and dismiss clicks are only forwarded. The presenter
 * updates the screen through the ISelectedBellTypeView callbacks at the end of the class.
 */
package com.calverex.smart.camera.whitepanel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.whitepanel.presenter.CameraChimePresenter;
import com.calverex.smart.camera.whitepanel.view.ISelectedBellTypeView;
import com.calverex.stencil.utils.ActivityUtils;

public class CameraSelectBellTypeActivity extends BaseCameraActivity implements ISelectedBellTypeView, View.OnClickListener {
    /**
     * selectMode leaves at most one of these boxes checked, and resetSelection unchecks all three.
     */
    private AppCompatCheckBox mechanicalCheckBox,digitalCheckBox,withoutCheckBox;
    private CameraChimePresenter presenter;
    private Button dismissButton;
    private ImageView soundIcon;
    private ImageView toggleIcon;
    private RelativeLayout chimeLayout;
    private TextView countText;
    private LinearLayout mechanicalLayout,digitalLayout,withoutLayout;

    /**
     * Opens the screen for a result under requestCode and passes the camera uuid as the
     * extra_camera_uuid extra, so the caller gets the outcome in its onActivityResult.
     */
    public static void launch(String uuid, Activity activity, int requestCode){
        Intent intent=new Intent(activity,CameraSelectBellTypeActivity.class);
        intent.putExtra("extra_camera_uuid",uuid);
        ActivityUtils.startActivityForResult(activity,intent,requestCode,3,false);
    }

    /**
     * Must run after initView, because every listener is attached to a field that initView fills.
     * The presenter is created before any listener is registered, so no click can reach a null
     * presenter.
     */
    private void init() {
        presenter=new CameraChimePresenter(this,this.mDevId,this);
        presenter.initData();
        mechanicalCheckBox.setOnClickListener(this);
        digitalCheckBox.setOnClickListener(this);
        withoutCheckBox.setOnClickListener(this);
        soundIcon.setOnClickListener(this);
        toggleIcon.setOnClickListener(this);
        dismissButton.setOnClickListener(this);
        mechanicalLayout.setOnClickListener(this);
        digitalLayout.setOnClickListener(this);
        withoutLayout.setOnClickListener(this);
    }

    @Override
    protected String getPageName() {
        return "SelectBellTypeActivity";
    }

    private void initView() {
        mechanicalCheckBox=(AppCompatCheckBox) findViewById(R.id.n);
        digitalCheckBox=(AppCompatCheckBox) findViewById(R.id.m);
        withoutCheckBox=(AppCompatCheckBox) findViewById(R.id.o);
        dismissButton=(Button) findViewById(R.id.b);
        soundIcon=(ImageView) findViewById(R.id.s);
        toggleIcon=(ImageView) findViewById(R.id.x);
        chimeLayout=(RelativeLayout) findViewById(R.id.T);
        countText=(TextView) findViewById(R.id.c0);
        mechanicalLayout=(LinearLayout) findViewById(R.id.D);
        digitalLayout=(LinearLayout) findViewById(R.id.q);
        withoutLayout=(LinearLayout) findViewById(R.id.f0);
    }

    /**
     * A checkbox has already flipped its own checked state when this listener runs, so the box
     * branches read isChecked as the new choice. The row layouts flip nothing, so their branches
     * test the negation of the current state. Example: tapping the digital row while its box is
     * unchecked sends DIGITAL and checks that box through selectMode; tapping the row again sends
     * NONE and clears every box.
     */
    @Override
    public void onClick(View view) {
        // Mechanical box: if it has just become checked, MECHIANEL is chosen; if it has just
        // become unchecked, NONE is sent and all boxes are cleared.
        if(R.id.n==view.getId()){
            if(mechanicalCheckBox.isChecked()){
                presenter.setChimeMode(ChimeMode.MECHIANEL);
                selectMode(ChimeMode.MECHIANEL);
            }else{
                presenter.setChimeMode(ChimeMode.NONE);

                resetSelection();
            }
        }else if(R.id.D==view.getId()){
            if(!mechanicalCheckBox.isChecked()){
                presenter.setChimeMode(ChimeMode.MECHIANEL);
                selectMode(ChimeMode.MECHIANEL);
            }else{
                presenter.setChimeMode(ChimeMode.NONE);
                resetSelection();
            }
        }else if(R.id.q==view.getId()){
            if(!digitalCheckBox.isChecked()){
                presenter.setChimeMode(ChimeMode.DIGITAL);
                selectMode(ChimeMode.DIGITAL);
            }else{
                presenter.setChimeMode(ChimeMode.NONE);
                resetSelection();
            }
        }else if(R.id.f0==view.getId()){
            if(!withoutCheckBox.isChecked()){
                presenter.setChimeMode(ChimeMode.WITHOUT);
                selectMode(ChimeMode.WITHOUT);
            }else{
                presenter.setChimeMode(ChimeMode.NONE);
                resetSelection();
            }
        }else if(R.id.m==view.getId()||R.id.q==view.getId()){
            if(digitalCheckBox.isChecked()){
                presenter.setChimeMode(ChimeMode.DIGITAL);
                selectMode(ChimeMode.DIGITAL);
            }else{
                presenter.setChimeMode(ChimeMode.NONE);
                resetSelection();
            }
        }else if(R.id.o==view.getId()||R.id.f0==view.getId()){
            if(withoutCheckBox.isChecked()){
                presenter.setChimeMode(ChimeMode.WITHOUT);
                selectMode(ChimeMode.WITHOUT);
            }else{
                presenter.setChimeMode(ChimeMode.NONE);
                resetSelection();
            }
        }else if(R.id.x==view.getId()){
            presenter.onToggleClick();
        }else if(R.id.s==view.getId()){
            presenter.onSoundClick();
        }else if(R.id.b==view.getId()){
            presenter.onDismissClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before the layout is inflated, so the inflated views pick it up.
        setTheme(com.calverex.smart.ipc.camera.ui.R.style.e);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.d, null);
        setContentView(view);
        // initView has to run before init, because init attaches listeners to the views that
        // initView looks up.
        initView();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class teardown.
        this.presenter.onDestroy();
    }

    /**
     * Unchecks all three boxes and hides the dismiss button. Text colors are left as selectMode
     * last set them.
     */
    public void resetSelection() {
        digitalCheckBox.setChecked(false);
        mechanicalCheckBox.setChecked(false);
        withoutCheckBox.setChecked(false);
        dismissButton.setVisibility(View.GONE);
    }

    /**
     * Checks the box for mode and gives it one color resource, then unchecks the other two and
     * gives them another. Example: DIGITAL checks the digital box and unchecks mechanical and
     * without. NONE matches no case, so the boxes are left as they are.
     */
    public void selectMode(ChimeMode mode) {
        switch (mode){
            case WITHOUT:
                withoutCheckBox.setChecked(true);
                withoutCheckBox.setTextColor(this.getResources().getColor(R.color.a));
                mechanicalCheckBox.setChecked(false);
                mechanicalCheckBox.setTextColor(this.getResources().getColor(R.color.c));
                digitalCheckBox.setChecked(false);
                digitalCheckBox.setTextColor(this.getResources().getColor(R.color.c));
                break;
            case DIGITAL:
                digitalCheckBox.setChecked(true);
                digitalCheckBox.setTextColor(this.getResources().getColor(R.color.a));
                mechanicalCheckBox.setChecked(false);
                mechanicalCheckBox.setTextColor(this.getResources().getColor(R.color.c));
                withoutCheckBox.setChecked(false);
                withoutCheckBox.setTextColor(this.getResources().getColor(R.color.c));
                break;
            case MECHIANEL:
                mechanicalCheckBox.setChecked(true);
                mechanicalCheckBox.setTextColor(this.getResources().getColor(R.color.a));
                digitalCheckBox.setChecked(false);
                digitalCheckBox.setTextColor(this.getResources().getColor(R.color.c));
                withoutCheckBox.setChecked(false);
                withoutCheckBox.setTextColor(this.getResources().getColor(R.color.c));
                break;
        }
    }

    @Override
    public void showCount(int count) {
        countText.setText(String.format(this.getResources().getString(com.calverex.smart.ipc.camera.ui.R.string.R1),String.valueOf(count)));
    }

    @Override
    public void setButtonVisible(boolean isVisible) {
        if(isVisible){
            dismissButton.setVisibility(View.VISIBLE);
        }else {
            dismissButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setToggleState(boolean isOpen) {
        if(isOpen){
            toggleIcon.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.s);
        }else{
            toggleIcon.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.q);
        }
    }

    @Override
    public void setChimeVisible(boolean isVisible) {
        if(isVisible){
            chimeLayout.setVisibility(View.VISIBLE);
        }else{
            chimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the screen through the base class's finishActivity.
     */
    @Override
    public void closePage() {
        finishActivity();
    }

    @Override
    public void setSoundState(boolean isMute) {
        if(isMute){
            soundIcon.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.r);
        }else{
            soundIcon.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.p);
        }
    }
}
