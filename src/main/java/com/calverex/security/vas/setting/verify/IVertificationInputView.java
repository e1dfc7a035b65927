/*
 * Declares what a verification-code screen exposes to its presenter: the account fields it reads,
 * and callbacks for send progress, results and the resend countdown.
 */
package com.calverex.security.vas.setting.verify;

import com.calverex.smart.android.mvp.bean.Result;

public interface IVertificationInputView {
   void onCodeSendStart();

   String getCountryCode();

   int getMode();

   void onResultReceived(int type, Result result);

   String getUsername();

   void onCodeTypeChanged(int type);

   int getChangePswType();

   void startCountdown();

   void onCodeSendEnd();
}
