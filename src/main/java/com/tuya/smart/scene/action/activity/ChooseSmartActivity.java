/*
 * Screen for choosing an automation scene to trigger, built on a template-driven base activity.
 * onCreate sets up the toolbar, title and a right-hand "next" button. A click passes the choice to
 * the template item's controller if it implements IChooseSmartView. showEmptyTemplate swaps in the
 * empty-state template and hides the button.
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

public class ChooseSmartActivity extends BaseActivity {

    private TextView saveButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(23404);
        super.onCreate(savedInstanceState);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(ResourceIds3.string.ty_choose_touch_smart);
        initRightSaveButton();
        AppMethodBeat.o(23404);
    }

    @Override
    public String getPageName() {
        // The page name reported to the base activity is null for this screen.
        return null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    /**
     * The empty template id is put into the intent first, ahead of loadTemplate. Hiding the button
     * runs on the UI thread, and is skipped if the button has not been created yet.
     */
    public void showEmptyTemplate() {
        AppMethodBeat.i(23405);
        getIntent().putExtra("_template_id_", "scene_choose_smart_empty.mist");
        loadTemplate();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(23402);
                if (saveButton != null) {
                    saveButton.setVisibility(View.GONE);
                }
                AppMethodBeat.o(23402);
            }
        });
        AppMethodBeat.o(23405);
    }

    private void initRightSaveButton() {
        AppMethodBeat.i(23406);
        // The button returned by the base class is stored so showEmptyTemplate can hide it later.
        saveButton = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(23403);
                ViewTrackerAgent.onClick(view);
                // A click before any template item exists does nothing, because mistItem is
                // checked for null first. A controller that is not an IChooseSmartView is ignored
                // too.
                if (mistItem != null) {
                    ItemController itemController = mistItem.getController();
                    if (itemController instanceof IChooseSmartView) {
                        IChooseSmartView chooseSmartView = (IChooseSmartView) itemController;
                        chooseSmartView.choose();
                    }
                }
                AppMethodBeat.o(23403);
            }
        });

        // The label is the "next" string, and the content description comes from a string
        // resource.
        saveButton.setText(ResourceIds3.string.next);
        saveButton.setContentDescription(getApplicationContext().getString(ResourceIds3.string.auto_test_toolbar_menu));
        AppMethodBeat.o(23406);
    }
}
