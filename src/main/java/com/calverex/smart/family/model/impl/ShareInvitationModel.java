/*
 * Minimal sharing-invitation model that passes null to BaseModel and has nothing to release in
 * onDestroy.
 */
package com.calverex.smart.family.model.impl;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.family.model.IShareInvitationModel;

public class ShareInvitationModel extends BaseModel implements IShareInvitationModel {

    protected ShareInvitationModel() {
        super(null);
    }

    @Override
    public void onDestroy() {

    }
}
