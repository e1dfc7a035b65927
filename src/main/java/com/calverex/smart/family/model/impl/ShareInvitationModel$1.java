/*
 * Callback that forwards an invitation's family info to the model field's resultSuccess under code
 * 273. Errors post nothing.
 */
package com.calverex.smart.family.model.impl;

import com.calverex.sdk.home.bean.InviteFamilyInfoBean;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;

class ShareInvitationModel$1 implements IFamilyMemberDataCallback<InviteFamilyInfoBean> {
   ShareInvitationModel model;

   @Override
   public void onSuccess(InviteFamilyInfoBean result) {
      model.resultSuccess(273, result);
   }

   @Override
   public void onError(String bizCode, String errMsg) {
   }
}
