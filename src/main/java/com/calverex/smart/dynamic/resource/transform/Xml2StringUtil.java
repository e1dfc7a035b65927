/*
 * Unescapes XML text with one shared translator built once in the static initializer. It handles
 * the named entities for quote, ampersand, angle brackets and apostrophe, plus decimal and hex
 * numeric entities.
 */
package com.calverex.smart.dynamic.resource.transform;

import org.apache.commons.lang3.text.translate.AggregateTranslator;
import org.apache.commons.lang3.text.translate.CharSequenceTranslator;
import org.apache.commons.lang3.text.translate.EntityArrays;
import org.apache.commons.lang3.text.translate.LookupTranslator;
import org.apache.commons.lang3.text.translate.NumericEntityUnescaper;

public class Xml2StringUtil {

    private static CharSequenceTranslator translator;

    static {
        // 依次处理实体字符和数字实体（&#x..; / &#..;）
        translator = new AggregateTranslator(
                new LookupTranslator(EntityArrays.BASIC_UNESCAPE()),
                new LookupTranslator(EntityArrays.APOS_UNESCAPE()),
                new NumericEntityUnescaper()
            );
    }

    /**
     * 将含有逃逸字符的字符串转换为普通字符
     * @param input 需要转换的字符串
     * @return 转换完逃逸字符的字符串
     */
    public static String unescapeXml(final CharSequence input) {
        // This is a single pass in which, at each position, the first translator that matches
        // wins, so "&amp;lt;" becomes "&lt;" and not "<". A null input returns null.
        return translator.translate(input);
    }
}
