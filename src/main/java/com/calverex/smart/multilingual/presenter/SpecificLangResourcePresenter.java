/*
 * Presenter for one language's term list. The constructor only builds the model, so the owner must
 * call loadSpecificResources. The tables come back as message 6003, and only the table under
 * langKey becomes rows, one per term key with the term text as subtitle.
 */
package com.calverex.smart.multilingual.presenter;

import android.content.Context;
import android.os.Message;
import android.text.SpannableString;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.multilingual.model.ISpecificResourceMode;
import com.calverex.smart.multilingual.model.ISpecificResourceView;
import com.calverex.smart.multilingual.model.SpecificLangResourceMode;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.Map;

public class SpecificLangResourcePresenter extends BasePresenter {

    private ISpecificResourceView view;
    private ISpecificResourceMode mode;
    private Context context;
    private String langKey;

    public SpecificLangResourcePresenter(Context context, ISpecificResourceView view, String langKey) {
        this.context = context;
        this.view = view;
        this.langKey = langKey;
        // The model posts into this presenter's handler, so its results reach handleMessage.
        mode = new SpecificLangResourceMode(context, mHandler);
    }

    /**
     * Unlike the terms screen, no tag is copied, so rows carry only a title and a subtitle.
     */
    private void fillMenuData(MenuBean menuBean) {
        IMenuBean iMenuBean = new IMenuBean();
        iMenuBean.setTitle(menuBean.getTitle());
        iMenuBean.setSubTitle(menuBean.getSubTitle() != null ? menuBean.getSubTitle().toString() : "");
        menuBean.setData(iMenuBean);
    }


    private ArrayList<MenuBean> buildMenuBeans(Map<String, Map<String, String>> terms) {
        ArrayList<MenuBean> beans = new ArrayList<>();
        if (terms != null) {
            Map<String, String> map = terms.get(langKey);
            // An unknown langKey or a missing table gives an empty list rather than an error.
            if (map != null) {
                String[] keys = map.keySet().toArray(new String[map.keySet().size()]);
                for (int i = 0; i < keys.length; i++) {
                    MenuBean bean = new MenuBean();
                    String key = keys[i];
                    bean.setTitle(key);
                    // The value is cast to String and wrapped: a key greeting mapping to Hello
                    // becomes a row titled greeting with subtitle Hello.
                    bean.setSubTitle(new SpannableString((String) map.get(key)));
                    fillMenuData(bean);
                    beans.add(bean);
                }
            }
        }
        return beans;
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 6003:
                Result result = (Result) msg.obj;
                final Map<String, Map<String, String>> terms = (Map<String, Map<String, String>>) result.obj;
                view.showSpecificResources(buildMenuBeans(terms));
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }


    public void loadSpecificResources() {
        mode.loadSpecificResources();
    }


}
