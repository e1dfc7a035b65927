/*
 * Callback that reports success as code 6 with no payload and failures as code 7, through the
 * model held in its field.
 */
package com.calverex.smart.family.model.impl;

import com.calverex.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;

class UpdateNameModel$3 implements IFamilyDataCallback<BizResponseData> {
   UpdateNameModel model;

   @Override
   public void onSuccess(BizResponseData result) {
      model.resultSuccess(6, null);
   }

   @Override
   public void onError(String bizCode, String errMsg) {
      model.resultError(7, bizCode, errMsg);
   }
}
