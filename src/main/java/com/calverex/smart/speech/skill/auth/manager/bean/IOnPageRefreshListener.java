package com.calverex.smart.speech.skill.auth.manager.bean;

import java.util.Map;

/**
 * Hears the data of each page refresh that {@code SpeechSkillPageRefreshManager} raises.
 */
public interface IOnPageRefreshListener {
    void onPageRefreshListener(Map<String, Object> data);
}
