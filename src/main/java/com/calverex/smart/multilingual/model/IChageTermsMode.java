/*
 * Model contract for loading the term tables that back the terms screen.
 */
package com.calverex.smart.multilingual.model;

import com.calverex.smart.android.mvp.model.IModel;

public interface IChageTermsMode extends IModel {
    public void loadTerms();
}
