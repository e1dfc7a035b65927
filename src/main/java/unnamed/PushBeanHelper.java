package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.pushcenter.bean.PushCenterBean;

import java.net.URLDecoder;

/**
 * A push as the router takes it: toRouteParams gives its fields as the route's parameters (the keys that the
 * push centre's own router intent carries), openLink opens its link through the router with them, for a
 * push that came through the system's push channel rather than the app's own link.
 */
public final class PushBeanHelper {

    private PushBeanHelper() {
    }

    public static Bundle toRouteParams(PushCenterBean bean) {
        Bundle params = new Bundle();
        params.putString("messageType", bean.getMessageType());
        params.putString("msgId", bean.getMsgId());
        params.putString("title", bean.getTitle());
        params.putString("content", bean.getContent());
        params.putString("timestamp", bean.getTimestamp());
        params.putString("devId", bean.getDevId());
        params.putString("link", bean.getLink());
        return params;
    }

    public static void openLink(PushCenterBean bean) {
        String link = bean.getLink();
        if (TextUtils.isEmpty(link)) {
            return;
        }
        try {
            link = URLDecoder.decode(link, "UTF-8");
        } catch (Exception e) {
            // the link is opened as it came
        }
        UrlRouter.open(MicroContext.getApplication(), link, toRouteParams(bean));
    }
}
