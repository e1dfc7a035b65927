/*
 * Binds image attributes onto a MistNode after the shared ViewAttrBind binding has run. onBindData
 * may skip hidden nodes, then setImageView chooses between an "image" map handled by parseImage
 * and a plain "src" string handled by loadSrcImage. On both routes a source containing "@" goes to
 * loadLocalResource, which sets a drawable directly. Everything else goes to ImageLoader after the
 * node is told which source is starting to load.
 */
package com.tuya.android.mist.core.bind.viewbind;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.TemplateContext;
import com.tuya.android.mist.core.Actor;
import com.tuya.android.mist.core.MistNode;
import com.tuya.android.mist.util.ImageLoader;
import com.tuya.android.mist.util.KbdLog;

import java.util.Map;

public class ImageViewAttrBind extends ViewAttrBind {

    @Override
    public void onBindData(Env env, TemplateContext info, MistNode node, Map<String, Object> attributes, Actor currentActor) {
        super.onBindData(env, info, node, attributes, currentActor);
        // Only the exact string "true" enables skipping; when it is set, a node that is not
        // VISIBLE gets no image load.
        boolean needSkipInvisible = attributes.containsKey("skipInvisible") && "true".equals(attributes.get("skipInvisible"));
        if (node == null) {
            return;
        }
        if(needSkipInvisible && node.getVisibility() != View.VISIBLE) {
            return;
        }
        setImageView(env,node, currentActor, attributes);
    }

    private void setImageView(Env env, MistNode node, Actor actor, Map<String, Object> attributes) {
        if (attributes != null) {
            // An "image" map takes precedence; "src" is read only when no "image" key exists.
            if (attributes.containsKey("image")) {
                Object imageDatas = attributes.get("image");
                parseImage(env,node, imageDatas, actor);
            } else if (attributes.containsKey("src")) {
                loadSrcImage(env, node, attributes);
            }
        }
    }

    private void loadSrcImage(Env env, MistNode node, Map<String, Object> attributes) {
        // 未找到Image属性
        String src = getStringValue(node.getContext(), "src", attributes);
        if (!TextUtils.isEmpty(src) && src.contains("@")) {
            loadLocalResource(env, node, src);
            return;
        }
        node.onStartLoadImageDrawable(src);
        // This route passes no default image and no size, and uses a fixed business tag instead of
        // the bizId fallback chain in parseImage.
        ImageLoader.loadOriginImage(env, node, src, null, 0, 0, null, null,"O2O_home");
    }

    private void parseImage(Env env, MistNode node, Object image, Actor currentActor) {
        // Expects a Map that may hold src, def, bizId, width and height.
        Map imageDataMap = (Map) image;
        if (imageDataMap == null) {
            KbdLog.d("imageMap is null");
            return;
        }
        Context context = node.getContext();
        // bizId
        String bizId = getStringValue(context, "bizId", imageDataMap);
        if (TextUtils.isEmpty(bizId)) {
            if (env != null) {
                bizId = env.bizCode;
            }
        }
        if (TextUtils.isEmpty(bizId)) {
            bizId = "MIST";
        }
        // 跳过后续，本地加载图片
        String src = getStringValue(context, "src", imageDataMap);
        if (!TextUtils.isEmpty(src) && src.contains("@")) {
            loadLocalResource(env, node, src);
            return;
        }

        // 图片加载失败，默认图片
        String def = getStringValue(context, "def", imageDataMap);

        // src和def都为空时，资源id设为0
        if (TextUtils.isEmpty(src) && TextUtils.isEmpty(def)) {
            // With neither a source nor a default, no load starts and the node gets resource id 0
            // instead.
            node.setImageResource(0);
            return;
        }

        node.onStartLoadImageDrawable(src);

        // 宽度高度
        int width = getPixelValue(context, "width", imageDataMap);
        int height = getPixelValue(context, "height", imageDataMap);
        // A positive width and height request a load at that size; if either is zero or less, the
        // original image is loaded, with the raw values still passed along.
        if (width > 0 && height > 0) {
            //设置了width和height,那就应该按照width和height读取图片
            ImageLoader.loadImage(env, node, src, def, width, height, false, null, null,bizId);
        } else {
            ImageLoader.loadOriginImage(env, node, src, def, width, height, null, null,bizId);
        }

    }

    private void loadLocalResource(Env env, MistNode node, String src) {
        Drawable drawable = ImageLoader.loadLocalImage(env, node, src, false, false);
        node.setImageDrawable(drawable);
    }

    private boolean isAlwaysShow(Context context, Map<String, Object> attributes) {
        return "always".equals(getStringValue(context, "visibility", attributes));
    }
}
