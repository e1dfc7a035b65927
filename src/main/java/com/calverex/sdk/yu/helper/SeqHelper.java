/*
 * Tracks sequence numbers per chat id in one concurrent map. getNextSeq advances the counter kept
 * under this instance's clientId, and updateSeq stores a remote number only if it is newer than
 * the stored one.
 */
package com.calverex.sdk.yu.helper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SeqHelper {

    private static SeqHelper instance;

    private Map<String, Long> seqMap = new ConcurrentHashMap<>();

    private final String clientId;

    public SeqHelper(String clientId) {
        this.clientId = clientId;
    }

    /**
     * With no stored value the count starts at 1 and is incremented before use, so the first call
     * returns 2. At Long.MAX_VALUE it wraps to 0.
     */
    public synchronized long getNextSeq() {
        Long seq = seqMap.get(clientId);
        if (seq == null) {
            seq = 1L;
        }
        seq++;
        if (seq >= Long.MAX_VALUE) {
            seq = 0L;
        }
        seqMap.put(clientId, seq);
        return seq;
    }

    public void reset(String chatId) {
        seqMap.remove(chatId);
    }

    public boolean updateSeq(String chatId, long remoteSeq) {
        Long localSeq = seqMap.get(chatId);
        // Example: stored 5, remote 5 returns false, while remote 6 is stored and returns true.
        // Remote 0 is always accepted and resets the chat.
        if (localSeq != null && remoteSeq <= localSeq && remoteSeq != 0) {
            // 丢弃老消息
            return false;
        }
        seqMap.put(chatId, remoteSeq);
        return true;
    }

    public void reset() {
        seqMap.clear();
    }
}
