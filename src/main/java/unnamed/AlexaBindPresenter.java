package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.social.amazon.bean.AmazonUrlBean;
import com.tuya.social.amazon.view.IAlexaBindView;

/**
 * The Alexa link page's presenter: a link starts by asking the cloud for the Amazon sign-in
 * addresses (the Alexa app's and the web fallback), which the page opens; the code that the sign-in
 * hands back is sent to the cloud, which links the account with the Alexa skill and names the skill.
 */
public class AlexaBindPresenter {
    /** The Amazon sign-in addresses of the account's link (alexaAppUrl, lwaFallbackUrl). */
    static final String API_LINK_URL = "thing.m.user.alexa.link.url.get";
    /** The link made with the sign-in's code; answers the linked skill's name (skillName). */
    static final String API_LINK_BIND = "thing.m.user.alexa.link.bind";

    private final IAlexaBindView view;
    private final Business business = new Business();
    /** Set once the page is gone: a late answer is dropped. */
    private boolean destroyed;

    public AlexaBindPresenter(Context context, IAlexaBindView view) {
        this.view = view;
    }

    public void startLink() {
        ApiParams params = new ApiParams(API_LINK_URL, "1.0");
        params.setSessionRequire(true);
        business.asyncRequest(params, AmazonUrlBean.class, new Business.ResultListener<AmazonUrlBean>() {
            @Override
            public void onSuccess(BusinessResponse response, AmazonUrlBean urls, String apiName) {
                if (destroyed) {
                    return;
                }
                view.openLoginUrl(urls);
            }

            @Override
            public void onFailure(BusinessResponse response, AmazonUrlBean urls, String apiName) {
                if (destroyed) {
                    return;
                }
                view.showBindErrorView();
            }
        });
    }

    public void bindWithCode(String code) {
        view.showBindingProgress();
        ApiParams params = new ApiParams(API_LINK_BIND, "1.0");
        params.setSessionRequire(true);
        params.putPostData("code", code);
        business.asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse response, JSONObject linked, String apiName) {
                if (destroyed) {
                    return;
                }
                view.showBindSuccessView(linked == null ? null : linked.getString("skillName"));
            }

            @Override
            public void onFailure(BusinessResponse response, JSONObject linked, String apiName) {
                if (destroyed) {
                    return;
                }
                view.showBindErrorView();
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
        business.onDestroy();
    }
}
