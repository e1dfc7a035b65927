/*
 * Lets the user pick one of three chime types and adjust the chime run time, with a
 * SettingBellChimePresenter holding the state and sending it. Row taps and the plus and minus
 * buttons call the presenter, and the presenter answers through the view callbacks, which tick one
 * checkbox, clear them all, show or hide the run-time row, set the run-time text and swap the plus
 * and minus icons between enabled and disabled drawables. Back, from the key or from the toolbar
 * arrow, goes only to the presenter, and the presenter's refresh runs on every resume.
 */
package com.tuya.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.ui.old.R$drawable;
import com.tuya.smart.ipc.old.panelmore.view.ISettingChimeView;

import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import unnamed.ColorResources;
import unnamed.IdResources4;
import unnamed.LayoutResources4;
import unnamed.SettingBellChimePresenter;
import unnamed.StringResources3;

/**
 * The activity itself listens to the three checkboxes and to every clickable view wired in
 * initView.
 */
public class SettingBellChimeActivity extends BaseCameraActivity implements CompoundButton.OnCheckedChangeListener, ISettingChimeView, View.OnClickListener {

    /**
     * Rows wrapping each checkbox; tapping a row, not the box, is what chooses a type.
     */
    public LinearLayout mechanicalLayout;
    public LinearLayout digitalLayout;
    public LinearLayout withoutLayout;
    /**
     * Plus and minus buttons for the run time; setChimeEnabled and setChimeMuted swap their
     * images.
     */
    public ImageView addTimeView;
    public ImageView minusTimeView;
    public AppCompatCheckBox mechanicalCheckBox;
    public AppCompatCheckBox digitalCheckBox;
    public AppCompatCheckBox withoutCheckBox;
    public TextView runTimeText;
    /**
     * Visible only after setChimeSwitch(true), hidden by setChimeSwitch(false).
     */
    public RelativeLayout runTimeLayout;

    public SettingBellChimePresenter presenter;

