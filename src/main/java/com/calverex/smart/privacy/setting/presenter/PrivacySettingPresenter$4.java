/*
 * Colors each bound spacer row with the same color resource that buildUiItems gives empty_space
 * beans, so the background is set again on every bind.
 */
package com.calverex.smart.privacy.setting.presenter;

import com.calverex.smart.base.R;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.plug.empty.EmptyBean;
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder;

class PrivacySettingPresenter$4 implements BaseUIDelegate.HolderViewListener<EmptyViewHolder, EmptyBean> {
    @Override // com.calverex.smart.uispec.list.delegate.BaseUIDelegate.HolderViewListener
    public void onBind(EmptyViewHolder emptyViewHolder, EmptyBean emptyBean) {
        emptyViewHolder.itemView.setBackgroundResource(R.color.h);
    }
}
