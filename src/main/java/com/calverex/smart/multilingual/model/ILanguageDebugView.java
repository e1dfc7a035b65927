/*
 * View contract for the language debug screen. It receives the language list and is told to stop
 * its loading indicator after a download or an error.
 */
package com.calverex.smart.multilingual.model;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.multilingual.bean.LanguageBean;

import java.util.List;

public interface ILanguageDebugView extends IView {
    public void showLanguages(List<LanguageBean> list);

    public void hideLoading();
}
