/*
 * Screen for choosing a chime type (mechanical, digital or none) and its run time. onCreate
 * applies the theme and inflates the layout, then initView finds the views and init creates
 * BellTypePresenter for mDevId, loads its data and registers this activity as the click listener.
 * Clicks call the presenter (setChimeType, increaseRunTime, decreaseRunTime, submitSettings). The
 * presenter drives the UI back through the ISelectedBellTypeView methods. updateBellType keeps at
 * most one of the three checkboxes checked.
 */
package com.tuya.smart.camera.whitepanel.activity;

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

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import com.calverex.smart.camera.ui.old.R;
import com.tuya.smart.camera.whitepanel.view.ISelectedBellTypeView;

import com.calverex.stencil.utils.ActivityUtils;
import unnamed.BellTypePresenter;
import unnamed.ColorResources;
import unnamed.IdResources4;
import unnamed.LayoutResources4;
import unnamed.StringResources3;
import unnamed.StyleResources;

/**
 * 选择门铃声音界面
 * */
public class CameraSelectBellTypeActivity extends BaseCameraActivity implements ISelectedBellTypeView, View.OnClickListener{

    /**
     * The three mutually exclusive type choices. Their text color marks the selected one.
     */
    public AppCompatCheckBox mechanicalCheckBox, digitalCheckBox, withoutCheckBox;

    public Button finishButton;

    public ImageView addTimeButton, minusTimeButton;

    public RelativeLayout runTimeLayout;

    public LinearLayout mechanicalLayout, digitalLayout, withoutLayout;

    public TextView runTimeText;

    /**
     * Created in init and released in onDestroy.
     */
    public BellTypePresenter presenter;


    /**
     * Passes the device id under "extra_camera_uuid" and starts this screen for a result with the
     * caller's requestCode.
     */
    public static void launch(String devId, Activity activity,int requestCode){
        Intent intent = new Intent(activity,CameraSelectBellTypeActivity.class);
        intent.putExtra("extra_camera_uuid",devId);
        ActivityUtils.startActivityForResult(activity, intent, requestCode, 3,false);
    }

    @Override
    public void setBellType(int minutes) {
        // Fills the ipc_chime_run_time format string with the minutes as text.
        runTimeText.setText(String.format(getResources().getString(StringResources3.ipc_chime_run_time),String.valueOf(minutes)));
    }

