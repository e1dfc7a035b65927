/*
 * Presenter for the terms screen. On construction it asks ChageTermsMode to load the term tables
 * and receives them back on its handler as message 6002. It turns each language code into a menu
 * row titled with the language's type and subtitled with its term count. Tapping a row routes to
 * the specific_lang_resource page with the row's title, count and code in a bundle.
 */
package com.calverex.smart.multilingual.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.multilingual.bean.LanguageBean;
import com.calverex.smart.multilingual.model.ChageTermsMode;
import com.calverex.smart.multilingual.model.IChageTermsMode;
import com.calverex.smart.multilingual.model.IChageTermsView;
import com.calverex.smart.multilingual.utils.Constant;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.Map;

public class ChageTermsPresenter extends BasePresenter {

    private IChageTermsView view;
    private IChageTermsMode mode;
    private Context context;

    public ChageTermsPresenter(Context context, IChageTermsView view) {
        this.context = context;
        this.view = view;
        // The model is given this presenter's handler, so its results arrive in handleMessage.
        mode = new ChageTermsMode(context, mHandler);
        // Loading starts in the constructor, so the view must be ready to receive showTerms as
        // soon as the presenter exists.
        loadTerms();
    }

    /**
     * Copies tag, title and subtitle into a new IMenuBean attached as the row's data; a null
     * subtitle becomes an empty string.
     */
    private void fillMenuData(MenuBean menuBean) {
        IMenuBean iMenuBean = new IMenuBean();
        iMenuBean.setTag(menuBean.getTag());
        iMenuBean.setTitle(menuBean.getTitle());
        iMenuBean.setSubTitle(menuBean.getSubTitle() != null ? menuBean.getSubTitle().toString() : "");
        menuBean.setData(iMenuBean);
    }

    private ArrayList<MenuBean> buildMenuBeans(Map<String, Map<String, String>> terms) {
        ArrayList<MenuBean> beans = new ArrayList<>();
        if (terms != null) {
            // Row order follows whatever order the map's key set iterates in.
            String[] codes = terms.keySet().toArray(new String[terms.keySet().size()]);
            for (int i = 0; i < codes.length; i++) {
                String code = codes[i];
                Map<String, String> map = terms.get(code);
                MenuBean bean = new MenuBean();
                LanguageBean languageBean = Constant.getLanguageByCode(code);
                // A code with no entry in Constant gets an empty title, but its row is still
                // shown.
                if (languageBean != null)
                    bean.setTitle(languageBean.getType());
                else
                    bean.setTitle("");
                bean.setTag(code);
                // The subtitle is the number of terms: a code mapping to 12 entries reads 12, and
                // a null table reads 0.
                bean.setSubTitle(new SpannableString(map != null ? Integer.toString(map.size()) : "0"));
                fillMenuData(bean);
                bean.setUri("specific_lang_resource");
                // Works only after fillMenuData, which creates the data object this call writes
                // to.
                bean.getData().setClick("1");
                beans.add(bean);
            }
        }
        return beans;
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 6002:
                Result result = (Result) msg.obj;
                // Unchecked cast that relies on the model posting a map of maps under this code.
                final Map<String, Map<String, String>> terms = (Map<String, Map<String, String>>) result.obj;
                view.showTerms(buildMenuBeans(terms));
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }


    public void loadTerms() {
        mode.loadTerms();
    }


    public void openSpecificResource(MenuBean menuBean) {
        if(menuBean!= null){
            final String uri = menuBean.getUri();
            Bundle bundle = new Bundle();
            bundle.putString("language_type",menuBean.getTitle());
            // The subtitle holds the count set in buildMenuBeans, so language_num carries that
            // count as text.
            bundle.putString("language_num",menuBean.getSubTitle().toString());
            bundle.putString("language_code",menuBean.getTag());
            // Navigates with the bundle attached to the fixed specific_lang_resource path.
            UrlRouter.execute(UrlRouter.makeBuilder(context,"specific_lang_resource").putExtras(bundle));
        }
    }


}
