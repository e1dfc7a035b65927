/*
 * Wraps the account endpoints used around sign-in: password and email login, MFA and verification
 * codes, registration, binding, password checks, privacy settings, server switching and
 * notification info. Each method follows one pattern. It builds an ApiParams with the API name,
 * the version and, for most pre-login calls, the country code. It adds the post fields, sets
 * sessionRequire where the call sets it, then hands the params, the expected response class and
 * the listener to the inherited asyncRequest. The class keeps no state between calls, so tokens,
 * tickets and codes are passed in by the caller each time. Only bindEmail reads shared state: the
 * current user from UserProxy.
 */
package com.calverex.smart.login.skt.business

import android.os.Build
import com.alibaba.fastjson.JSON
import com.calverex.sdk.user.bean.TokenBean
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.skt.api.entity.SwitchServerAreaRequestEntity
import com.calverex.smart.login.skt.bean.CmccDeductionNoticeBean
import com.calverex.smart.login.skt.bean.CmccSupportBean
import com.calverex.smart.login.skt.bean.LoginCodeBean
import com.calverex.smart.login.skt.bean.NotifyInfoBean
import com.calverex.smart.login.skt.bean.PrivacyWrapper
import com.calverex.smart.login.skt.proxy.UserProxy

class LoginBusiness: Business() {

    companion object

    /**
     * 密码登录
     */
    fun loginByMobile(
        countryCode: String?,mobile: String?,passwd: String?,token: String?,ifencrypt: Boolean,mfacode:String?,
        result: ResultListener<User?>?
    ) {
        // The country code goes both to the ApiParams constructor and into the body; this is
        // version 4.0, while the email login uses 3.0.
        val apiParams = ApiParams("thing.m.user.mobile.passwd.login", "4.0", countryCode)
        apiParams.putPostData("countryCode", countryCode)
        apiParams.putPostData("mobile", mobile)
        apiParams.putPostData("passwd", passwd)
        // options becomes a JSON string such as {"group":1,"mfaCode":"123456"}; mfacode.toString()
        // turns a null code into the text "null" rather than leaving the key out.
        apiParams.putPostData("options", JSON.toJSONString(mapOf("group" to 1, "mfaCode" to mfacode.toString())))
        apiParams.putPostData("token", token)
        // The Boolean is sent as a number, so true gives ifencrypt=1 and false gives 0.
        apiParams.putPostData("ifencrypt", if (ifencrypt) 1 else 0)
        apiParams.sessionRequire = false
        asyncRequest(apiParams, User::class.java, result)
    }

    fun loginByEmail(
        countryCode: String?,email: String?,passwd: String?,token: String?,ifencrypt: Boolean,mfacode:String?,
        result: ResultListener<User?>?
    ) {
        // Same fields and options as loginByMobile, keyed by email instead of mobile, with the
        // reply also parsed as User.
        val apiParams = ApiParams("thing.m.user.email.password.login", "3.0", countryCode)
        apiParams.sessionRequire = false
        apiParams.putPostData("countryCode", countryCode)
        apiParams.putPostData("email", email)
        apiParams.putPostData("passwd", passwd)
        apiParams.putPostData("options", JSON.toJSONString(mapOf("group" to 1, "mfaCode" to mfacode.toString())))
        apiParams.putPostData("token", token)
        apiParams.putPostData("ifencrypt", if (ifencrypt) 1 else 0)
        asyncRequest(apiParams, User::class.java, result)
    }

    /**
     * 获取隐私协议信息
     */
    fun getPrivacySetting(
        result: ResultListener<PrivacyWrapper>?
    ) {
        val apiParams = ApiParams("thing.m.app.smart.privacy.setting", "1.0")
        apiParams.sessionRequire = false //空会话进行请求
        asyncRequest(apiParams, PrivacyWrapper::class.java, result)
    }