    public static Intent newIntent(String uuid, Context context) {
        Intent intent = new Intent(context, SettingBellChimeActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(LayoutResources4.activity_setting_bell_chime);

        // The presenter is built first so the listeners and toolbar handler set up next already
        // have it.
        initPresenter();
        initView();
        initToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads chime state from the presenter each time the page returns to the front.
        presenter.refresh();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(StringResources3.ipc_panel_setting_chime);
        setDisplayHomeAsUpEnabled(R$drawable.tysmart_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The toolbar arrow goes through the same presenter path as the back key.
                presenter.handleBackPressed();
            }
        });
    }

    public final void initPresenter() {
        // mDevId comes from the base activity and is read here, after super.onCreate.
        presenter = new SettingBellChimePresenter(this, mDevId, this);
    }

    public final void initView() {
        mechanicalCheckBox = findViewById(IdResources4.cb_mechanical);
        digitalCheckBox = findViewById(IdResources4.cb_digital);
        withoutCheckBox = findViewById(IdResources4.cb_without);
        runTimeLayout = findViewById(IdResources4.rl_chime_run_time);
        addTimeView = findViewById(IdResources4.iv_add_time);
        minusTimeView = findViewById(IdResources4.iv_minus_time);
        runTimeText = findViewById(IdResources4.tv_run_time);

        mechanicalLayout = findViewById(IdResources4.lv_mechanical);
        digitalLayout = findViewById(IdResources4.lv_digital);
        withoutLayout = findViewById(IdResources4.lv_without);

        // setChecked calls in setChimeCallback and hideChimeList also fire these listeners when
        // the state changes, so the presenter sees programmatic ticks as well as user ones.
        mechanicalCheckBox.setOnCheckedChangeListener(this);
        digitalCheckBox.setOnCheckedChangeListener(this);
        withoutCheckBox.setOnCheckedChangeListener(this);

        addTimeView.setOnClickListener(this);
        minusTimeView.setOnClickListener(this);


        // Rows get click handling; the checkboxes themselves only report checked changes.
        mechanicalLayout.setOnClickListener(this);
        digitalLayout.setOnClickListener(this);
        withoutLayout.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the page closes only when the presenter asks, for example
        // through showChimeList.
        presenter.handleBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
        presenter.handleCheckedChanged(buttonView, isChecked);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // Tapping a row whose box is clear selects that type and ticks only its box; tapping a row
        // already ticked sends NONE and clears all three. E.g. with digital ticked, tapping the
        // digital row sends NONE, while tapping the mechanical row sends MECHIANEL and moves the
        // tick.
        if (IdResources4.lv_mechanical == v.getId()) {
            if (!mechanicalCheckBox.isChecked()) {
                presenter.setChimeType(ChimeMode.MECHIANEL);
                setChimeCallback(ChimeMode.MECHIANEL);
            } else {
                presenter.setChimeType(ChimeMode.NONE);
                hideChimeList();
            }
        } else if (IdResources4.lv_digital == v.getId()) {
            if (!digitalCheckBox.isChecked()) {
                presenter.setChimeType(ChimeMode.DIGITAL);
                setChimeCallback(ChimeMode.DIGITAL);
            } else {
                presenter.setChimeType(ChimeMode.NONE);
                hideChimeList();
            }
        } else if (IdResources4.lv_without == v.getId()) {
            if (!withoutCheckBox.isChecked()) {
                presenter.setChimeType(ChimeMode.WITHOUT);
                setChimeCallback(ChimeMode.WITHOUT);
            } else {
                presenter.setChimeType(ChimeMode.NONE);
                hideChimeList();
            }
        } else if (IdResources4.iv_minus_time == v.getId()) {
            // Run-time limits are left to the presenter, which reports back through setChimeVolume
            // and the icon setters.
            presenter.minusRunTime();
        } else if (IdResources4.iv_add_time == v.getId()) {
            presenter.addRunTime();
        }
    }

    @Override
    public void setChimeVolume(int volume) {
        // Fills the ipc_chime_run_time template with the number as text, e.g. 5 is inserted as
        // "5".
        runTimeText.setText(String.format(getResources().getString(StringResources3.ipc_chime_run_time), String.valueOf(volume)));
    }


    @Override
    public void setChimeEnabled(boolean canAdd) {
        // canAdd only picks the enabled or disabled plus icon; the click listener stays set either
        // way.
        if (canAdd) {
            addTimeView.setImageResource(R$drawable.camera_chime_minutes_add);
        } else {
            addTimeView.setImageResource(R$drawable.camera_chime_add_cannot);
        }
    }

    @Override
    public void showChimeList() {
        // The presenter's request to show the list closes this page.
        finish();
    }

    @Override
    public void setChimeSwitch(boolean isOpen) {
        if (isOpen) {
            runTimeLayout.setVisibility(View.VISIBLE);
        } else {
            runTimeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideChimeList() {
        // Unticks all three and gives each the muted text colour.
        digitalCheckBox.setChecked(false);
        mechanicalCheckBox.setChecked(false);
        withoutCheckBox.setChecked(false);

        mechanicalCheckBox.setTextColor(getResources().getColor(ColorResources.text_color8));
        withoutCheckBox.setTextColor(getResources().getColor(ColorResources.text_color8));
        digitalCheckBox.setTextColor(getResources().getColor(ColorResources.text_color8));
    }

    @Override
    public void setChimeCallback(ChimeMode chimeValue) {

        // The chosen type's box is ticked in black_03 and the other two are unticked in
        // text_color8; any other value, such as NONE, leaves the boxes as they are.
        switch (chimeValue) {
            case MECHIANEL: {
                mechanicalCheckBox.setChecked(true);
                mechanicalCheckBox.setTextColor(getResources().getColor(ColorResources.black_03));

                digitalCheckBox.setChecked(false);
                digitalCheckBox.setTextColor(getResources().getColor(ColorResources.text_color8));

                withoutCheckBox.setChecked(false);
                withoutCheckBox.setTextColor(getResources().getColor(ColorResources.text_color8));

                break;
            }
            case DIGITAL: {
                digitalCheckBox.setChecked(true);
                digitalCheckBox.setTextColor(getResources().getColor(ColorResources.black_03));

                mechanicalCheckBox.setChecked(false);
                mechanicalCheckBox.setTextColor(getResources().getColor(ColorResources.text_color8));

                withoutCheckBox.setChecked(false);
                withoutCheckBox.setTextColor(getResources().getColor(ColorResources.text_color8));

                break;
            }
            case WITHOUT: {
                withoutCheckBox.setChecked(true);
                withoutCheckBox.setTextColor(getResources().getColor(ColorResources.black_03));

                mechanicalCheckBox.setChecked(false);
                mechanicalCheckBox.setTextColor(getResources().getColor(ColorResources.text_color8));

                digitalCheckBox.setChecked(false);
                digitalCheckBox.setTextColor(getResources().getColor(ColorResources.text_color8));

                break;
            }
            default:
                break;
        }
    }

    @Override
    public void setChimeMuted(boolean canMinus) {
        // canMinus only picks the enabled or disabled minus icon; clicks still reach the
        // presenter.
        if (canMinus) {
            minusTimeView.setImageResource(R$drawable.camera_chime_minutes_minus);
        } else {
            minusTimeView.setImageResource(R$drawable.camera_chime_minus_cannot);
        }
    }

    @Override
    public String getPageName() {
        return "BellChimeActivity";
    }
}
