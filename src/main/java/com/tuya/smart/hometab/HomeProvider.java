/*
 * Registers route keys with the router so that each key opens a home-tab activity, and handles two
 * named actions by opening the family home screen before passing every action on to the base
 * provider.
 */
package com.tuya.smart.hometab;

import android.app.Activity;

import com.calverex.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.hometab.activity.MatchActivity;
import com.tuya.smart.router.Provider;
import com.calverex.stencil.utils.ActivityUtils;

import unnamed.RouterActionParams;

public class HomeProvider extends Provider {
    private static final String TAG = "HomeProvider";

    @Override
    protected void loadActivityRouter() {
        // Six keys, including ones named for devices, scenes and panels, all resolve to the same
        // FamilyHomeActivity; only "match" opens a different screen.
        addActivityRouter("devList", FamilyHomeActivity.class);
        addActivityRouter("profiles", FamilyHomeActivity.class);
        addActivityRouter("smartScene", FamilyHomeActivity.class);
        addActivityRouter("panel", FamilyHomeActivity.class);
        addActivityRouter("home", FamilyHomeActivity.class);
        addActivityRouter("match", MatchActivity.class);
        addActivityRouter("device_details", FamilyHomeActivity.class);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    public void invokeAction(RouterActionParams actionParams) {
        switch (actionParams.getAction()) {
            case "loginSuccess":
                // The context must be an Activity or the cast throws; the two actions differ only
                // in the int argument, 0 here and 5 below.
                ActivityUtils.gotoActivity((Activity) actionParams.getContext(), FamilyHomeActivity.class, 0, true);
                break;
            case "gotoHomeActivity":
                ActivityUtils.gotoActivity((Activity) actionParams.getContext(), FamilyHomeActivity.class, 5, true);
                break;
        }
        // Runs after the switch for every action, handled or not, so the base provider also sees
        // the login and home actions.
        super.invokeAction(actionParams);
    }

}
