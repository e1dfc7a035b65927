/*
 * Wraps account requests around the inherited mUserBusiness: phone and email verification codes,
 * password, social and third-party logins, phone binding, and profile updates for nickname,
 * temperature unit and time zone. Each public method starts one asynchronous request and passes an
 * anonymous ResultListener whose onFailure and onSuccess turn the reply into calls on the caller's
 * callback, and every callback may be null. Login replies are handed to the inherited loginSuccess
 * before the caller's onSuccess runs. Profile updates change the server first and then write the
 * same value into the user held by SyteNoUserManager. onDestroy cancels the requests still pending
 * on mUserBusiness.
 */
package com.tuya.sdk.user.model;

import android.content.Context;

import com.tuya.sdk.user.SyteNoUserManager;
import com.tuya.sdk.user.business.UserBusiness;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ICheckAccountCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.sdk.api.IResultCallback;

/**
 * Holds no state of its own beyond what the base class provides; every method reads the shared
 * mUserBusiness and, for profile changes, the user held by SyteNoUserManager.
 */
public class LoginWithPhoneModel extends BaseLoginModel implements ILoginWithPhoneModel {

    /**
     * mUserBusiness is assigned after super returns, so this UserBusiness replaces anything the
     * base constructor put there, and every request method below goes through it.
     */
    public LoginWithPhoneModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        mUserBusiness = new UserBusiness();
    }

    @Override
    public void getValidateCode(String countrycode, String phone, final IValidateCallback callback) {
        // Three outcomes are possible: a failed request goes to onError, a successful reply
        // carrying true goes to onSuccess, and a successful reply carrying false also goes to
        // onError.
        mUserBusiness.getValidateCode(countrycode, phone, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean responseContent, String errorMsg) {
                if (callback != null) {
                    // The error code and message come from the BusinessResponse; the errorMsg
                    // argument is not used here or in any other listener in this class.
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean responseContent, String errorMsg) {
                if (callback != null) {
                    // A reply can succeed as a request yet carry false, for example when the
                    // server refuses to send a code. That case is reported through onError with
                    // the response's own code and message, so callers see a single error path.
                    if (responseContent) {
                        callback.onSuccess();
                    } else {
                        callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }
            }
        });
    }

    @Override
    public void login(String countrycode, String phone, String passwd, final ILoginCallback callback) {
        // On failure, loginSuccess is not called and nothing local changes; only the caller's
        // onError runs.
        mUserBusiness.loginWithPhone(countrycode, phone, passwd, new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, User responseContent, String errorMsg) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, User responseContent, String errorMsg) {
                // loginSuccess runs before the caller is notified, so by the time
                // callback.onSuccess receives the User, the base class has already processed it.
                // It also runs when callback is null.
                loginSuccess(responseContent);
                if (callback != null) {
                    callback.onSuccess(responseContent);
                }
            }
        });
    }

    public void reNickName(final String nickName, final IReNickNameCallback callback) {
        mUserBusiness.reNickName(nickName, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean responseContent, String errorMsg) {
                if (callback != null)
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean responseContent, String errorMsg) {
                // The server change is applied to the cached user only if one is loaded. Without a
                // cached user, the method logs, still reports success since the server accepted
                // the nickname, and returns here.
                User user = SyteNoUserManager.getInstance().getUser();
                if (user == null) {
                    L.e("reNickName", "user is empty!") ;
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    return;
                }
                // The cached User is changed in place and then passed to saveUser, so the stored
                // copy carries the new nickname. This happens only after the server has accepted
                // the change.
                user.setNickName(nickName);
                SyteNoUserManager.getInstance().saveUser(user);
                // The save above has already happened, so a null callback still leaves the local
                // user updated.
                if (callback == null) {
                    return;
                }
                callback.onSuccess();

            }
        });
    }

    @Override
    public void checkPhonekCode(String countryCode, String phone, String code, final ICheckAccountCallback callback) {
        // Follows the same rule as getValidateCode: a successful reply carrying false is reported
        // through onError, and only true reaches onSuccess.
        mUserBusiness.checkPhoneCode(countryCode, phone, code, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean responseContent, String errorMsg) {
                if (callback != null)
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean responseContent, String errorMsg) {
                if (callback != null) {
                    if (responseContent) {
                        callback.onSuccess();
                    } else {
                        callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // Cancels whatever is still pending on mUserBusiness. The null check keeps this call from
        // throwing if the field was never set.
        if (mUserBusiness != null) mUserBusiness.cancelAll();
    }

    public void sendBindVerifyCode(String countrycode, String phone, final IResultCallback callback) {
        // Unlike getValidateCode, the Boolean body is not examined. Any successful reply, whatever
        // it carries, reaches onSuccess.
        mUserBusiness.sendBindValidateCode(countrycode, phone, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean responseContent, String errorMsg) {
                if (callback != null)
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean responseContent, String errorMsg) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void bindMobile(String countrycode, String phone, String verifyCode, final IResultCallback callback) {
        // Only the server side changes. The phone number is not written into the cached user here,
        // and the Boolean body is not examined.
        mUserBusiness.bindMobile(countrycode, phone, verifyCode, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean responseContent, String errorMsg) {
                if (callback != null)
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean responseContent, String errorMsg) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void loginByTwitter(String userID, String userName, String token, final ILoginCallback callback) {
        // Uses the same login shape as login: the failure path leaves local state untouched, and
        // the success path calls loginSuccess first and then the callback.
        mUserBusiness.loginWithTwitter(userID, userName, token, new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, User responseContent, String errorMsg) {
                if (callback != null)
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, User responseContent, String errorMsg) {
                loginSuccess(responseContent);
                if (callback != null) {
                    callback.onSuccess(responseContent);
                }
            }
        });

    }

    public void loginByQQ(String userID, String token, String nickname, final ILoginCallback callback) {
        // The arguments are passed to loginWithQQ in the order userID, token, nickname, matching
        // this method's own parameter order.
        mUserBusiness.loginWithQQ(userID, token, nickname, new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, User responseContent, String errorMsg) {
                if (callback != null)
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, User responseContent, String errorMsg) {
                loginSuccess(responseContent);
                if (callback != null) {
                    callback.onSuccess(responseContent);
                }
            }
        });
    }

    public void loginByWechat(String userID, String token, final ILoginCallback callback) {
        // Same login shape: loginSuccess runs before callback.onSuccess, and failures skip it.
        mUserBusiness.loginWithWX(userID, token, new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, User responseContent, String errorMsg) {
                if (callback != null)
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, User responseContent, String errorMsg) {
                loginSuccess(responseContent);
                if (callback != null) {
                    callback.onSuccess(responseContent);
                }
            }
        });
    }

    public void loginByFacebook(String token, String email, final ILoginCallback callback) {
        // Here the token comes first and the email second. Success goes through loginSuccess like
        // the other logins.
        mUserBusiness.loginWithFaceBook(token, email, new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, User responseContent, String errorMsg) {
                if (callback != null)
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, User responseContent, String errorMsg) {
                loginSuccess(responseContent);
                if (callback != null) {
                    callback.onSuccess(responseContent);
                }
            }
        });
    }

    public void getEmailValidateCode(String countryCode, String email, final IResultCallback callback) {
        // The Boolean body is ignored, so any successful reply reports onSuccess, as in
        // sendBindVerifyCode.
        mUserBusiness.getEmailCode(countryCode, email, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean responseContent, String errorMsg) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean responseContent, String errorMsg) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void setTempUnit(final int tempUnit, final IResultCallback callback) {
        // tempUnit is passed through with no range check here. The local user changes only after
        // the server accepts it, so a failed request leaves the cached value as it was.
        mUserBusiness.setTempUnit(tempUnit, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean responseContent, String errorMsg) {
                if (callback != null)
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean responseContent, String errorMsg) {
                // Unlike reNickName, a missing user is not logged. The cache update is skipped and
                // success is still reported, because the server already holds the new unit.
                User user = SyteNoUserManager.getInstance().getUser();
                if (user != null) {
                    // For example, a call with tempUnit 2 that succeeds stores 2 on the cached
                    // user and saves it before callback.onSuccess runs.
                    user.setTempUnit(tempUnit);
                    SyteNoUserManager.getInstance().saveUser(user);
                }

                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void updateTimeZone(final String timezone, final IResultCallback callback) {
        // The timezone string goes to the server unchanged, and the same string is later stored
        // through setTimezoneId, so both sides hold identical text.
        mUserBusiness.updateTimeZone(timezone, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean responseContent, String errorMsg) {
                if (callback != null)
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean responseContent, String errorMsg) {
                // The server already accepted the change, so success is reported even when no
                // cached user exists. In that case only the server copy changes.
                User user = SyteNoUserManager.getInstance().getUser();
                if (user != null) {
                    user.setTimezoneId(timezone);
                    SyteNoUserManager.getInstance().saveUser(user);
                }

                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void thirdLogin(String openID, String token, String email, String thridType, final ILoginCallback callback) {
        // thridType is forwarded as given and selects the provider on the server side of this
        // call. The success path follows the same loginSuccess-then-callback order as the other
        // logins.
        mUserBusiness.thirdLogin(openID, token, email, thridType, new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, User responseContent, String errorMsg) {
                if (callback != null)
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, User responseContent, String errorMsg) {
                // loginSuccess runs even when callback is null, so a fire-and-forget third-party
                // login still reaches the base class's login handling.
                loginSuccess(responseContent);
                if (callback != null) {
                    callback.onSuccess(responseContent);
                }
            }
        });
    }
}
