package com.zenlanex.smart.gzlminiapp.core.api.experience.event;

import com.calverex.android.eventbus.ThingLiveData;
import com.zenlanex.smart.gzlminiapp.core.api.experience.bean.GZLExperienceEventDataBean;

/**
 * Live-bus channel of a mini app's experience events (sent by the experience manager, observed by
 * the experience-rate plug-in).
 */
public interface EventDefineOfGZLExperienceEvent {
    ThingLiveData<GZLExperienceEventDataBean> experienceEvent();
}
