/*
 * Process-wide singleton that owns the listener reacting to home invitations by showing an
 * InvitationDialog on the current activity. When no IThingCubeHttpBridge service is available, the
 * dialog opens at once. Otherwise the home is first queried through IThingHomePlugin, and the
 * dialog opens only after a successful lookup. getInviteListener hands out that listener for other
 * code to register.
 */
package com.calverex.smart.family;

import com.calverex.sdk.api.IThingCubeHttpBridge;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.family.main.listener.HomeInviteListener;
import com.calverex.smart.family.widget.InvitationDialog;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.stencil.app.Constant;

public final  class FamilyInstance {
    private FamilyInstance(){}
    /**
     * The holder class loads on the first call and creates the single instance once.
     */
    public static final FamilyInstance getInstance() {
        return FamilyInstance.FamilyInstanceHolder.INSTANCE;
    }

    private HomeInviteListener inviteListener = new HomeInviteListener() {
        @Override
        public void onHomeInvite(long homeId, String homeName) {
            new StringBuilder().append("mInviteListener onHomeInvite=").append(homeId).append(" homeName=").append(homeName);
            showInvitationDialog(homeId,homeName);
        }
    };


    /**
     * Both branches show the homeId and homeName that were passed in; the query result only
     * decides whether the dialog appears.
     */
    private void showInvitationDialog(long homeId,String homeName){
        IThingCubeHttpBridge bridge = PluginManager.service(IThingCubeHttpBridge.class);
        if (bridge == null) {
            InvitationDialog.builder()
                    .setActivity(Constant.getCurrentActivity())
                    .setHomeId(homeId)
                    .setHomeName(homeName)
                    .show();
        } else {
            IThingHomePlugin plugin = PluginManager.service(IThingHomePlugin.class);
            plugin.getHomeManagerInstance().queryHomeInfo(homeId,new IThingHomeResultCallback(){
                @Override
                public void onError(String errorCode, String errorMsg) {
                    // A failed lookup is only logged as a warning: no dialog is shown and nothing
                    // is reported back.
                    L.w("FamilyInstance", "mInviteListener queryHomeInfo onError errorCode=" + errorCode+" errorMsg=" + errorMsg);
                }

                @Override
                public void onSuccess(HomeBean bean) {
                    // A null bean or a bean with a null name shows no dialog.
                    if (bean != null && bean.getName() != null) {
                        // The current activity is read here, after the asynchronous lookup
                        // returns, so the dialog attaches to whichever activity is current at that
                        // moment.
                        InvitationDialog.builder()
                                .setActivity(Constant.getCurrentActivity())
                                .setHomeId(homeId)
                                .setHomeName(homeName)
                                .show();
                    }
                }
            });
        }
    }

    public HomeInviteListener getInviteListener() {
        if (inviteListener == null) {
            inviteListener = new HomeInviteListener() {
                @Override
                public void onHomeInvite(long homeId, String homeName) {
                    new StringBuilder().append("mInviteListener onHomeInvite=").append(homeId).append(" homeName=").append(homeName);
                    showInvitationDialog(homeId,homeName);
                }
            };
        }
        return inviteListener;
    }

    private static class FamilyInstanceHolder {
        private static final FamilyInstance INSTANCE = new FamilyInstance();

    }
}
