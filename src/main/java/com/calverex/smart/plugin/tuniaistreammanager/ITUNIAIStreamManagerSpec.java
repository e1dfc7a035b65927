package com.calverex.smart.plugin.tuniaistreammanager;

import com.calverex.smart.plugin.tuniaistreammanager.bean.EventBody;

/**
 * Callback contract for stream events delivered per session.
 */
public interface ITUNIAIStreamManagerSpec {

    /**
     * Called once for each event received on a session.
     */
    void onEventReceived(EventBody body);

}