    //设置uid和password
    fun setUidPassword(
       uid: String?,passwd: String?,token: String?,ifencrypt: Boolean,
        result: ResultListener<Boolean>
    ) {
        // Requires a session but still sends the uid explicitly, along with the same passwd, token
        // and ifencrypt fields as the login calls.
        val apiParams = ApiParams("thing.m.user.uid.passwd.set", "1.0")
        apiParams.putPostData("uid", uid)
        apiParams.putPostData("passwd", passwd)
        apiParams.putPostData("token", token)
        apiParams.putPostData("ifencrypt", if (ifencrypt) 1 else 0)
        apiParams.sessionRequire = true
        // java.lang.Boolean.TYPE is the primitive boolean class, the same one that
        // Boolean::class.java yields in sendEmailCode, so both ask asyncRequest for the same
        // result type.
        asyncRequest(apiParams, java.lang.Boolean.TYPE, result)
    }

    /**
     * 创建修改密码 token
     */
    fun createPasswordCheckToken(uid: String?,result: ResultListener<TokenBean>) {
        // Session-bound; only the uid goes in the body, and the reply is parsed as TokenBean.
        val apiParams = ApiParams("thing.m.user.password.check.token.create", "2.0")
        apiParams.putPostData("uid", uid)
        apiParams.sessionRequire = true
        asyncRequest(apiParams, TokenBean::class.java, result)
    }

    /**
     * 验证密码
     */
    fun checkPassword(
        passwd: String?,token: String?,ifencrypt: Boolean,
        result: ResultListener<Boolean>
    ) {
        // Unlike setUidPassword, no uid is sent, only the token, password and flag, under a
        // required session.
        val apiParams = ApiParams("thing.m.user.password.check", "1.0")
        apiParams.putPostData("token", token)
        apiParams.putPostData("passwd", passwd)
        apiParams.putPostData("ifencrypt", if (ifencrypt) 1 else 0)
        apiParams.sessionRequire = true
        asyncRequest(apiParams, java.lang.Boolean.TYPE, result)
    }

    /**
     * 一键登录扣费回调通知
     */
    fun logonSuccessCallback(result: ResultListener<CmccDeductionNoticeBean?>?) {
        // Sends no body fields and requires a session, unlike checkHotKeyLogon; the reply is
        // parsed as CmccDeductionNoticeBean.
        val apiParams = ApiParams("thing.m.logon.success.callback", "1.0")
        apiParams.sessionRequire = true
        asyncRequest(apiParams, CmccDeductionNoticeBean::class.java, result)
    }

    /**
     * 检查是否支持中国移动一键登录
     */
    fun checkHotKeyLogon(result: ResultListener<CmccSupportBean?>?) {
        // Runs without a session or country code, so it can be called before any sign-in.
        val apiParams = ApiParams("thing.m.logon.oem.hotkey.check", "1.0")
        apiParams.sessionRequire = false
        asyncRequest(apiParams, CmccSupportBean::class.java, result)
    }

    /**
     * 绑定邮箱
     */
    fun bindEmail(
        countryCode: String?,email: String?,sId: String?,code: String?,result: ResultListener<Boolean?>?
    ) {
        var apiParams: ApiParams
        // user?.isLogin == true is false both for a null user and for one not signed in, so either
        // case takes the else branch.
        if (UserProxy.instance.user?.isLogin == true) {
            apiParams = ApiParams("thing.m.user.bind.email", "1.0")
        } else {
            // For example, with no user the constructor also gets countryCode, and sessionRequire
            // below ends up false.
            apiParams = ApiParams("thing.m.user.bind.email", "1.0", countryCode)
        }
        apiParams.putPostData("countryCode", countryCode)
        apiParams.putPostData("email", email)
        apiParams.putPostData("sId", sId)
        apiParams.putPostData("code", code)
        // The same login test decides the session requirement, so only a signed-in user's request
        // requires one.
        apiParams.sessionRequire = UserProxy.instance.user?.isLogin == true
        asyncRequest(apiParams, java.lang.Boolean.TYPE, result)
    }

