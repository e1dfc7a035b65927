/*
 * Builds and shows a horizontal bottom-sheet share panel whose rows come from the
 * share_platform_list pack config, with TikTok rows gated by region, content type and a client
 * key. init first lets ShareHelper enable the configured platforms, then trims the held platform
 * list to those with a non-empty configured value. share inflates the panel, builds one
 * ShareUIData for each platform that has an icon and binds them through a single ShareWayDelegate.
 * A tap on an other or tiktok row reports to the caller's callback and then dismisses the sheet
 * after a delay. Custom icons set with setIcon win over the theme-based defaults.
 */
package com.calverex.smart.international.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calverex.ExtendShareCallback;
import com.calverex.share.api.SharePanelCallback;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.international.share.adapter.ShareWayDelegate;
import com.calverex.smart.international.share.data.ShareUIData;
import com.calverex.smart.international.share.listener.ShareItemClickListener;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.manager.RecyclerViewManager;
import com.calverex.fenrira.rn_share_api.SharePlatform;
import com.calverex.utilscore.config.ThingAppConfig;
import com.calverex.utilscore.config.ThingRegionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 分享代理类
 */
public enum ThingShare {
    /**
     * Single enum constant, so the icon map and the platform list are shared by every caller.
     */
    INSTANCE;

    /**
     * Keys compare by platform type only, so an icon set for one tiktok entry matches any entry of
     * that type.
     */
    private final Map<InternationalSharePlatform, Integer> iconMap = new HashMap<>();
    private final ArrayList<com.calverex.fenrira.rn_share_api.SharePlatform> sharePlatforms = new ArrayList<>();
    private OnCopyListener copyListener;

    /**
     * ShareHelper setup runs first, so TikTok is initialised before the platform list is filtered
     * against the same map.
     */
    public void init(@NonNull Activity context, @NonNull Map<com.calverex.fenrira.rn_share_api.SharePlatform, String> sharePlatformList) {
        ShareHelper.getInstance().setupPlatforms(context, sharePlatformList);
        updateSharePlatforms(sharePlatformList);
    }

    public void setOnCopyListener(OnCopyListener copyListener) {
        this.copyListener = copyListener;
    }

    public ThingShare setIcon(InternationalSharePlatform platform, int iconRes) {
        iconMap.put(platform, iconRes);
        return this;
    }

    /**
     * A null or empty list is ignored and the previous platforms are kept; returns this for
     * chaining.
     */
    public ThingShare setSharePlatforms(ArrayList<com.calverex.fenrira.rn_share_api.SharePlatform> sharePlatforms) {
        if (null == sharePlatforms || sharePlatforms.isEmpty()) return this;
        this.sharePlatforms.clear();
        this.sharePlatforms.addAll(sharePlatforms);
        return this;
    }

    public void share(@NonNull Activity activity, @NonNull Integer contentType,
                      @Nullable SharePanelCallback callback) {
        // Defaults the dismiss delay to 500 ms.
        share(activity, contentType, callback, 500);
    }

    public void share(@NonNull Activity activity, @NonNull Integer contentType,
                      @Nullable SharePanelCallback callback, long delay) {

        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.sharePanelStyle);
        BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
        // Opens fully expanded; a zero peek height leaves no partly shown collapsed state.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setPeekHeight(0);

        @SuppressLint("InflateParams") View sharePanel = LayoutInflater.from(activity)
                .inflate(R.layout.sharePanelLayout, null);
        RecyclerView rvPanel = sharePanel.findViewById(R.id.shareRecyclerViewId);
        rvPanel.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        List<ShareUIData> shareUIDataList = buildShareItems(contentType);

        List<BaseUIDelegate> baseUIDelegates =
                createDelegates(activity, (View view, InternationalSharePlatform platform) -> {
                    if (callback == null) {
                        return;
                    }
                    String platformType = platform.getType();
                    switch (platformType) {
                        case "other":
                            callback.callback(platform.getType(), true);
                            dismissDelayed(view, dialog, delay);
                            break;
                        // Reports whether TikTok is installed as the selection result, schedules
                        // the dismissal, then notifies an ExtendShareCallback of the TIKTOK
                        // platform.
                        case "tiktok":
                            boolean hasInstalled = ShareHelper.getInstance().shareTiktok(activity, null);
                            new StringBuilder().append("share hasInstalled: ")
                                    .append(hasInstalled);
                            callback.callback(platform.getType(), hasInstalled);
                            dismissDelayed(view, dialog, delay);
                            if (callback instanceof ExtendShareCallback) {
                                ((ExtendShareCallback) callback).onPlatformShare(com.calverex.fenrira.rn_share_api.SharePlatform.TIKTOK);
                            }
                            break;
                    }
                });
        setupRecyclerView(rvPanel, baseUIDelegates, shareUIDataList);

