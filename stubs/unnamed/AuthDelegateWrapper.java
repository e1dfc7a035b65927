// Stand-in for a class of the voice-assistant SDK's sign-in layer (no registry serves the SDK; a sign-in
// service is not rebuilt), written from its callers in com.tencent.ai.tvs (LoginProxy, TVSAuthDelegate).
package unnamed;

import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback;

/**
 * Wraps the app's auth delegate. With no delegate set, each sign-in call fails (-233006, the
 * SDK's invalid-argument code) and the getters give nothing.
 */
public class AuthDelegateWrapper implements AuthDelegate {
    private final AuthDelegate delegate;

    public AuthDelegateWrapper(AuthDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void loginWx(TVSCallback callback) {
        if (delegate != null) delegate.loginWx(callback); else callback.onFailure(-233006);
    }

    @Override
    public void refreshWxToken(TVSCallback callback) {
        if (delegate != null) delegate.refreshWxToken(callback); else callback.onFailure(-233006);
    }

    @Override
    public void verifyQQToken(TVSCallback callback) {
        if (delegate != null) delegate.verifyQQToken(callback); else callback.onFailure(-233006);
    }

    @Override
    public void loginQQ(TVSCallback callback) {
        if (delegate != null) delegate.loginQQ(callback); else callback.onFailure(-233006);
    }

    @Override
    public void logout() {
        if (delegate != null) delegate.logout();
    }

    @Override
    public TVSAccountInfo getAccountInfo() {
        return delegate != null ? delegate.getAccountInfo() : null;
    }

    @Override
    public UserInfo getUserInfo() {
        return delegate != null ? delegate.getUserInfo() : null;
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        if (delegate != null) delegate.setPhoneNumber(phoneNumber);
    }
}
