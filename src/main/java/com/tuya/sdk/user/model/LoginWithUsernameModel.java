/*
 * Wraps the UserBusiness network calls for login, registration, password reset and checks,
 * verification codes, data upgrade and account removal, and turns each reply into a call on the
 * caller's listener. Most password flows make two requests in a row. userNameTokenGet first
 * returns a token, a public key and an exponent. The password is then MD5-hashed to Base64,
 * RSA-encrypted with that key when possible, and sent with the token to a second UserBusiness
 * call. Successful logins and registrations hand the returned user to the inherited loginSuccess
 * before the caller's onSuccess, and the login methods reject an empty username or password
 * locally before any request.
 */
package com.tuya.sdk.user.model;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.sdk.core.PluginManager;
import com.tuya.sdk.user.SyteNoUserManager;
import com.calverex.sdk.user.bean.TokenBean;
import com.tuya.sdk.user.business.UserBusiness;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.common.utils.RSAUtil;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.tuya.smart.android.user.api.ICheckAccountCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.api.IUidLoginCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.calverex.smart.android.user.bean.User;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.bean.UserRespBean;
import com.calverex.smart.sdk.api.IResultCallback;

public class LoginWithUsernameModel extends BaseLoginModel {

    /**
     * Every request in this class goes through this one instance, which is built in the
     * constructor and handed its own teardown in onDestroy.
     */
    private UserBusiness mUserBusiness;

    /**
     * Error codes that local validation reports to callbacks. The username code also goes out from
     * checkEmailPassword when no user is stored. The password code comes only from checkPassword.
     */
    private static final String WHAT_USERNAME_ERROR = "WHAT_USERNAME_ERROR";
    private static final String WHAT_PASSWORD_ERROR = "WHAT_PASSWORD_ERROR";

