package unnamed;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

/**
 * The feedback service's cloud calls. The help centre's tickets (thing.m.feedback.ticket.*: whether a
 * new feedback goes to the help centre as a ticket, whether the help centre is up, and opening a
 * ticket for a device, which answers the ticket's number) and a plain add (thing.m.feedback.add, as the
 * add screen sends it).
 */
public class FeedbackRequest extends Business {

    public void queryFeedbackEnabled(ResultListener<Boolean> listener) {
        asyncRequestBoolean(params("thing.m.feedback.ticket.enable"), listener);
    }

    public void queryFeedbackStatus(ResultListener<Boolean> listener) {
        asyncRequestBoolean(params("thing.m.feedback.ticket.status"), listener);
    }

    public void sendFeedback(String region, String uuid, String categorieCode, ResultListener<String> listener) {
        ThingApiParams params = params("thing.m.feedback.ticket.create");
        params.putPostData("region", region);
        params.putPostData("uuid", uuid);
        params.putPostData("hdId", categorieCode);
        asyncRequest(params, String.class, listener);
    }

    public void submitFeedback(String hdId, String content, String contact, ResultListener<String> listener) {
        ThingApiParams params = params("thing.m.feedback.add");
        params.putPostData("hdId", hdId);
        params.putPostData("content", content);
        params.putPostData("contact", contact);
        asyncRequest(params, String.class, listener);
    }

    private static ThingApiParams params(String apiName) {
        ThingApiParams params = new ApiParams(apiName, "1.0");
        params.setSessionRequire(true);
        return params;
    }
}