    @Override
    public void setChimeEnabled(boolean enabled) {
        // The finish button is shown only while the presenter reports the chime as enabled.
        if (enabled){
            finishButton.setVisibility(View.VISIBLE);
        }else {
            finishButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSelectAll(boolean isSelected) {
        // Switches the minus icon between its usable and its disabled image. The click listener
        // stays active either way.
        if (isSelected){
            minusTimeButton.setImageResource(R.drawable.camera_chime_minutes_minus);
        }else {
            minusTimeButton.setImageResource(R.drawable.camera_chime_minus_cannot);
        }
    }

    @Override
    public void setSilentMode(boolean isSelected) {
        // Switches the add icon between its usable and its disabled image in the same way.
        if (isSelected){
            addTimeButton.setImageResource(R.drawable.camera_chime_minutes_add);
        }else {
            addTimeButton.setImageResource(R.drawable.camera_chime_add_cannot);
        }
    }

    @Override
    public void finishSelection() {
        finishActivity();
    }

    @Override
    public void setLoadingState(boolean loadingState) {
        // Shows or hides the whole run-time row, including its add and minus icons.
        if (loadingState){
            runTimeLayout.setVisibility(View.VISIBLE);
        }else {
            runTimeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public String getPageName() {
        return "SelectBellTypeActivity";
    }

    /**
     * Clears all three checkboxes and hides the finish button. Text colors are left as they were.
     */
    public void resetSelection(){
        digitalCheckBox.setChecked(false);
        mechanicalCheckBox.setChecked(false);
        withoutCheckBox.setChecked(false);
        finishButton.setVisibility(View.GONE);
    }

    /**
     * Must run after initView, because it registers listeners on the found views. initData may
     * also call the view methods, which use those fields.
     */
    public final void init(){
        presenter = new BellTypePresenter(this, mDevId,this);
        presenter.initData();


        mechanicalCheckBox.setOnClickListener(this);
        digitalCheckBox.setOnClickListener(this);
        withoutCheckBox.setOnClickListener(this);



        addTimeButton.setOnClickListener(this);
        minusTimeButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);

        mechanicalLayout.setOnClickListener(this);
        digitalLayout.setOnClickListener(this);
        withoutLayout.setOnClickListener(this);
    }

    public final void initView() {
        mechanicalCheckBox = findViewById(IdResources4.cb_mechanical);
        digitalCheckBox = findViewById(IdResources4.cb_digital);
        withoutCheckBox = findViewById(IdResources4.cb_without);

        finishButton = findViewById(IdResources4.bt_chime_finish);
        addTimeButton = findViewById(IdResources4.iv_add_time);
        minusTimeButton = findViewById(IdResources4.iv_minus_time);
        runTimeLayout = findViewById(IdResources4.rl_chime_run_time);
        runTimeText = findViewById(IdResources4.tv_run_time);

        mechanicalLayout = findViewById(IdResources4.machanical_layout);
        digitalLayout = findViewById(IdResources4.digital_layout);
        withoutLayout = findViewById(IdResources4.without_layout);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // A CompoundButton toggles itself before calling onClick, so isChecked already shows the
        // new state: checked selects the type and unchecked sends NONE and clears all boxes.
        if (IdResources4.cb_mechanical == v.getId()){
            if (mechanicalCheckBox.isChecked()){
                presenter.setChimeType(ChimeMode.MECHIANEL);
                updateBellType(ChimeMode.MECHIANEL);
            }else {
                presenter.setChimeType(ChimeMode.NONE);
                resetSelection();
            }
        }else if (IdResources4.machanical_layout == v.getId()){
            if (!mechanicalCheckBox.isChecked()){
                presenter.setChimeType(ChimeMode.MECHIANEL);
                updateBellType(ChimeMode.MECHIANEL);
            }else {
                presenter.setChimeType(ChimeMode.NONE);
                resetSelection();
            }
        }else if (IdResources4.digital_layout == v.getId()){
            if (!digitalCheckBox.isChecked()){
                presenter.setChimeType(ChimeMode.DIGITAL);
                updateBellType(ChimeMode.DIGITAL);
            }else {
                presenter.setChimeType(ChimeMode.NONE);
                resetSelection();
            }
        }else if (IdResources4.without_layout == v.getId()){
            if (!withoutCheckBox.isChecked()){
                presenter.setChimeType(ChimeMode.WITHOUT);
                updateBellType(ChimeMode.WITHOUT);
            }else {
                presenter.setChimeType(ChimeMode.NONE);
                resetSelection();
            }
        }else if (IdResources4.cb_digital == v.getId() || IdResources4.digital_layout  == v.getId()){
            if (digitalCheckBox.isChecked()){
                presenter.setChimeType(ChimeMode.DIGITAL);
                updateBellType(ChimeMode.DIGITAL);
            }else {
                presenter.setChimeType(ChimeMode.NONE);
                resetSelection();
            }
        }else if (IdResources4.cb_without == v.getId() || IdResources4.without_layout == v.getId()){
            if (withoutCheckBox.isChecked()){
                presenter.setChimeType(ChimeMode.WITHOUT);
                updateBellType(ChimeMode.WITHOUT);
            }else {
                presenter.setChimeType(ChimeMode.NONE);
                resetSelection();
            }
        }else if (IdResources4.iv_minus_time == v.getId()){
            presenter.decreaseRunTime();
        }else if (IdResources4.iv_add_time == v.getId()){
            presenter.increaseRunTime();
        }else if (IdResources4.bt_chime_finish == v.getId()){
            presenter.submitSettings();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before inflating so the inflated views use the chimeTransparent theme.
        setTheme(StyleResources.chimeTransparent);
        setContentView(((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutResources4.camera_activity_select_bell, null));
        // initView has to precede init; otherwise init would register listeners on null fields.
        initView();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if init never ran, and this call then throws.
        presenter.onDestroy();
    }

    public void updateBellType(ChimeMode value){
        // The chosen type is checked and colored black_03, and the other two are unchecked and
        // colored text_color8. For example, DIGITAL leaves only digitalCheckBox checked. Any other
        // value, such as NONE, changes nothing here, so clearing goes through resetSelection.
        switch (value){
            case MECHIANEL:
                mechanicalCheckBox.setChecked(true);
                mechanicalCheckBox.setTextColor(getResources().getColor(ColorResources.black_03));
                digitalCheckBox.setChecked(false);
                digitalCheckBox.setTextColor(getResources().getColor(ColorResources.text_color8));
                withoutCheckBox.setChecked(false);
                withoutCheckBox.setTextColor(getResources().getColor(ColorResources.text_color8));
                break;
            case DIGITAL:
                digitalCheckBox.setChecked(true);
                digitalCheckBox.setTextColor(getResources().getColor(ColorResources.black_03));
                mechanicalCheckBox.setChecked(false);
                mechanicalCheckBox.setTextColor(getResources().getColor(ColorResources.text_color8));
                withoutCheckBox.setChecked(false);
                withoutCheckBox.setTextColor(getResources().getColor(ColorResources.text_color8));
                break;
            case WITHOUT:
                withoutCheckBox.setChecked(true);
                withoutCheckBox.setTextColor(getResources().getColor(ColorResources.black_03));
                mechanicalCheckBox.setChecked(false);
                mechanicalCheckBox.setTextColor(getResources().getColor(ColorResources.text_color8));
                digitalCheckBox.setChecked(false);
                digitalCheckBox.setTextColor(getResources().getColor(ColorResources.text_color8));
                break;
            default:
                break;
        }
    }
}