    /**
     * The context and handler go straight to the base class. The only work done here is building
     * the UserBusiness that all later calls share.
     */
    public LoginWithUsernameModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        // Each method brackets its body with AppMethodBeat.i and AppMethodBeat.o using one id per
        // method. Every early return and every listener callback calls o with the matching id
        // before leaving, so the pair stays balanced on all exits. Keep this pairing when adding
        // return paths.
        AppMethodBeat.i(35774);
        mUserBusiness = new UserBusiness();
        AppMethodBeat.o(35774);
    }

    /**
     * Only the UserBusiness is torn down. Listeners already handed to it are not cleared here, so
     * pending replies are left to UserBusiness.
     */
    @Override
    public void onDestroy() {
        AppMethodBeat.i(35775);
        mUserBusiness.onDestroy();
        AppMethodBeat.o(35775);
    }

    /**
     * Chooses the flow by an exact, case-sensitive match. Only the literal "email" reaches
     * loginWithEmail. Any other value, such as "phone", "EMAIL" or null, falls to loginWithPhone,
     * and the null case cannot throw because equals is called on the constant.
     */
    public void login(String countryCode, String user, String passwd, String loginType, ILoginCallback callback) {
        AppMethodBeat.i(35776);
        if ("email".equals(loginType)) {
            loginWithEmail(countryCode, user, passwd, callback);
        } else {
            loginWithPhone(countryCode, user, passwd, callback);
        }
        AppMethodBeat.o(35776);

    }

    /**
     * Checks the username before the password and stops at the first failure, so a call with both
     * empty reports only WHAT_USERNAME_ERROR. It reports the error to the callback itself, so
     * callers just return on false. With a null callback the failure is silent but false is still
     * returned.
     */
    private boolean loginWithPasswordCheck(String username, String password, ILoginCallback callback) {
        AppMethodBeat.i(35777);
        Result checkResult = checkUsername(username);
        if (!checkResult.isSuccess()) {
            if (callback != null) {
                callback.onError(checkResult.getErrorCode(), checkResult.getError());
            }
            AppMethodBeat.o(35777);
            return false;
        }
        Result checkTwo = checkPassword(password);
        if (!checkTwo.isSuccess()) {
            if (callback != null) {
                callback.onError(checkTwo.getErrorCode(), checkTwo.getError());
            }
            AppMethodBeat.o(35777);
            return false;
        }
        AppMethodBeat.o(35777);
        return true;
    }

    /**
     * Empty email or password fails locally without a request. Otherwise the token fetch and the
     * login request run one after the other inside listeners. The callback hears from whichever
     * step fails first, or receives the user after loginSuccess.
     */
    public void loginWithEmail(String countryCode, final String email, final String passwd, final ILoginCallback callback) {
        AppMethodBeat.i(35778);
        if (!loginWithPasswordCheck(email, passwd, callback)) {
            AppMethodBeat.o(35778);
            return;
        }
        // The false flag and the empty region are shared with loginWithPhone and the email
        // registrations, while the uid flows pass true. The nested login request is issued only
        // from this listener's onSuccess, so it never runs without a token.
        mUserBusiness.userNameTokenGet(countryCode, email, false, "", new Business.ResultListener<TokenBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, TokenBean result, String apiName) {
                AppMethodBeat.i(35957);
                if (callback != null) {
                    // A failed token request ends the flow here, passing on the server's code and
                    // message; no login request is made.
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(35957);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, TokenBean result, String apiName) {
                AppMethodBeat.i(35958);
                // The hash is computed first and kept as the fallback, so pwd is never the plain
                // password when it reaches loginWithEmailPassword.
                String pwd = MD5Util.md5AsBase64(passwd);
                boolean encrypt = true;
                try {
                    String publicString = result.getPublicKey();
                    String ree = result.getExponent();
                    // The key material is the public key string and the exponent joined by a
                    // single newline, in that order, for example "abc" and "def" become
                    // "abc\ndef".
                    String publicKey = publicString + "\n" + ree;
                    // The return value is not kept, and the following encrypt call takes only a
                    // transformation and data, so the key it uses must come from state held inside
                    // RSAUtil. These two calls have to stay in this order.
                    RSAUtil.generateRSAPublicKey("", publicKey);
                    // Uses RSA with ECB mode and PKCS#1 v1.5 padding, replacing the hash with its
                    // ciphertext as produced by RSAUtil.
                    pwd = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", pwd);
                } catch (Exception e) {
                    encrypt = false;
                    e.printStackTrace();
                }

                // The token from the first reply is attached here, tying this login to that token
                // response.
                mUserBusiness.loginWithEmailPassword(countryCode, email, pwd, result.getToken(), encrypt, new Business.ResultListener<User>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, User result, String apiName) {
                        AppMethodBeat.i(35981);
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                        AppMethodBeat.o(35981);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, User result, String apiName) {
                        AppMethodBeat.i(35982);
                        // loginSuccess runs before the caller's onSuccess and runs even when
                        // callback is null, so the local result of a login does not depend on
                        // anyone listening.
                        loginSuccess(result);
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                        AppMethodBeat.o(35982);
                    }
                });
                AppMethodBeat.o(35958);
            }
        });

        AppMethodBeat.o(35778);
    }

    /**
     * Same two-step flow as loginWithEmail with the same local checks, but the second request is
     * loginWithMobilePassword. The phone number goes unchanged to both requests, together with
     * countryCode.
     */
    public void loginWithPhone(String countryCode, final String phone, final String passwd, final ILoginCallback callback) {
        AppMethodBeat.i(35779);
        if (!loginWithPasswordCheck(phone, passwd, callback)) {
            AppMethodBeat.o(35779);
            return;
        }

        // The flag is false and the region empty, matching the email login.
        mUserBusiness.userNameTokenGet(countryCode, phone, false, "", new Business.ResultListener<TokenBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, TokenBean result, String apiName) {
                AppMethodBeat.i(35830);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(35830);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, TokenBean result, String apiName) {
                AppMethodBeat.i(35831);
                // Fallback value: the MD5/Base64 hash, used if the RSA step below throws.
                String pwd = MD5Util.md5AsBase64(passwd);
                boolean encrypt = true;
                try {
                    String publicString = result.getPublicKey();
                    String ree = result.getExponent();
                    String publicKey = publicString + "\n" + ree;
                    // Prepares the key inside RSAUtil from the newline-joined modulus and
                    // exponent; encrypt below relies on it.
                    RSAUtil.generateRSAPublicKey("", publicKey);
                    pwd = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", pwd);
                } catch (Exception e) {
                    encrypt = false;
                    e.printStackTrace();
                }

                // Sends the phone, the possibly encrypted pwd, the token from the first reply and
                // the flag.
                mUserBusiness.loginWithMobilePassword(countryCode, phone, pwd, result.getToken(), encrypt, new Business.ResultListener<User>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, User result, String apiName) {
                        AppMethodBeat.i(35740);
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                        AppMethodBeat.o(35740);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, User result, String apiName) {
                        AppMethodBeat.i(35741);
                        // The returned user passes through loginSuccess first; the caller then
                        // gets the same object.
                        loginSuccess(result);
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                        AppMethodBeat.o(35741);
                    }
                });
                AppMethodBeat.o(35831);
            }
        });
        AppMethodBeat.o(35779);
    }

    /**
     * Repeats the username and password checks inline rather than through loginWithPasswordCheck,
     * with the same order, codes and messages. The token and the uid login follow the same pattern
     * as the email flow.
     */
    public void loginWithUid(final String countryCode, final String uid, final String passwd, final ILoginCallback callback) {
        AppMethodBeat.i(35780);
        Result checkResult = checkUsername(uid);
        if (!checkResult.isSuccess()) {
            if (callback != null) {
                callback.onError(checkResult.getErrorCode(), checkResult.getError());
            }
            AppMethodBeat.o(35780);
            return;
        }
        Result checkTwo = checkPassword(passwd);
        if (!checkTwo.isSuccess()) {
            if (callback != null) {
                callback.onError(checkTwo.getErrorCode(), checkTwo.getError());
            }
            AppMethodBeat.o(35780);
            return;
        }

        // The uid flows, together with checkEmailPassword, are the callers that pass true as the
        // third argument here. The email, phone and user-name flows pass false.
        mUserBusiness.userNameTokenGet(countryCode, uid, true, "", new Business.ResultListener<TokenBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, TokenBean result, String apiName) {
                AppMethodBeat.i(35754);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(35754);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, TokenBean result, String apiName) {
                AppMethodBeat.i(35755);
                // uid logins hash and encrypt the password the same way as email and phone logins.
                String pwd = MD5Util.md5AsBase64(passwd);
                boolean encrypt = true;
                try {
                    String publicString = result.getPublicKey();
                    String ree = result.getExponent();
                    String publicKey = publicString + "\n" + ree;
                    // Builds the RSA key from this reply's key fields; a bad or missing field
                    // throws and is caught below.
                    RSAUtil.generateRSAPublicKey("", publicKey);
                    pwd = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", pwd);
                } catch (Exception e) {
                    // On failure the request still goes out, with the hash and encrypt false.
                    encrypt = false;
                    e.printStackTrace();
                }

                // The token from the reply is required here, so this request runs only after
                // userNameTokenGet succeeds.
                mUserBusiness.loginWithUid(countryCode, uid, pwd, result.getToken(), encrypt, new Business.ResultListener<User>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, User result, String apiName) {
                        AppMethodBeat.i(35874);
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                        AppMethodBeat.o(35874);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, User result, String apiName) {
                        AppMethodBeat.i(35875);
                        // Success runs loginSuccess before notifying the caller, as in the other
                        // login flows.
                        loginSuccess(result);
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                        AppMethodBeat.o(35875);
                    }
                });
                AppMethodBeat.o(35755);
            }
        });
        AppMethodBeat.o(35780);

    }

    /**
     * Like loginWithUid, but the second request is loginWithUidAndRegister and also carries
     * createHome. The caller receives a plain User, the same success shape as loginWithUid.
     */
    public void loginWithUidOrRegister(final String countryCode, final String uid, final String passwd, final boolean createHome, final ILoginCallback callback) {
        AppMethodBeat.i(35781);
        Result checkResult = checkUsername(uid);
        if (!checkResult.isSuccess()) {
            if (callback != null) {
                callback.onError(checkResult.getErrorCode(), checkResult.getError());
            }
            AppMethodBeat.o(35781);
            return;
        }
        Result checkTwo = checkPassword(passwd);
        if (!checkTwo.isSuccess()) {
            if (callback != null) {
                callback.onError(checkTwo.getErrorCode(), checkTwo.getError());
            }
            AppMethodBeat.o(35781);
            return;
        }

        // The uid token request uses the true flag and the empty region.
        mUserBusiness.userNameTokenGet(countryCode, uid, true, "", new Business.ResultListener<TokenBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, TokenBean result, String apiName) {
                AppMethodBeat.i(35997);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(35997);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, TokenBean result, String apiName) {
                AppMethodBeat.i(35998);
                // Hash first; the ciphertext replaces it only if the RSA step completes.
                String pwd = MD5Util.md5AsBase64(passwd);
                boolean encrypt = true;
                try {
                    String publicString = result.getPublicKey();
                    String ree = result.getExponent();
                    String publicKey = publicString + "\n" + ree;
                    // The empty first argument and the joined key string go to RSAUtil as they
                    // are. The generated key is used implicitly by the next line.
                    RSAUtil.generateRSAPublicKey("", publicKey);
                    pwd = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", pwd);
                } catch (Exception e) {
                    // A failure here switches to the unencrypted hash with encrypt false.
                    encrypt = false;
                    e.printStackTrace();
                }

                // createHome is passed straight through; the token and flag come from the steps
                // above.
                mUserBusiness.loginWithUidAndRegister(countryCode, uid, pwd, result.getToken(), encrypt, createHome, new Business.ResultListener<User>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, User result, String apiName) {
                        AppMethodBeat.i(35736);
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                        AppMethodBeat.o(35736);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, User result, String apiName) {
                        AppMethodBeat.i(35737);
                        // The registered or logged-in user goes through loginSuccess before the
                        // callback.
                        loginSuccess(result);
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                        AppMethodBeat.o(35737);
                    }
                });
                AppMethodBeat.o(35998);
            }
        });
        AppMethodBeat.o(35781);

    }

    /**
     * Overload picked by the callback type. The second request is loginWithUidAndRegister2, whose
     * UserRespBean reply is passed to loginSuccess and then, together with its getGid value, to
     * the IUidLoginCallback.
     */
    public void loginWithUidOrRegister(final String countryCode, final String uid, final String passwd, final boolean createHome, final IUidLoginCallback callback) {
        AppMethodBeat.i(35782);
        Result checkResult = checkUsername(uid);
        if (!checkResult.isSuccess()) {
            if (callback != null) {
                callback.onError(checkResult.getErrorCode(), checkResult.getError());
            }
            AppMethodBeat.o(35782);
            return;
        }
        Result checkTwo = checkPassword(passwd);
        if (!checkTwo.isSuccess()) {
            if (callback != null) {
                callback.onError(checkTwo.getErrorCode(), checkTwo.getError());
            }
            AppMethodBeat.o(35782);
            return;
        }

        // Same token request as the other uid flows: true flag and empty region.
        mUserBusiness.userNameTokenGet(countryCode, uid, true, "", new Business.ResultListener<TokenBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, TokenBean result, String apiName) {
                AppMethodBeat.i(35811);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(35811);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, TokenBean result, String apiName) {
                AppMethodBeat.i(35812);
                // Hash as fallback, replaced by the RSA ciphertext when encryption works.
                String pwd = MD5Util.md5AsBase64(passwd);
                boolean encrypt = true;
                try {
                    String publicString = result.getPublicKey();
                    String ree = result.getExponent();
                    String publicKey = publicString + "\n" + ree;
                    // Key setup from the reply; its result is kept inside RSAUtil, not here.
                    RSAUtil.generateRSAPublicKey("", publicKey);
                    pwd = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", pwd);
                } catch (Exception e) {
                    // The fallback keeps the flow going with the hash and encrypt false.
                    encrypt = false;
                    e.printStackTrace();
                }

                // The reply type here is UserRespBean rather than User, which is what lets the gid
                // reach the caller.
                mUserBusiness.loginWithUidAndRegister2(countryCode, uid, pwd, result.getToken(), encrypt, createHome, new Business.ResultListener<UserRespBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, UserRespBean result, String apiName) {
                        AppMethodBeat.i(35858);
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                        AppMethodBeat.o(35858);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, UserRespBean result, String apiName) {
                        AppMethodBeat.i(35859);
                        // loginSuccess takes the UserRespBean directly here.
                        loginSuccess(result);
                        if (callback != null) {
                            // onSuccess gets two arguments: the response object and the gid it
                            // carries.
                            callback.onSuccess(result, result.getGid());
                        }
                        AppMethodBeat.o(35859);
                    }
                });

                AppMethodBeat.o(35812);
            }
        });
        AppMethodBeat.o(35782);

    }

    /**
     * Only the email is checked locally, for being non-empty; countryCode is passed through
     * unchecked. The request also carries the application name read from mContext.
     */
    public void getEmailValidateCode(String countryCode, String email, final IValidateCallback callback) {
        AppMethodBeat.i(35783);
        Result checkResult = checkUsername(email);
        if (!checkResult.isSuccess()) {
            if (callback != null) {
                callback.onError(checkResult.getErrorCode(), checkResult.getError());
            }
            AppMethodBeat.o(35783);
            return;
        }
        // The application name comes from the context held by the base class and is sent as a
        // request field.
        String appName = ThingUtil.getApplicationName(mContext);

        mUserBusiness.getEmailValidateCode(countryCode, email, appName, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                AppMethodBeat.i(35910);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(35910);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                AppMethodBeat.i(35911);
                if (callback != null) {
                    // A reply that reaches onSuccess but carries false is still reported as
                    // onError, using the code and message from the same response.
                    if (result) {
                        callback.onSuccess();
                    } else {
                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }
                }
                AppMethodBeat.o(35911);
            }
        });

        AppMethodBeat.o(35783);
    }

    /**
     * No local checks run here, so an empty email or password still reaches the token request and
     * is left for the server to judge. A successful registration ends with loginSuccess, as the
     * logins do.
     */
    public void registerAccountWithEmail(String countryCode, final String email, final String passwd, final IRegisterCallback callback) {
        AppMethodBeat.i(35784);
        // The email token request uses the false flag and the empty region, as the email login
        // does.
        mUserBusiness.userNameTokenGet(countryCode, email, false, "", new Business.ResultListener<TokenBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, TokenBean result, String apiName) {
                AppMethodBeat.i(35989);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(35989);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, TokenBean result, String apiName) {
                AppMethodBeat.i(35990);
                // The password is treated exactly as in login: hash, then RSA when the key works.
                String pwd = MD5Util.md5AsBase64(passwd);
                boolean encrypt = true;
                try {
                    String publicString = result.getPublicKey();
                    String ree = result.getExponent();
                    String publicKey = publicString + "\n" + ree;
                    RSAUtil.generateRSAPublicKey("", publicKey);
                    pwd = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", pwd);
                } catch (Exception e) {
                    // If encryption fails, registration proceeds with the hash and encrypt false.
                    encrypt = false;
                    e.printStackTrace();
                }

                // Registration without a verification code: the email, pwd, token and flag are
                // sent.
                mUserBusiness.registerByEmail(countryCode, email, pwd, result.getToken(), encrypt, new Business.ResultListener<User>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, User result, String apiName) {
                        AppMethodBeat.i(35750);
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                        AppMethodBeat.o(35750);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, User result, String apiName) {
                        AppMethodBeat.i(35751);
                        // The new account's user goes through loginSuccess before the caller sees
                        // it.
                        loginSuccess(result);
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                        AppMethodBeat.o(35751);
                    }
                });
                AppMethodBeat.o(35990);
            }
        });
        AppMethodBeat.o(35784);
    }

    /**
     * Same as the four-argument version except that code goes to registerByEmail, placed between
     * the token and the encrypt flag.
     */
    public void registerAccountWithEmail(String countryCode, final String email, final String passwd, final String code, final IRegisterCallback callback) {
        AppMethodBeat.i(35785);
        mUserBusiness.userNameTokenGet(countryCode, email, false, "", new Business.ResultListener<TokenBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, TokenBean result, String apiName) {
                AppMethodBeat.i(36001);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(36001);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, TokenBean result, String apiName) {
                AppMethodBeat.i(36002);
                // Hash first; the RSA ciphertext replaces it on success.
                String pwd = MD5Util.md5AsBase64(passwd);
                boolean encrypt = true;
                try {
                    String publicString = result.getPublicKey();
                    String ree = result.getExponent();
                    String publicKey = publicString + "\n" + ree;
                    RSAUtil.generateRSAPublicKey("", publicKey);
                    pwd = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", pwd);
                } catch (Exception e) {
                    // The fallback is the same as in the other token flows: the hash with encrypt
                    // false.
                    encrypt = false;
                    e.printStackTrace();
                }
                // Argument order differs from the overload without a code: the code sits between
                // the token and the flag.
                mUserBusiness.registerByEmail(countryCode, email, pwd, result.getToken(), code, encrypt, new Business.ResultListener<User>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, User result, String apiName) {
                        AppMethodBeat.i(35758);
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                        AppMethodBeat.o(35758);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, User result, String apiName) {
                        AppMethodBeat.i(35759);
                        // Success calls loginSuccess first, then the caller.
                        loginSuccess(result);
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                        AppMethodBeat.o(35759);
                    }
                });
                AppMethodBeat.o(36002);
            }
        });
        AppMethodBeat.o(35785);
    }

    /**
     * A single request with no token step. passwd goes to registerByMobile as given, with no MD5
     * hash or RSA applied in this method, and no local checks run.
     */
    public void registerAccountWithPhone(String countryCode, final String phone, final String passwd, final String code, final IRegisterCallback callback) {
        AppMethodBeat.i(35786);
        mUserBusiness.registerByMobile(countryCode, phone, passwd, code, new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, User result, String apiName) {
                AppMethodBeat.i(35766);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(35766);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, User result, String apiName) {
                AppMethodBeat.i(35767);
                // A successful phone registration also passes the user to loginSuccess before the
                // callback.
                loginSuccess(result);
                if (callback != null) {
                    callback.onSuccess(result);
                }
                AppMethodBeat.o(35767);
            }
        });
        AppMethodBeat.o(35786);
    }

    /**
     * A single request with no token and no RSA. newPassword is MD5-hashed to Base64 inline and
     * sent with the verification code. A false reply is turned into onError.
     */
    public void resetEmailPassword(String countryCode, String email, String code, String newPassword, final IResetPasswordCallback callback) {
        AppMethodBeat.i(35787);
        // The hash is computed when the request is built, so an empty newPassword is hashed and
        // sent rather than rejected here.
        mUserBusiness.resetEmailPassword(countryCode, email, code, MD5Util.md5AsBase64(newPassword), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                AppMethodBeat.i(35894);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(35894);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                AppMethodBeat.i(35895);
                if (callback != null) {
                    // A false reply counts as a failure and uses the response's own code and
                    // message.
                    if (result) {
                        callback.onSuccess();
                    } else {
                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }

                }
                AppMethodBeat.o(35895);
            }
        });
        AppMethodBeat.o(35787);
    }

    /**
     * Mirrors resetEmailPassword for phone accounts: a code and an MD5/Base64 hash, with no token
     * or RSA.
     */
    public void resetPhonePassword(String countryCode, String phone, String code, String newPassword, final IResetPasswordCallback callback) {
        AppMethodBeat.i(35788);
        mUserBusiness.resetPhonePassword(countryCode, phone, code, MD5Util.md5AsBase64(newPassword), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                AppMethodBeat.i(35882);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(35882);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                AppMethodBeat.i(35883);
                if (callback != null) {
                    // A successful transport with a false result is reported as onError.
                    if (result) {
                        callback.onSuccess();
                    } else {
                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }

                }
                AppMethodBeat.o(35883);
            }
        });

        AppMethodBeat.o(35788);
    }

    /**
     * uid registration follows the two-step token flow with the true flag. It has no local checks
     * and no verification code, and success passes through loginSuccess.
     */
    public void registerAccountWithUid(String countryCode, final String uid, final String passwd, final IRegisterCallback callback) {
        AppMethodBeat.i(35789);
        mUserBusiness.userNameTokenGet(countryCode, uid, true, "", new Business.ResultListener<TokenBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, TokenBean result, String apiName) {
                AppMethodBeat.i(35807);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(35807);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, TokenBean result, String apiName) {
                AppMethodBeat.i(35808);
                // Hash, then RSA with the key from the token reply when possible.
                String pwd = MD5Util.md5AsBase64(passwd);
                boolean encrypt = true;
                try {
                    String publicString = result.getPublicKey();
                    String ree = result.getExponent();
                    String publicKey = publicString + "\n" + ree;
                    RSAUtil.generateRSAPublicKey("", publicKey);
                    pwd = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", pwd);
                } catch (Exception e) {
                    // An encryption failure still registers, sending the hash and encrypt false.
                    encrypt = false;
                    e.printStackTrace();
                }
                // The token from the first reply ties the registration to it.
                mUserBusiness.registerWithUid(countryCode, uid, pwd, result.getToken(), encrypt, new Business.ResultListener<User>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, User result, String apiName) {
                        AppMethodBeat.i(35878);
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                        AppMethodBeat.o(35878);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, User result, String apiName) {
                        AppMethodBeat.i(35879);
                        loginSuccess(result);
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                        AppMethodBeat.o(35879);
                    }
                });

                AppMethodBeat.o(35808);
            }
        });
        AppMethodBeat.o(35789);
    }

    /**
     * Unlike the email and phone resets, this one uses the token flow with RSA and takes no
     * verification code. uidPassword is hashed and encrypted the way a login password is.
     */
    public void resetUidPassword(String countryCode, final String uid, final String uidPassword, final IResetPasswordCallback callback) {
        AppMethodBeat.i(35790);
        mUserBusiness.userNameTokenGet(countryCode, uid, true, "", new Business.ResultListener<TokenBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, TokenBean result, String apiName) {
                AppMethodBeat.i(35939);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(35939);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, TokenBean result, String apiName) {
                AppMethodBeat.i(35940);
                // uidPassword is the value hashed here and, if the key works, encrypted.
                String pwd = MD5Util.md5AsBase64(uidPassword);
                boolean encrypt = true;
                try {
                    String publicString = result.getPublicKey();
                    String ree = result.getExponent();
                    String publicKey = publicString + "\n" + ree;
                    RSAUtil.generateRSAPublicKey("", publicKey);
                    pwd = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", pwd);
                } catch (Exception e) {
                    // A failed encryption falls back to the hash with encrypt false; the reset
                    // request is still sent.
                    encrypt = false;
                    e.printStackTrace();
                }
                mUserBusiness.resetUidPassword(countryCode, uid, pwd, result.getToken(), encrypt, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                        AppMethodBeat.i(35935);
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                        AppMethodBeat.o(35935);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                        AppMethodBeat.i(35936);
                        if (callback != null) {
                            // As in the other resets, a false result becomes onError with the
                            // response's code and message.
                            if (result) {
                                callback.onSuccess();
                            } else {
                                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                            }
                        }
                        AppMethodBeat.o(35936);
                    }
                });

                AppMethodBeat.o(35940);
            }
        });
        AppMethodBeat.o(35790);
    }

    /**
     * Checks passwd against the stored current user. With no user it fails with
     * WHAT_USERNAME_ERROR and "user not logged in" and makes no request. Otherwise the token
     * request uses that user's phone code and uid with the true flag, so no email address is read.
     */
    public void checkEmailPassword(final String passwd, final ICheckAccountCallback callback) {
        AppMethodBeat.i(35791);
        User user = SyteNoUserManager.getInstance().getUser();
        if (user == null) {
            if (callback != null) {
                callback.onError(WHAT_USERNAME_ERROR, "user not logged in");
            }
            AppMethodBeat.o(35791);
            return;
        }
        // The country code comes from the stored user's getPhoneCode and the account name from
        // getUid, not from parameters.
        mUserBusiness.userNameTokenGet(user.getPhoneCode(), user.getUid(), true, "", new Business.ResultListener<TokenBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, TokenBean result, String apiName) {
                AppMethodBeat.i(35862);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(35862);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, TokenBean result, String apiName) {
                AppMethodBeat.i(35863);
                // The password to check is hashed and encrypted exactly like a login password, so
                // both sides compare the same form.
                String pwd = MD5Util.md5AsBase64(passwd);
                boolean encrypt = true;
                try {
                    String publicString = result.getPublicKey();
                    String ree = result.getExponent();
                    String publicKey = publicString + "\n" + ree;
                    RSAUtil.generateRSAPublicKey("", publicKey);
                    pwd = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", pwd);
                } catch (Exception e) {
                    encrypt = false;
                    e.printStackTrace();
                }
                // No account identifier is passed here; only pwd, the token from the reply and the
                // flag are sent.
                mUserBusiness.checkPassword(pwd, result.getToken(), encrypt, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                        AppMethodBeat.i(35927);
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                        AppMethodBeat.o(35927);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                        AppMethodBeat.i(35928);
                        if (callback != null) {
                            // false means the password did not match or was rejected, and it is
                            // reported as onError with the response's code and message.
                            if (result) {
                                callback.onSuccess();
                            } else {
                                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                            }
                        }
                        AppMethodBeat.o(35928);
                    }
                });
                AppMethodBeat.o(35863);
            }
        });
        AppMethodBeat.o(35791);
    }

    /**
     * TextUtils.isEmpty fails only on null or a length of zero, so a value made of spaces, such as
     * " ", passes. A failure returns a Result built with the code and message; otherwise a Result
     * from the no-argument constructor is returned, and callers read both through isSuccess.
     */
    private Result checkUsername(String username) {
        AppMethodBeat.i(35792);
        if (TextUtils.isEmpty(username)) {
            Result result = new Result(WHAT_USERNAME_ERROR, "username error");
            AppMethodBeat.o(35792);
            return result;
        }
        Result result = new Result();
        AppMethodBeat.o(35792);
        return result;
    }

    /**
     * Same rule as checkUsername: null and "" fail with WHAT_PASSWORD_ERROR, and any non-empty
     * string, whitespace included, passes.
     */
    private Result checkPassword(String password) {
        AppMethodBeat.i(35793);
        if (TextUtils.isEmpty(password)) {
            Result result = new Result(WHAT_PASSWORD_ERROR, "password error");
            AppMethodBeat.o(35793);
            return result;
        }
        Result result = new Result();
        AppMethodBeat.o(35793);
        return result;
    }

    /**
     * On success it sets the stored user's data version to 1 and saves the user back through
     * SyteNoUserManager before telling the caller. With no stored user only the callback runs. The
     * Boolean in the reply is not read, so any success reply counts.
     */
    public void upgradeVersion(final IResultCallback callback) {
        AppMethodBeat.i(35794);
        mUserBusiness.upgradeVersion(new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                AppMethodBeat.i(35838);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(35838);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                AppMethodBeat.i(35839);
                // The user is re-read from SyteNoUserManager at reply time, not captured when the
                // request was made.
                User user = SyteNoUserManager.getInstance().getUser();
                if (user != null) {
                    // The version is set to the fixed value 1 and then saved, so the change
                    // persists beyond this object.
                    user.setDataVersion(1);
                    SyteNoUserManager.getInstance().saveUser(user);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(35839);
            }
        });
        AppMethodBeat.o(35794);
    }

    /**
     * On success the stored user is removed first. Then, if PluginManager returns a device plugin,
     * its onDestroy is called, and only then does the caller hear success. A failure leaves the
     * local user untouched.
     */
    public void cancelAccount(final IResultCallback callback) {
        AppMethodBeat.i(35795);
        mUserBusiness.cancelAccount(new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                AppMethodBeat.i(35803);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(35803);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                AppMethodBeat.i(35804);
                SyteNoUserManager.getInstance().removeUser();
                // PluginManager.service may return null when no such plugin is available, which
                // the check below allows for.
                ITuyaDevicePlugin homePlugin = PluginManager.service(ITuyaDevicePlugin.class);
                if (homePlugin != null) {
                    homePlugin.onDestroy();
                }

                // The callback runs after local cleanup, so the caller sees no stored user by
                // then.
                if (callback != null) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(35804);
            }
        });
        AppMethodBeat.o(35795);
    }

    /**
     * Region and type go to UserBusiness unchanged. The String carried by the success reply is
     * dropped, and any success is reported as a plain onSuccess.
     */
    public void sendVerifyCodeWithUserName(String countryCode, String userName, String region, int type, final IResultCallback callback) {
        AppMethodBeat.i(35796);
        mUserBusiness.sendVerifyCodeWithUserName(countryCode, userName, region, type, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String result, String apiName) {
                AppMethodBeat.i(35854);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(35854);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String result, String apiName) {
                AppMethodBeat.i(35855);
                if (callback != null) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(35855);
            }
        });
        AppMethodBeat.o(35796);
    }

    /**
     * A single request with code, region and type passed through. A reply of false becomes onError
     * with that response's code and message.
     */
    public void checkCodeWithUserName(String countryCode, String userName, String region, String code, int type, final IResultCallback callback) {
        AppMethodBeat.i(35797);
        mUserBusiness.checkCodeWithUserName(countryCode, userName, region, code, type, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                AppMethodBeat.i(35923);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(35923);
            }

            // The response parameter is named bee here, and its code and message are used in the
            // false branch.
            @Override
            public void onSuccess(BusinessResponse bee, Boolean result, String apiName) {
                AppMethodBeat.i(35924);
                if (callback != null) {
                    if (result) {
                        callback.onSuccess();
                    } else {
                        callback.onError(bee.getErrorCode(), bee.getErrorMsg());
                    }
                }
                AppMethodBeat.o(35924);
            }
        });
        AppMethodBeat.o(35797);
    }

    /**
     * Parameters arrive as userName, region, countryCode, code, password, but the registration
     * call takes code first, then countryCode and userName. region goes to both the token request
     * and the registration, unlike the other flows, which send an empty region.
     */
    public void registerWithUserName(final String userName, final String region, String countryCode, final String code, final String password, final IRegisterCallback callback) {
        AppMethodBeat.i(35798);
        // This is the only token request here with a non-empty region, taken from the caller; the
        // flag stays false.
        mUserBusiness.userNameTokenGet(countryCode, userName, false, region, new Business.ResultListener<TokenBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, TokenBean result, String apiName) {
                AppMethodBeat.i(35906);
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
                AppMethodBeat.o(35906);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, TokenBean result, String apiName) {
                AppMethodBeat.i(35907);
                // password is hashed, then RSA-encrypted with the key from this reply when
                // possible.
                String pwd = MD5Util.md5AsBase64(password);
                boolean encrypt = true;
                try {
                    String publicString = result.getPublicKey();
                    String ree = result.getExponent();
                    String publicKey = publicString + "\n" + ree;
                    RSAUtil.generateRSAPublicKey("", publicKey);
                    pwd = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", pwd);
                } catch (Exception e) {
                    // If encryption fails, registration continues with the hash and encrypt false.
                    encrypt = false;
                    e.printStackTrace();
                }
                // Argument order: code, countryCode, userName, pwd, token, region, encrypt.
                mUserBusiness.registerWithUserName(code, countryCode, userName, pwd, result.getToken(), region, encrypt, new Business.ResultListener<User>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, User result, String apiName) {
                        AppMethodBeat.i(35834);
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                        AppMethodBeat.o(35834);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, User result, String apiName) {
                        AppMethodBeat.i(35835);
                        // A successful user-name registration passes through loginSuccess before
                        // the caller's onSuccess, matching the other registrations.
                        loginSuccess(result);
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                        AppMethodBeat.o(35835);
                    }
                });
                AppMethodBeat.o(35907);
            }
        });
        AppMethodBeat.o(35798);
    }
}
