/*
 * Base IPushSpec that turns a PushCenterBean into a CommonMeta for display. For title, content,
 * intent and media, parser asks the given spec for an override and falls back to the bean's own
 * data when the override is null. The defaults below return null, so a subclass that overrides
 * none of them shows the bean's data as it is. Subclasses still have to supply setMessageType and
 * onReceive.
 */
package com.tuya.smart.pushcenter.spec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.pushcenter.bean.Media;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.tuya.smart.pushcenter.error.PushErrorCodeEnum;
import com.tuya.smart.pushcenter.error.PushExceptionStatHelper;
import com.calverex.smart.pushcenter.meta.CommonMeta;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import com.calverex.smart.api.MicroContext;

public abstract class AbstractPushSpec implements IPushSpec {
    private static final String TAG = "PUSH-AbstractPushSpec";

    @Override
    public CommonMeta parser(Object object, IPushSpec spec) {
        // Input that is not a PushCenterBean yields this empty CommonMeta rather than null; only a
        // bean paired with a null spec returns null.
        CommonMeta meta = new CommonMeta();

        if (object instanceof PushCenterBean) {
            if (spec == null) {
                return null;
            }
            // Each override is called twice, once to test it and once to use it, so it should
            // return the same value on both calls.
            if (spec.setMessageTitle() != null) {
                meta.setTitle(spec.setMessageTitle());
            } else {
                meta.setTitle(((PushCenterBean) object).getTitle());
            }
            if (spec.setMessageContent() != null) {
                meta.setContent(spec.setMessageContent());
            } else {
                L.i(TAG, "push content");
                meta.setContent(((PushCenterBean) object).getContent());
            }
            if (spec.setIntent() != null) {
                meta.setIntent(spec.setIntent());
            } else {
                PushCenterBean pushBean = (PushCenterBean) object;
                String encodeUrl = ((PushCenterBean) object).getLink();
                // A link in the bean becomes a router intent; a null or empty link routes to the
                // message center instead.
                if (!TextUtils.isEmpty(encodeUrl)) {
                    String realUrl = encodeUrl;
                    try {
                        // Links arrive URL-encoded; decoding turns "a%3Fb%3D1" into "a?b=1" and
                        // turns any '+' into a space.
                        realUrl = URLDecoder.decode(encodeUrl, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        L.e(TAG, e.getMessage());
                        Map<String, String> extras = new HashMap<>(1);
                        extras.put("msgId", pushBean.getMsgId());
                        PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110001.getErrorCode(), e.getMessage(), extras);
                    }
                    // setPackage limits this implicit router action to components of this app.
                    Intent intent = new Intent("com.tuya.smart.action.router");
                    intent.putExtra("url", realUrl);
                    // The bundle repeats the bean's fields for the routed screen; its "link" holds
                    // the encoded value, while "url" holds the decoded one.
                    Bundle thoseParams = new Bundle();
                    thoseParams.putString("messageType", pushBean.getMessageType());
                    thoseParams.putString("msgId", pushBean.getMsgId());
                    thoseParams.putString("title", pushBean.getTitle());
                    thoseParams.putString("content", pushBean.getContent());
                    thoseParams.putString("timestamp", pushBean.getTimestamp());
                    thoseParams.putString("devId", pushBean.getDevId());
                    thoseParams.putString("link", pushBean.getLink());
                    intent.putExtra("params", thoseParams);
                    intent.setPackage(MicroContext.getApplication().getPackageName());
                    meta.setIntent(intent);
                } else {
                    Intent intent = new Intent("com.tuya.smart.action.router");
                    intent.putExtra("url", "syteNo://messageCenter");
                    intent.setPackage(MicroContext.getApplication().getPackageName());
                    meta.setIntent(intent);
                }
            }

            if (spec.setMedia() != null) {
                meta.setPlayMedia(spec.setMedia());
            } else {
                // The default media copies the bean's shake, wake-screen and sound settings.
                Media media = new Media();
                media.setShake(((PushCenterBean) object).isShake());
                media.setWakeup(((PushCenterBean) object).isWakeScreen());
                media.setSound(((PushCenterBean) object).getSound());
                meta.setPlayMedia(media);
            }

            meta.setTs(((PushCenterBean) object).getTimestamp());
            // The type comes from the spec, not from the bean, so a spec reached through the
            // "common" fallback labels the meta with its own type.
            meta.setType(spec.setMessageType());
            meta.setMessageId(((PushCenterBean) object).getMsgId());
        }
        return meta;
    }

    @Override
    public Intent setIntent() {
        return null;
    }

    @Override
    public String setMessageTitle() {
        return null;
    }

    @Override
    public String setMessageContent() {
        return null;
    }

    @Override
    public int setDisplayType() {
        // Subclasses override this to choose a display type other than 1.
        return 1;
    }

    @Override
    public Media setMedia() {
        return null;
    }

    @Override
    public Context setContext() {
        // Defaults to the application from MicroContext.
        return MicroContext.getApplication();
    }
}
