/*
 * Wraps a list of LanguageBean entries in one field. toString prints the list through each entry's
 * own toString, and a null list prints as null.
 */
package com.calverex.smart.multilingual.bean;

import java.util.List;

public class LanguageOuterBean {
    private List<LanguageBean> mult_language;

    public List<LanguageBean> getMult_language() {
        return mult_language;
    }

    public void setMult_language(List<LanguageBean> mult_language) {
        this.mult_language = mult_language;
    }

    @Override
    public String toString() {
        return "LanguageOuterBean{" +
                "mult_language=" + mult_language +
                '}';
    }
}