        dialog.setContentView(sharePanel);
        dialog.show();
    }

    /**
     * Dismisses through the tapped view's message queue after delay milliseconds, so the callback
     * has already run before the sheet closes.
     */
    private void dismissDelayed(View view, BottomSheetDialog dialog, long delay) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, delay);
    }

    private void setupRecyclerView(RecyclerView recyclerView, List<BaseUIDelegate> baseUIDelegates, List<ShareUIData> dataList) {
        RecyclerViewManager recyclerViewManager = new RecyclerViewManager();
        recyclerViewManager.bindRecyclerView(recyclerView, baseUIDelegates, recyclerView.getLayoutManager());
        // The manager receives a read-only view, so it cannot change the list built for this
        // panel.
        recyclerViewManager.setData(Collections.unmodifiableList(dataList));
    }

    /**
     * One ShareWayDelegate renders every row and forwards taps to the listener.
     */
    private List<BaseUIDelegate> createDelegates(Context context, ShareItemClickListener listener) {
        final List<BaseUIDelegate> delegates = new ArrayList<>();
        ShareWayDelegate positiveDelegate = new ShareWayDelegate(context, listener);
        delegates.add(positiveDelegate);
        return delegates;
    }

    /**
     * Each configured platform becomes a row only if it passes the region check and resolves a
     * non-zero icon.
     */
    private List<ShareUIData> buildShareItems(Integer contentType) {
        final List<ShareUIData> shareItems = new ArrayList<>();
        List<InternationalSharePlatform> platforms = loadSharePlatforms();
        for (InternationalSharePlatform platform : platforms) {
            if ("tiktok".equals(platform.getType())) {
                // The region is checked first, so outside the international region TikTok never
                // shows, even with a custom icon.
                if (ThingRegionEnum.INTERNATION != ThingAppConfig.getRegion()) continue;
            }
            Integer actualIconResId = null;
            Integer customIconResId = iconMap.get(platform);
            // A custom icon of 0 counts as unset and falls back to the default.
            if (customIconResId != null && customIconResId != 0) {
                actualIconResId = customIconResId;
            } else {
                actualIconResId = getDefaultIconRes(contentType, platform);
            }
            // Platforms with no icon, such as unknown types without a custom icon, get no row.
            if (actualIconResId == null || actualIconResId == 0) continue;
            if ("tiktok".equals(platform.getType())) {
                shareItems.add(new ShareUIData(platform, actualIconResId, R.string.tiktokShareLabelRes));
            } else {
                shareItems.add(new ShareUIData(platform, actualIconResId, R.string.shareLabelRes));
            }
        }
        return shareItems;
    }

    /**
     * Chooses the dark or light drawable by whether the theme's B6 color is dark; tiktok also
     * needs content-type support and a client key, and any other type yields null.
     */
    private Integer getDefaultIconRes(Integer contentType, InternationalSharePlatform platform) {
        switch (platform.getType()) {
            case "other":
                return ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB6()) ?
                        R.drawable.otherIconDarkRes : R.drawable.otherIconLightRes;
            case "tiktok":
                new StringBuilder().append("getDefaultIconRes isSupportedForPlatform: ")
                        .append(isSupportedForPlatform(platform.getType(), contentType));
                new StringBuilder().append("getDefaultIconRes checkTiktokClientKey: ").append(checkTiktokClientKey());
                // contentType is unboxed for isSupportedForPlatform, so it must not be null.
                if (isSupportedForPlatform(platform.getType(), contentType) && (checkTiktokClientKey())) {
                    return ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB6()) ?
                            R.drawable.tiktokIconDarkRes : R.drawable.tiktokIconLightRes;
                }
                return null;
            default:
                return null;
        }
    }

    /**
     * True only when the pack config holds a non-empty tiktokClientKey string; its content is not
     * inspected.
     */
    private Boolean checkTiktokClientKey() {
        String jsonData = PackConfig.getString("tiktokClientKey", "");
        new StringBuilder().append("tiktokClientKey jsonData: ").append(jsonData);
        if (null == jsonData || jsonData.isEmpty()) return false;
        return true;
    }

    /**
     * Re-reads the platform config and returns true if any entry of this type lists the mapped
     * content type; for example, contentType 0 maps to 2, so content_type "1,2" matches while "1"
     * does not.
     */
    private boolean isSupportedForPlatform(String platformType, int contentType) {
        List<InternationalSharePlatform> platforms = loadSharePlatforms();
        for (int i = 0; i < platforms.size(); i++) {
            InternationalSharePlatform platform = platforms.get(i);
            if (platform.getType().equals(platformType)) {
                Integer result = mapContentType(contentType);
                if (result == null) continue;
                if (platform.getContentTypes().contains(result)) {
                    return true;
                }
            }
        }
        return false;
    }

    // 将分享内容类型转换为配置中 content_type 的取值
    private Integer mapContentType(int contentTypeCode) {
        // Only codes 0 and 1 map, to 2 and 1 respectively; any other code gives null and never
        // matches.
        switch (contentTypeCode) {
            case 0:
                return 2;
            case 1:
                return 1;
            default:
                return null;
        }
    }

    /**
     * Platform entry from config, holding its type string and the content types it accepts;
     * equality and hash use only the type.
     */
    public static class InternationalSharePlatform {
        public InternationalSharePlatform(List<Integer> contentTypes, String type) {
            this.contentTypes = contentTypes;
            this.type = type;
        }

        private List<Integer> contentTypes;
        private String type;

        public List<Integer> getContentTypes() {
            return contentTypes;
        }

        public String getType() {
            return type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof InternationalSharePlatform)) return false;
            return TextUtils.equals(type, ((InternationalSharePlatform) o).type);
        }

        @Override
        public int hashCode() {
            return type != null ? type.hashCode() : 0;
        }
    }

    /**
     * Seeds TIKTOK when nothing is held, then keeps only platforms whose map value is non-empty;
     * for example, an empty list with {TIKTOK:"key"} becomes [TIKTOK], and with an empty map it
     * becomes [].
     */
    private void updateSharePlatforms(Map<com.calverex.fenrira.rn_share_api.SharePlatform, String> sharePlatformList) {
        if (sharePlatforms.isEmpty()) {
            sharePlatforms.add(com.calverex.fenrira.rn_share_api.SharePlatform.TIKTOK);
        }
        if (sharePlatformList == null) {
            sharePlatformList = new HashMap<>();
        }
        ArrayList<com.calverex.fenrira.rn_share_api.SharePlatform> validSharePlatforms = new ArrayList<>();
        for (SharePlatform sharePlatform : sharePlatforms) {
            if (sharePlatformList.containsKey(sharePlatform) &&
                    (!TextUtils.isEmpty(sharePlatformList.get(sharePlatform)))) {
                validSharePlatforms.add(sharePlatform);
            }
        }
        sharePlatforms.clear();
        sharePlatforms.addAll(validSharePlatforms);
    }


    /**
     * Expects the config value to be a JSON object whose share_platform_list array holds objects
     * with a type and a comma-separated content_type; an empty config, a missing key or any parse
     * exception gives an empty list.
     */
    private List<InternationalSharePlatform> loadSharePlatforms() {
        String jsonData = PackConfig.getString("share_platform_list", "");
        new StringBuilder().append("Share platform jsonData: ").append(jsonData);
        if (null == jsonData || jsonData.isEmpty()) return new ArrayList<>();

        try {
            JSONObject root = JSON.parseObject(jsonData);
            if (!root.containsKey("share_platform_list")) return new ArrayList<>();

            JSONArray array = root.getJSONArray("share_platform_list");
            List<InternationalSharePlatform> platforms = new ArrayList<>();

            for (int i = 0; i < array.size(); i++) {
                JSONObject platformObj = array.getJSONObject(i);
                List<Integer> contentTypes = new ArrayList<>();
                String joinedTypes = platformObj.getString("content_type");

                if (joinedTypes != null && !joinedTypes.isEmpty()) {
                    // Parts are not trimmed, so "1, 2" logs an error for " 2" and keeps only 1.
                    String[] typeArray = joinedTypes.split(",");
                    for (String type : typeArray) {
                        try {
                            contentTypes.add(Integer.parseInt(type));
                        } catch (NumberFormatException e) {
                            L.e("ThingShare", "Number format error in content_type: " + e);
                        }
                    }
                }
                // An entry without content_type is still added with an empty list, so it never
                // passes the content-type check.
                platforms.add(new InternationalSharePlatform(contentTypes, platformObj.getString("type")));
            }
            return platforms;
        } catch (Exception e) {
            L.e("ThingShare", "JSON parse error: " + e);
            return new ArrayList<>();
        }
    }

    public interface OnCopyListener {
    }
}
