/*
 * Exposes the current user's login state, identifiers and domain through IBaseUser by delegating
 * to the core user manager. Each public method first binds iUser from UserCoreManagerHolder if it
 * is still null. It then either forwards the call or reads one property from the current User, and
 * returns null when no User is held.
 */
package com.calverex.sdk.user;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.android.user.bean.Domain;
import com.calverex.smart.android.user.bean.User;

public class ThingBaseUserPlugin extends AbstractComponentService implements IBaseUser {

    /**
     * Bound lazily on first use rather than in init, so it stays null until a user query arrives.
     * A value assigned from outside is used as is and is never replaced.
     */
    public IUser iUser;

    @Override
    public void init(Application application) {

    }

    @Override
    public void dependencies() {

    }

    @Override
    public boolean isLogin() {
        if (null == iUser) {
            iUser = UserCoreManagerHolder.getInstance();
        }
        return iUser.isLogin();
    }

    @Override
    public String getEcode() {
        User user = getUser();
        return user == null ? null : user.getEcode();
    }

    @Override
    public String getPartnerIdentity() {
        User user = getUser();
        return user == null ? null : user.getPartnerIdentity();
    }


    @Override
    public String getSid() {
        User user = getUser();
        return user == null ? null : user.getSid();
    }

    @Override
    public String getUid() {
        User user = getUser();
        return user == null ? null : user.getUid();
    }

    @Override
    public boolean removeUser() {
        if (null == iUser) {
            iUser = UserCoreManagerHolder.getInstance();
        }
        return iUser.removeUser();
    }


    /**
     * Shared lookup behind the single-property getters; when the core manager returns no User,
     * each of those getters yields null instead of throwing.
     */
    private User getUser() {
        if (null == iUser) {
            iUser = UserCoreManagerHolder.getInstance();
        }
        return iUser.getUser();
    }

    @Override
    public String phoneCode() {
        User user = getUser();
        return user == null ? null : user.getPhoneCode();
    }

    @Override
    public Domain getDomain() {
        User user = getUser();
        return user == null ? null : user.getDomain();
    }
}
