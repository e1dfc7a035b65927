package unnamed;

import android.app.Activity;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.social.amazon.bean.AmazonAlexaAuthResult;
import com.tuya.social.amazon.view.IAmazonAlexaAuthView;

/**
 * The Alexa app's account link page's presenter: the user's answer (ACCEPT or DENY) to the skill's
 * request, with the request's values as the Alexa app sent them, goes to the cloud, whose answer is
 * the address to hand back to the Alexa app (its responseUri); a refusal is shown with its message.
 */
public class AmazonAlexaAuthPresenter {
    /** The answer to an Alexa skill's account link request. */
    static final String API_AUTHORIZE = "thing.m.user.alexa.app.link.authorize";

    private final IAmazonAlexaAuthView view;
    private final Business business = new Business();
    /** Set once the page is gone: a late answer is dropped. */
    private boolean destroyed;

    public AmazonAlexaAuthPresenter(Activity activity, IAmazonAlexaAuthView view) {
        this.view = view;
    }

    public void authorize(String skillType, String source, String clientId, String state, String scope,
                          String redirectUri, String decision) {
        ApiParams params = new ApiParams(API_AUTHORIZE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("skillType", skillType);
        params.putPostData("source", source);
        params.putPostData("clientId", clientId);
        params.putPostData("state", state);
        params.putPostData("scope", scope);
        params.putPostData("redirectUri", redirectUri);
        params.putPostData("decision", decision);
        business.asyncRequest(params, AmazonAlexaAuthResult.class, new Business.ResultListener<AmazonAlexaAuthResult>() {
            @Override
            public void onSuccess(BusinessResponse response, AmazonAlexaAuthResult result, String apiName) {
                if (destroyed) {
                    return;
                }
                view.showAuthError(result == null ? null : result.getResponseUri());
            }

            @Override
            public void onFailure(BusinessResponse response, AmazonAlexaAuthResult result, String apiName) {
                if (destroyed) {
                    return;
                }
                view.showAuthResult(response.getErrorCode(), response.getErrorMsg());
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
        business.onDestroy();
    }
}
