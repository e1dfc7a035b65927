/*
 * Abstract panel caller service whose subclasses open the panel for a node, given an activity and
 * the family's id, name and conf id.
 */
package com.tuya.smart.panelcaller.family.api;

import android.app.Activity;

import com.calverex.smart.panelcaller.api.AbsPanelCallerService;

public abstract class AbsFamilyPanelCallerService extends AbsPanelCallerService {
    public abstract void openPanel(Activity activity, String nodeId, Long familyId, String familyName, String familyConfId);
}
