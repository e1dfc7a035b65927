package com.calverex.smart.speech.skill.auth.manager;

import com.calverex.smart.speech.skill.auth.manager.bean.IOnPageRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands a refresh of the open skill page to the listeners that registered for it (the mini-app
 * page refresh plug-in), instead of opening the page again.
 */
public final class SpeechSkillPageRefreshManager {
    public static final SpeechSkillPageRefreshManager INSTANCE = new SpeechSkillPageRefreshManager();

    private final List<IOnPageRefreshListener> listeners = new CopyOnWriteArrayList<>();

    private SpeechSkillPageRefreshManager() {
    }

    public void registerListener(IOnPageRefreshListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void refreshPage(Map<String, String> data) {
        Map<String, Object> copy = new HashMap<>(data);
        for (IOnPageRefreshListener listener : listeners) {
            listener.onPageRefreshListener(copy);
        }
    }
}
