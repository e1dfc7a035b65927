package com.zenlanex.smart.gzlminiapp.core.api.js_engine;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * A script file and its compiled-code cache, read as memory-mapped buffers.
 */
public interface MappedJsScript extends JsScript {

    ByteBuffer getScriptBuffer();

    ByteBuffer getCacheBuffer();

    void setCachedCode(byte[] cachedCode);

    /**
     * The script's text, read from its mapped buffer; null when the file cannot be mapped.
     */
    @Override
    default String getScriptContent() {
        ByteBuffer buffer = getScriptBuffer();
        return buffer == null ? null : StandardCharsets.UTF_8.decode(buffer.duplicate()).toString();
    }
}
