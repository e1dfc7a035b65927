// Stand-in for the voice-assistant SDK's device binding API (no registry serves the SDK): the calls
// that bind the app's account to a speaker, written from the SDK's login proxy that calls them.
package com.tencent.ai.tvs.core.binding.api;

import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;

public interface BindingApi {
    void bindDevice(TVSDevice device, TVSCallback callback);

    void unbindDevice(TVSDevice device, TVSCallback callback);

    void getBoundAccount(TVSDevice device, TVSCallback1<TVSAccountInfo> callback);
}