    /**
     * Binds a phone to the signed-in account with the code sent to it (the phone's counterpart of
     * bindEmail; the API name is chosen here).
     */
    fun bindMobile(countryCode: String?, mobile: String?, code: String?, result: ResultListener<Boolean?>?) {
        // Unlike bindEmail, this always requires a session, never passes the country code to
        // ApiParams and sends no sId.
        val apiParams = ApiParams("thing.m.user.bind.mobile", "1.0")
        apiParams.putPostData("countryCode", countryCode)
        apiParams.putPostData("mobile", mobile)
        apiParams.putPostData("code", code)
        apiParams.sessionRequire = true
        asyncRequest(apiParams, java.lang.Boolean.TYPE, result)
    }

    /**
     * 通过登录名获取登录密钥 Token
     */
    fun getTokenByUsername(
        countryCode: String?,userName: String?,isUid: Boolean,region: String?,
        result: ResultListener<TokenBean?>?
    ) {
        // Version 2.0, with the country code in both places; isUid goes in as a Boolean rather
        // than mapped to 1/0 as ifencrypt is.
        val apiParams = ApiParams("thing.m.user.username.token.get", "2.0", countryCode)
        apiParams.putPostData("countryCode", countryCode)
        apiParams.putPostData("username", userName)
        apiParams.putPostData("isUid", isUid)
        apiParams.sessionRequire = false
        asyncRequest(apiParams, TokenBean::class.java, result)
    }

    /**
     * 发送邮箱验证码
     */
    fun sendEmailCode(email: String?, result: ResultListener<Boolean>) {
        // sessionRequire is not set here, so the ApiParams default applies; the address is keyed
        // emailAddress, not email.
        val apiParams = ApiParams("thing.m.app.smart.user.sendMailCode", "1.0")
        apiParams.putPostData("emailAddress", email)
        asyncRequest(apiParams, Boolean::class.java, result)
    }

    fun getEmailCode(email: String?,ticket: Map<String, String?>?, result: ResultListener<Boolean>) {
        // Uses an m.life API with the key email; the captcha ticket map is serialized by fastjson
        // into a JSON string, so {a=1} becomes {"a":"1"} under captchaContext.
        val apiParams = ApiParams("m.life.user.export.email.code.get", "1.0")
        apiParams.putPostData("email", email)
        apiParams.putPostData("captchaContext", JSON.toJSON(ticket).toString())
        asyncRequest(apiParams, java.lang.Boolean.TYPE, result)
    }

    /**
     * 验证邮箱验证码
     */
    fun verifyEmailCode(email: String?, code: String?, result: ResultListener<Boolean>) {
        // Matches sendEmailCode's emailAddress key and adds emailCode; sessionRequire is again
        // left at its default.
        val apiParams = ApiParams("thing.m.app.smart.user.verifyMailCode", "1.0")
        apiParams.putPostData("emailAddress", email)
        apiParams.putPostData("emailCode", code)
        asyncRequest(apiParams, Boolean::class.java, result)
    }

    /**
     * 切换数据中心
     */
    fun switchServerArea(
       request: SwitchServerAreaRequestEntity,result: ResultListener<User?>
    ) {
        val apiParams = ApiParams("m.life.user.server.switch", "1.0")
        apiParams.sessionRequire = true
        // Requires a session; the device's Android release string, such as 13, goes in as
        // osSystem, and Build.MODEL goes in as platform.
        apiParams.putPostData("osSystem", Build.VERSION.RELEASE)
        apiParams.putPostData("platform", Build.MODEL)
        // server and terminalId are copied from the request entity, and the reply is parsed as
        // User.
        apiParams.putPostData("server", request.server)
        apiParams.putPostData("terminalId", request.terminalId)
        asyncRequest(apiParams, User::class.java, result)
    }

    /**
     * 获取手机通知套餐
     */
    fun getNotifyInfo(result: ResultListener<NotifyInfoBean?>?) {
        // Sends no fields and leaves sessionRequire at its default; either part of the
        // NotifyInfoBean reply may be null.
        val apiParams = ApiParams("thing.m.notification.subscribe.all.info", "1.0")
        asyncRequest(apiParams, NotifyInfoBean::class.java, result)
    }

