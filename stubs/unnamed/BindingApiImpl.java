// Stand-in for a class of the voice-assistant SDK's sign-in layer (no registry serves the SDK; a sign-in
// service is not rebuilt), written from its callers in com.tencent.ai.tvs (LoginProxy, TVSAuthDelegate).
package unnamed;

import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.binding.api.BindingApi;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;

/** Binds a speaker to the account. No binding server here: each call is refused (-233001). */
public class BindingApiImpl implements BindingApi {
    private final AuthDelegate delegate;

    public BindingApiImpl(AuthDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void bindDevice(TVSDevice device, TVSCallback callback) {
        callback.onFailure(AccountApiImpl.ERROR_NO_SERVER);
    }

    @Override
    public void unbindDevice(TVSDevice device, TVSCallback callback) {
        callback.onFailure(AccountApiImpl.ERROR_NO_SERVER);
    }

    @Override
    public void getBoundAccount(TVSDevice device, TVSCallback1<TVSAccountInfo> callback) {
        callback.onFailure(AccountApiImpl.ERROR_NO_SERVER);
    }
}
