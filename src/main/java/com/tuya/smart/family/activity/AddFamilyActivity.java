/*
 * Hosts a template-driven page that either creates a new family or completes an existing one,
 * choosing the mode from the launching Intent. onCreate sets up the toolbar first, then reads the
 * Intent, so the title and the save item's behaviour can depend on the parsed mode. A click on the
 * save menu item is passed to the page's AddFamilyController, and activity results are passed to
 * any controller that implements IOnResultView. updateSaveMenuColor and getHomeId are public, so
 * other code can recolour the save item and read the parsed home id.
 */
package com.tuya.smart.family.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.android.mist.flex.ItemController;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.family.controller.AddFamilyController;
import com.tuya.smart.family.view.IOnResultView;
import com.tuya.smart.mistbase.MistReactPageActivity;

import unnamed.R;
import com.calverex.stencil.utils.ActivityUtils;

public class AddFamilyActivity extends MistReactPageActivity {

    /**
     * Read from the "home_id" extra in parseIntent, and stays 0 when that extra is absent.
     */
    private long homeId = 0L;
    /**
     * True only when the Intent action is "complete_family"; it selects both the page title and
     * which controller method the save item calls.
     */
    private boolean completeFamily = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(52552);
        super.onCreate(savedInstanceState);
        initToolbar();
        // Must run before the title is chosen below, because that choice reads completeFamily.
        parseIntent();
        initMenu();
        setDisplayHomeAsCancel();
        if (null != mToolBar) {
            // The result is used without a null check, so the toolbar layout is assumed to contain
            // tv_cancel.
            View cancelView = mToolBar.findViewById(R.id.tv_cancel);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(52550);
                    ViewTrackerAgent.onClick(v);
                    onBackPressed();
                    AppMethodBeat.o(52550);
                }
            });
        }
        // For example, the action "complete_family" gives the family_improve_family_information
        // title, and any other action gives add_family.
        int titleResId = R.string.add_family;
        if(completeFamily) {
            titleResId = R.string.family_improve_family_information;
        }
        setTitle(titleResId);
        //尺寸辅助
        if(null != mToolBar){
            // Gives the first child of each LinearLayoutCompat in the toolbar a fixed content
            // description, so automated tests can find it.
            for (int i = 0; i < mToolBar.getChildCount(); i++) {
                View view = mToolBar.getChildAt(i);
                if (view != null && view instanceof LinearLayoutCompat) {
                    View textView = ((LinearLayoutCompat) view).getChildAt(0);
                    if (textView != null) {
                        textView.setContentDescription(getString(R.string.auto_test_toolbar_menu));
                    }
                }
            }
        }
        AppMethodBeat.o(52552);
    }

    private void parseIntent() {
        AppMethodBeat.i(52553);
        Intent intent = getIntent();
        String action = intent.getAction();
        homeId = intent.getLongExtra("home_id", 0L);
        // Calling equals on the constant handles a null action, which falls into create mode like
        // any other action.
        if("complete_family".equals(action)) {
            completeFamily = true;
        } else {
            completeFamily = false;
        }
        AppMethodBeat.o(52553);
    }
    private void initMenu() {
        AppMethodBeat.i(52554);
        setMenu(R.menu.family_menu_save, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                AppMethodBeat.i(52551);
                // If there is no item, no controller, or a controller of another type, the click
                // does nothing.
                if(null != mistItem) {
                    ItemController controller = mistItem.getController();
                    if(null != controller) {
                        if(controller instanceof  AddFamilyController) {
                            if(completeFamily) {
                                ((AddFamilyController)controller).completeFamily();
                            } else {
                                ((AddFamilyController)controller).createFamily();
                            }
                        }
                    }
                }
                AppMethodBeat.o(52551);
                // Returning false reports the menu click as not consumed.
                return false;
            }
        });
        AppMethodBeat.o(52554);
    }
    public void updateSaveMenuColor(String familyName) {
        AppMethodBeat.i(52555);
        if(null != mToolBar && null != mToolBar.getMenu()) {
            MenuItem item = mToolBar.getMenu().getItem(0);
            if(null != item) {
                // A null or empty name picks the disabled grey; any non-empty name, for example
                // "Home", picks the primary colour.
                int colorId = !TextUtils.isEmpty(familyName) ? R.color.uispecs_primary_color : R.color.family_done_disable_22242C;
                CharSequence titleCondensed = item.getTitle();
                // Wraps the item's current title in a colour span over its full length, so only
                // the colour changes and not the text; the save item is taken to be menu index 0.
                SpannableString ss = new SpannableString(titleCondensed);
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(colorId)), 0, titleCondensed.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                item.setTitle(ss);
            }
        }
        AppMethodBeat.o(52555);
    }
    public long getHomeId() {
        return homeId;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(52556);
        // The controller sees the result before the base class handles it.
        if(null != mistItem) {
            ItemController controller = mistItem.getController();
            if(null != controller) {
                if(controller instanceof  IOnResultView) {
                    ((IOnResultView)controller).onActivityResult(requestCode, resultCode, data);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
        AppMethodBeat.o(52556);
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(52557);
        super.onBackPressed();
        // The exit transition is applied after super.onBackPressed has begun closing the page.
        ActivityUtils.applyExitTransition(this, 4);
        AppMethodBeat.o(52557);
    }

@Override public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Reports each focus change to the Matrix trace library, in addition to the normal callback.
    AppMethodBeat.at(this, hasFocus);
}
}