    fun getMfaCode(
        countryCode: String?,mobile: String?,passwd: String?,token: String?,ifencrypt: Boolean,mfacode:String?,
        result: ResultListener<LoginCodeBean?>?
    ) {
        // Mirrors loginByMobile's fields, but the mobile goes under username and the reply is a
        // LoginCodeBean rather than a User.
        val apiParams = ApiParams("thing.m.user.username.mfa.code.get", "1.0", countryCode)
        apiParams.putPostData("countryCode", countryCode)
        apiParams.putPostData("username", mobile)
        apiParams.putPostData("passwd", passwd)
        // Same options JSON as the login calls, including the text "null" when mfacode is null.
        apiParams.putPostData("options", JSON.toJSONString(mapOf("group" to 1, "mfaCode" to mfacode.toString())))
        apiParams.putPostData("token", token)
        apiParams.putPostData("ifencrypt", if (ifencrypt) 1 else 0)
        apiParams.sessionRequire = false
        asyncRequest(apiParams, LoginCodeBean::class.java, result)
    }

    fun getMfaCodeWithTicket(
        countryCode: String?,mobile: String?,passwd: String?,token: String?,ifencrypt: Boolean,mfacode: String?,
        ticket: Map<String, String?>?,
        result: ResultListener<LoginCodeBean?>?
    ) {
        // This ticket variant uses an m.life API with different key spellings: password instead of
        // passwd and ifEncrypt instead of ifencrypt.
        val apiParams = ApiParams("m.life.user.username.mfa.code.get", "1.0", countryCode)
        apiParams.putPostData("countryCode", countryCode)
        apiParams.putPostData("username", mobile)
        apiParams.putPostData("password", passwd)
        apiParams.putPostData("token", token)
        apiParams.putPostData("ifEncrypt", if (ifencrypt) 1 else 0)
        // The captcha ticket map travels as a JSON string in place of options, as in getEmailCode.
        apiParams.putPostData("captchaContext", JSON.toJSON(ticket).toString())
        apiParams.sessionRequire = false
        asyncRequest(apiParams, LoginCodeBean::class.java, result)
    }


    /**
     * 发送验证码: a code of the type (1 sign-up, 2 sign-in, 3 password reset) to the account
     */
    fun sendVerifyCode(countryCode: String?, username: String?, region: String?, type: Int, result: ResultListener<Boolean>) {
        // The country code goes to the constructor and into the body, with username, region and
        // type; no session is required.
        val apiParams = ApiParams("thing.m.user.verify.code.send", "1.0", countryCode)
        apiParams.putPostData("countryCode", countryCode)
        apiParams.putPostData("username", username)
        apiParams.putPostData("region", region)
        // type is sent as the Int given; checkVerifyCode sends the same countryCode, username and
        // type keys, plus code.
        apiParams.putPostData("type", type)
        apiParams.sessionRequire = false
        asyncRequest(apiParams, java.lang.Boolean.TYPE, result)
    }

    /**
     * 校验验证码
     */
    fun checkVerifyCode(countryCode: String?, username: String?, code: String?, type: Int, result: ResultListener<Boolean>) {
        // Same keys as sendVerifyCode, except that region is replaced by code.
        val apiParams = ApiParams("thing.m.user.verify.code.check", "1.0", countryCode)
        apiParams.putPostData("countryCode", countryCode)
        apiParams.putPostData("username", username)
        apiParams.putPostData("code", code)
        apiParams.putPostData("type", type)
        apiParams.sessionRequire = false
        asyncRequest(apiParams, java.lang.Boolean.TYPE, result)
    }

    /**
     * 验证码注册: the account with its password's digest and the sign-up code
     */
    fun registerByCode(countryCode: String?, username: String?, passwd: String?, code: String?, result: ResultListener<User?>?) {
        // Sends the code without any type field, under no session, and parses the reply as User,
        // like the login calls.
        val apiParams = ApiParams("thing.m.user.username.register", "1.0", countryCode)
        apiParams.putPostData("countryCode", countryCode)
        apiParams.putPostData("username", username)
        apiParams.putPostData("passwd", passwd)
        apiParams.putPostData("code", code)
        apiParams.sessionRequire = false
        asyncRequest(apiParams, User::class.java, result)
    }
}
