package com.calverex.smart.pods.tts;

/**
 * The earphone speaker's text-to-speech service, as ThingTtsService implements it and
 * ThingTtsOperateManager calls it.
 */
public interface IThingTtsService {

    void init();

    void destroy();

    void addListener(IThingTtsListener listener);

    void removeListener(IThingTtsListener listener);

    void speak(TtsType type, String content);

    void setEnglishLanguage();
}
