/*
 * Thin facade that forwards each IThingTtsService call to the single PodsServiceExecutor instance.
 * Every ThingTtsService object therefore shares one engine, one listener slot and one home
 * subscription.
 */
package com.calverex.smart.pods.tts;

public class ThingTtsService implements IThingTtsService {

    @Override
    public void init() {
        PodsServiceExecutor.INSTANCE.initExecutor();
    }

    @Override
    public void destroy() {
        PodsServiceExecutor.INSTANCE.destroyExecutor();
    }

    @Override
    public void addListener(IThingTtsListener listener) {
        PodsServiceExecutor.INSTANCE.addDpsChangedListener(listener);
    }

    @Override
    public void removeListener(IThingTtsListener listener) {
        PodsServiceExecutor.INSTANCE.removeDpsChangedListener(listener);
    }

    @Override
    public void speak(TtsType type, String content) {
        PodsServiceExecutor.INSTANCE.ttsSpeaker(type, content);
    }

    @Override
    public void setEnglishLanguage() {
        // Changes the language only when the engine's current language is not English.
        PodsServiceExecutor.INSTANCE.findMulLangErrorSetEn();
    }
}
