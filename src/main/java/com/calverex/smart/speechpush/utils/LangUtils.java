/*
 * Supplies two fixed tables of spoken replies keyed by language-region tags such as en-US: one for
 * an utterance that was not understood, one for a refused music or radio request. Both methods
 * cover the same 15 tags, and the regional variants of English, Spanish and French each share one
 * string per language. Each call builds a fresh HashMap, so a caller may modify the returned map
 * without affecting other callers. Looking up a tag outside the 15 returns null.
 */
package com.calverex.smart.speechpush.utils;

import android.annotation.SuppressLint;

import java.util.HashMap;

public class LangUtils {
    /**
     * SuppressLint with all silences every Android lint check for this method.
     */
    @SuppressLint("all")
    public static HashMap<String, String> getNotUnderstoodMessages() {
        // Five English, three Spanish and two French tags, plus one tag each for German, Hindi,
        // Italian, Japanese and Portuguese, give the 15 entries.
        HashMap<String, String> map = new HashMap<>();
        map.put("en-US", "Sorry,I can not understand what you mean");
        map.put("en-AU", "Sorry,I can not understand what you mean");
        map.put("en-CA", "Sorry,I can not understand what you mean");
        map.put("en-GB", "Sorry,I can not understand what you mean");
        map.put("en-IN", "Sorry,I can not understand what you mean");
        map.put("es-ES", "Lo siento, no puedo entender a que te refieres");
        map.put("es-MX", "Lo siento, no puedo entender a que te refieres");
        map.put("es-US", "Lo siento, no puedo entender a que te refieres");
        map.put("fr-CA", "Désolé, je ne comprends pas ce que tu veux dire");
        map.put("fr-FR", "Désolé, je ne comprends pas ce que tu veux dire");
        map.put("de-DE", "Sorry, ich kann nicht verstehen was du meinst");
        map.put("hi-IN", "क्षमा करें, मैं समझ नहीं पा रहा हूं कि आपका क्या मतलब है");
        map.put("it-IT", "Scusa, non riesco a capire cosa intendi");
        map.put("ja-JP", "すみません,どういう意味かわかりません");
        map.put("pt-BR", "Desculpe, eu não consigo entender o que você quer dizer");
        return map;
    }

    @SuppressLint("all")
    public static HashMap<String, String> getMusicUnsupportedMessages() {
        // The keys mirror getNotUnderstoodMessages exactly, so a tag found in one table is also
        // found in the other.
        HashMap<String, String> map = new HashMap<>();
        map.put("en-US", "Sorry.Music and radio playback are not supported on this device.");
        map.put("en-AU", "Sorry.Music and radio playback are not supported on this device.");
        map.put("en-CA", "Sorry.Music and radio playback are not supported on this device.");
        map.put("en-GB", "Sorry.Music and radio playback are not supported on this device.");
        map.put("en-IN", "Sorry.Music and radio playback are not supported on this device.");
        map.put("es-ES", "Lo sentimos, la reproducción de radio y música no es compatible con este dispositivo.");
        map.put("es-MX", "Lo sentimos, la reproducción de radio y música no es compatible con este dispositivo.");
        map.put("es-US", "Lo sentimos, la reproducción de radio y música no es compatible con este dispositivo.");
        map.put("fr-CA", "Désolé, la musique et la lecture radio ne sont pas prises en charge sur cet appareil");
        map.put("fr-FR", "Désolé, la musique et la lecture radio ne sont pas prises en charge sur cet appareil");
        map.put("de-DE", "Tut mir leid. Musik- und Radiowiedergabe werden auf diesem Gerät nicht unterstützt.");
        map.put("hi-IN", "क्षमा करें, इस उपकरण पर संगीत और रेडियो प्लेबैक समर्थित नहीं हैं");
        map.put("it-IT", "Spiacenti, la riproduzione di musica e radio non è supportata su questo dispositivo");
        map.put("ja-JP", "申し訳ありませんが,音楽とラジオの再生はこのデバイスではサポートされていません");
        map.put("pt-BR", "Desculpe, a reprodução de música e rádio não é compatível com este dispositivo");
        return map;
    }
}
