/*
 * Fluent builder that gathers picker settings and shows IndexSelectDialogFragment on the
 * activity's support fragment manager under the tag "CityPicker". The setters only store values
 * and return the builder. show copies them onto a new fragment and replaces any fragment already
 * under that tag. The options list, callback and selected area are handed over by reference.
 * selectItem later finds the shown fragment by the same tag to update its located row.
 */
package com.calverex.smart.index.select;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calverex.smart.index.select.api.IThingOptionCallback;
import com.calverex.smart.index.select.api.IThingOptionEntity;
import com.calverex.smart.index.select.model.LocatedAreaOptionEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CommonPicker {
    /**
     * A weak reference, so the builder does not keep the activity alive.
     */
    private WeakReference<FragmentActivity> activityRef;
    private WeakReference<Fragment> fragmentRef;
    private IThingOptionCallback callback;
    private boolean defaultItemEnabled = false;
    private boolean searchEnabled = true;
    private List<IThingOptionEntity> options = new ArrayList<>();
    private LocatedAreaOptionEntity selectedArea;
    private boolean animEnabled;
    private WeakReference<FragmentManager> fragmentManagerRef;
    private int themeRes;
    private String title;

    private CommonPicker() {
    }

    public static CommonPicker of(FragmentActivity activity) {
        return new CommonPicker(activity);
    }

    public CommonPicker setOptions(List<IThingOptionEntity> options) {
        this.options = options;
        return this;
    }

    public void selectItem(LocatedAreaOptionEntity entity, int position){
        // Does nothing unless a fragment is present under "CityPicker"; this tag must match the
        // one used in show.
        IndexSelectDialogFragment dialogFragment = (IndexSelectDialogFragment) fragmentManagerRef.get().findFragmentByTag("CityPicker");
        if (dialogFragment != null) {
            dialogFragment.selectItem(entity, position);;
        }
    }

    public CommonPicker setSearchEnabled(boolean searchEnabled) {
        this.searchEnabled = searchEnabled;
        return this;
    }

    public CommonPicker setSelectedArea(LocatedAreaOptionEntity selectedArea) {
        this.selectedArea = selectedArea;
        return this;
    }


    public CommonPicker setCallback(IThingOptionCallback callback) {
        this.callback = callback;
        return this;
    }

    public CommonPicker setDefaultItemEnabled(boolean defaultItemEnabled) {
        this.defaultItemEnabled = defaultItemEnabled;
        return this;
    }

    public CommonPicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public void show() {
        FragmentTransaction mFTransition = fragmentManagerRef.get().beginTransaction();
        Fragment prev = fragmentManagerRef.get().findFragmentByTag("CityPicker");
        if (prev != null) {
            // An earlier picker is removed in its own committed transaction. A fresh transaction
            // is then started, so the new dialog is added separately from the removal.
            mFTransition.remove(prev).commit();
            mFTransition = fragmentManagerRef.get().beginTransaction();
        }
        // The back stack entry lets Back pop the dialog.
        mFTransition.addToBackStack(null);

        IndexSelectDialogFragment dialogFragment = IndexSelectDialogFragment.newInstance(animEnabled);

        dialogFragment.setLocatedArea(selectedArea);
        dialogFragment.setAnimRes(themeRes);
        dialogFragment.setCallback(callback);
        dialogFragment.setSearchVisible(searchEnabled);

        dialogFragment.setDefaultItemEnabled(defaultItemEnabled);
        dialogFragment.setTitle(title);
        // Same list object, so edits made by the fragment's initData are visible to this builder's
        // list too.
        dialogFragment.setOptions(options);
        dialogFragment.show(mFTransition, "CityPicker");

    }


    private CommonPicker(FragmentActivity activity) {
        // Chains to the two-argument constructor for the weak references, then stores the support
        // fragment manager that show and selectItem use.
        this(activity, null);
        fragmentManagerRef = new WeakReference<>(activity.getSupportFragmentManager());
    }

    private CommonPicker(FragmentActivity activity, Fragment fragment) {
        this.activityRef = new WeakReference<>(activity);
        this.fragmentRef = new WeakReference<>(fragment);
    }

}
