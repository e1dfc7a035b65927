/*
 * Screen for choosing a manual scene, built on a template-driven base activity. onCreate sets up
 * the toolbar, title and a right-hand "next" button. Pressing the button hands the choice to the
 * current template item's controller when that controller implements IChooseSmartView.
 * showEmptyTemplate switches the intent to the empty-state template, reloads it and hides the
 * button.
 */
package com.tuya.smart.scene.action.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.litho.mist.component.action.ItemController;
import com.tuya.smart.scene.action.view.IChooseSmartView;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ResourceIds3;

public class ChooseManualActivity extends BaseActivity {

    private TextView saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(23399);
        super.onCreate(savedInstanceState);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(ResourceIds3.string.ty_choose_exe_secene);
        initRightSaveButton();
        AppMethodBeat.o(23399);
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    /**
     * The template id is written into the intent before loadTemplate is called. Hiding the button
     * is posted to the UI thread, so this may be called from another thread. The null check covers
     * a call made before initRightSaveButton has created the button.
     */
    public void showEmptyTemplate() {
        AppMethodBeat.i(23400);
        getIntent().putExtra("_template_id_", "scene_choose_manual_empty.mist");
        loadTemplate();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(23397);
                if (saveButton != null) {
                    saveButton.setVisibility(View.GONE);
                }
                AppMethodBeat.o(23397);
            }
        });
        AppMethodBeat.o(23400);
    }

    private void initRightSaveButton() {
        AppMethodBeat.i(23401);
        // The base class creates the red right-hand toolbar button and returns it; it is kept in
        // saveButton so showEmptyTemplate can hide it later.
        saveButton = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(23398);
                ViewTrackerAgent.onClick(view);
                // The click does nothing unless the controller of mistItem implements
                // IChooseSmartView; choose() on that controller carries out the selection.
                ItemController itemController = mistItem.getController();
                if (itemController instanceof IChooseSmartView) {
                    IChooseSmartView chooseSmartView = (IChooseSmartView) itemController;
                    chooseSmartView.choose();
                }
                AppMethodBeat.o(23398);
            }
        });

        // The button shows the "next" string instead of a save label, and gets its content
        // description from a string resource.
        saveButton.setText(ResourceIds3.string.next);
        saveButton.setContentDescription(getApplicationContext().getString(ResourceIds3.string.auto_test_toolbar_menu));

        AppMethodBeat.o(23401);
    }

}
