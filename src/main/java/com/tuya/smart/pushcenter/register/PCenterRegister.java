/*
 * Keeps one process-wide table that maps a message type to the IPushSpec handling it; specs are
 * added at runtime and looked up by type, with a fallback to the spec registered as "common".
 */
package com.tuya.smart.pushcenter.register;

import com.tuya.smart.pushcenter.spec.IPushSpec;

import java.util.HashMap;
import java.util.Map;

public class PCenterRegister {

    /**
     * The holder class loads only on the first getInstance call, so the class loader builds the
     * instance lazily.
     */
    public static class SingletonHolder {
        private static final PCenterRegister sStaticInnerSingle = new PCenterRegister();

        private SingletonHolder() {
        }
    }

    public static PCenterRegister getInstance() {
        return SingletonHolder.sStaticInnerSingle;
    }

    public Map<String, IPushSpec> registers = new HashMap<>();

    public PCenterRegister() {
        loadRegister();
    }

    public void loadRegister() {

    }

    public void addRegister(IPushSpec spec) {
        // The key is whatever the spec returns from setMessageType; a second spec with the same
        // type replaces the first.
        String msgType = spec.setMessageType();
        registers.put(msgType, spec);
    }

    public IPushSpec getRegister(String msgType) {
        // An unknown type falls back to the "common" spec, and returns null if none was added.
        if (registers.containsKey(msgType)) {
            return registers.get(msgType);
        }
        return registers.get("common");
    }
}
