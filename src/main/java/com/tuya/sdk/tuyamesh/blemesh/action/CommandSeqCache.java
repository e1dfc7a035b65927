/*
 * Hands out consecutive command sequence numbers from one shared counter that starts at a random
 * value.
 */
package com.tuya.sdk.tuyamesh.blemesh.action;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.security.SecureRandom;

/**
 * 缓存并生成命令序列号，超过三字节上限时随机重置
 */
public class CommandSeqCache {

    private static final CommandSeqCache ourInstance;

    static {
        AppMethodBeat.i(31029);
        ourInstance = new CommandSeqCache();
        AppMethodBeat.o(31029);
    }

    public static CommandSeqCache getInstance() {
        return ourInstance;
    }

    private int mSeq = Integer.MAX_VALUE;

    /**
     * 获取命令序列号
     */
    public int getSeq() {
        AppMethodBeat.i(31028);
        // The start value is above the 3-byte maximum 0xffffff, so the first call picks a random
        // start from 1 to 0x7f0001. The counter is reset the same way once it passes 0xffffff.
        if (mSeq > 0xffffff) {
            mSeq = (Math.round(new SecureRandom().nextFloat() * (0x7f0001 - 0x0001))) + 0x0001;
        }
        int result = mSeq++;
        AppMethodBeat.o(31028);
        return result;
    }
}
