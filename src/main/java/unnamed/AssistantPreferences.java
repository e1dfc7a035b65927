package unnamed;

import com.calverex.smart.ai.aiassistant.repo.AISwitchRepo;
import com.calverex.smart.ai.aiassistant.util.AIPhoneUtils;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.speech.api.AbsSpeechProtocolService;
import com.calverex.smart.speech.api.bean.SpeechDisplayType;

/**
 * What the voice assistant's widgets show, read from the app's own state: the assistant's switch
 * (as the cloud's AI config set it at sign-in), the voice assistant's display, the current home and
 * the assistant's languages.
 */
public final class AssistantPreferences {
    private AssistantPreferences() {
    }

    public static boolean isAssistantEnabled() {
        return AISwitchRepo.Companion.getInstance().isSwitchOn();
    }

    /** A voice assistant screen is shown (the older one or the chat one). */
    public static boolean isSpeechAvailable() {
        AbsSpeechProtocolService speech = MicroContext.getService(AbsSpeechProtocolService.class.getName());
        return speech != null && speech.getDisplayType() != SpeechDisplayType.SpeechDisplayTypeNone;
    }

    public static long getHomeId() {
        AbsRelationService relation = MicroContext.getService(AbsRelationService.class.getName());
        return relation == null ? 0L : relation.getCurrentHomeId();
    }

    public static boolean isHomeSelected() {
        return getHomeId() > 0L;
    }

    public static boolean isLanguageNotSupported() {
        return !AIPhoneUtils.INSTANCE.isLangSupported();
    }
}
