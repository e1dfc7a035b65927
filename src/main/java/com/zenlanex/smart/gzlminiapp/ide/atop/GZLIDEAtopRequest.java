/*
 * Wraps three named backend APIs for debug-token linking and base-library lookups. Each method
 * builds a parameter map and calls GZLWrapper.INSTANCE.requestApiSync with an API name, version
 * "1.0" and the result class. The result comes back inside a BusinessResultWrapper.
 */
package com.zenlanex.smart.gzlminiapp.ide.atop;

import com.zenlanex.smart.gzlminiapp.core.bean.BasicLibraryListData;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;

import java.util.HashMap;
import java.util.Map;

public class GZLIDEAtopRequest {

    /**
     * Sends only the token and returns the backend's Boolean result.
     */
    public BusinessResultWrapper<Boolean> linkDebugToken(String debugToken) {
        Map<String, Object> map = new HashMap<>();
        map.put("debugToken", debugToken);
        return GZLWrapper.INSTANCE.requestApiSync("thing.m.miniprogram.debug.token.link", "1.0", map, Boolean.class);
    }

    public BusinessResultWrapper<MiniAppFrameworkInfo> getBasicLibraryDetail(String jssdkVersion) {
        Map<String, Object> map = new HashMap<>();
        map.put("jssdkVersion", jssdkVersion);
        // Both base-library requests add whiteMark from GZLMiniAppUtil.getUserMark() next to the
        // version argument.
        map.put("whiteMark", GZLMiniAppUtil.getUserMark());
        return GZLWrapper.INSTANCE.requestApiSync("thing.m.miniprogram.basiclibrary.detail.get", "1.0", map, MiniAppFrameworkInfo.class);
    }

    public BusinessResultWrapper<BasicLibraryListData> getBasicLibraryList(String containerVersion) {
        Map<String, Object> map = new HashMap<>();
        map.put("containerVersion", containerVersion);
        map.put("whiteMark", GZLMiniAppUtil.getUserMark());

        // The container version selects which library list is returned, as a BasicLibraryListData.
        return GZLWrapper.INSTANCE.requestApiSync("thing.m.miniprogram.basiclibrary.list.get", "1.0", map, BasicLibraryListData.class);
    }
}
