package com.tuya.sdk.sigmesh.action;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 增加序列号信息
 * 在通道里面保存一个向下的序列号，所有发送的消息都需要自增改序列号
 */
public class SigMeshCommandSeqCache {
    /**
     * Starting at Integer.MAX_VALUE makes the first getSeq() wrap, so the first number handed out
     * is 2.
     */
    private int mSeq = Integer.MAX_VALUE;
    private static final SigMeshCommandSeqCache ourInstance;

    static {
        AppMethodBeat.i(34872);
        ourInstance = new SigMeshCommandSeqCache();
        AppMethodBeat.o(34872);
    }

    public static SigMeshCommandSeqCache getInstance() {
        return ourInstance;
    }

    /**
     * 获取序列号
     *
     * @return 当前的序列号
     */
    public int getSeq() {
        // Keeps the sequence within 24 bits. Once it reaches 0xFFFFFF it restarts, so the next
        // value returned is 2, not 1. This method is not synchronized.
        if (mSeq >= 0xffffff) {
            mSeq = 1;
        }
        int seq = ++mSeq;
        return seq;
    }

    public void setSeq(int seq) {
        mSeq = seq;
    }
}
