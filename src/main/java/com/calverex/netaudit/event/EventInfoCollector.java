/*
 * Singleton that gathers context about what the user is looking at, so outgoing events can be
 * stamped with it. onPageEnter is expected on each activity entry: it clears the shared EventBean,
 * pushes the activity name onto a page history, and for panel pages captures a PanelBean from the
 * intent extras. recordUri feeds a separate history of request URLs, which becomes the Uri of the
 * next panel page that does not carry its own. buildEvent and getExtra hand out the same EventBean
 * and map instances on every call, so callers see any later changes to them.
 */
package com.calverex.netaudit.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.android.base.provider.ApiUrlProvider;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class EventInfoCollector {

    /**
     * A single EventBean is reused and mutated for every page and event rather than created per
     * call.
     */
    private EventBean eventBean = new EventBean();
    private String urlHostKey = "url_host";
    private String url;
    /**
     * The map returned by getExtra; reset clears it and getExtra overwrites its "panelStack"
     * entry.
     */
    private HashMap<String, Object> extraMap = new HashMap<>(2);
    private String lastUri;

    /**
     * Holder-class idiom: INSTANCE is created on the first getInstance call, and class
     * initialisation guarantees that happens once.
     */
    private static class InstanceHolder {
        public static final EventInfoCollector INSTANCE = new EventInfoCollector();
    }

    public static EventInfoCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }
    /**
     * 页面堆栈 最多记录三个页面
     */
    private final Stack<String> pageStack = new Stack<String>() {
        private static final long serialVersionUID = 1L;

        @Override
        public String push(String object) {
            // When full, the oldest entry at index 0 is dropped before pushing, so only the three
            // most recent remain; pushing D onto [A,B,C] gives [B,C,D].
            if (size() == 3)
                removeElementAt(0);
            return super.push(object);
        }
    };
    /**
     * uri堆栈
     */
    private final Stack<String> uriStack = new Stack<String>() {
        private static final long serialVersionUID = 1L;

        @Override
        public String push(String object) {
            if (size() == 3)
                removeElementAt(0);
            return super.push(object);
        }
    };

    /**
     * 面板对象堆栈
     */
    private final Stack<PanelBean> panelStack = new Stack<PanelBean>() {
        private static final long serialVersionUID = 1L;

        @Override
        public PanelBean push(PanelBean object) {
            if (size() == 3)
                removeElementAt(0);
            return super.push(object);
        }
    };


    /**
     * Copies the panel history oldest first into a new list, so later pushes do not alter what the
     * caller received; an empty stack yields an empty list.
     */
    private List<PanelBean> getPanelList() {
        List<PanelBean> panelList = new ArrayList<>(4);
        if (panelStack.isEmpty())
            return panelList;
        for (int i = 0; i < panelStack.size(); i++) {
            panelList.add(panelStack.get(i));
        }
        return panelList;
    }

    /**
     * Joins the recorded URLs oldest first with "/", so [u1,u2] gives "u1/u2"; no URLs gives "".
     */
    private String buildUriPath() {
        if (uriStack.isEmpty())
            return "";
        StringBuilder builder = new StringBuilder(uriStack.get(0));
        for (int i = 1; i < uriStack.size(); i++) {
            builder.append("/");
            builder.append(uriStack.get(i));
        }
        return builder.toString();
    }

    /**
     * 当前用户的 region code，未登录时取默认 region
     *
     * @return region code
     */
    public static String getRegionCode2() {
        // Falls back to the default region for the app context when no user is logged in.
        User user = ThingHomeSdk.getUserInstance().getUser();
        return user != null ? user.getDomain().getRegionCode() : ApiUrlProvider.getDefaultRegion(MicroContext.b());
    }

    /**
     * Clears each per-event field so values from the previous page do not leak into the next; the
     * page, URI and panel histories are kept.
     */
    private void reset() {
        eventBean.panelInfo = null;
        eventBean.url = null;
        eventBean.source = 0;
        extraMap.clear();
        eventBean.pageStack = null;
        eventBean.extra = null;
        eventBean.domain = null;
        eventBean.type = 0;
        eventBean.ip = null;
        eventBean.currentPage = null;
    }

    public void onPageEnter(Activity activity) {
        reset();
        String simpleName = activity.getClass().getSimpleName();
        pageStack.push(simpleName);
        eventBean.currentPage = simpleName;
        // The source is derived from the activity's simple class name; 1 marks a panel page.
        eventBean.source = EventSourceUtil.getSource(simpleName);
        // 1: panel
        if (eventBean.source == 1) {
            Intent intent = activity.getIntent();
            Bundle extras = intent.getExtras();
            // Without extras no PanelBean is made, so panelInfo stays null after reset.
            if (extras != null) {
                PanelBean panelBean = new PanelBean();
                if (EventSourceUtil.isUriPanel(simpleName)) {
                    panelBean.Uri = extras.getString("Uri");
                } else {
                    panelBean.uiid = extras.getString("uiid");
                    panelBean.uiVERSION = extras.getString("uiVERSION");
                    //uri
                    panelBean.Uri = buildUriPath();
                    lastUri = null;
                }
                eventBean.panelInfo = panelBean;
                panelStack.push(panelBean);
            }
        }//end panel
        eventBean.url = url;
    }

    /**
     * Writes the page history into the shared bean as "PageA/PageB/PageC", oldest first; before
     * any page is entered it returns the bean without setting pageStack.
     */
    public EventBean buildEvent() {
        if (pageStack.isEmpty())
            return eventBean;
        StringBuilder builder = new StringBuilder(pageStack.get(0));
        for (int i = 1; i < pageStack.size(); i++) {
            builder.append("/");
            builder.append(pageStack.get(i));
        }
        eventBean.pageStack = builder.toString();
        return eventBean;
    }

    public Map<String, Object> getExtra() {
        // Refreshes the panel snapshot on every call, then returns the shared map itself.
        extraMap.put("panelStack", getPanelList());
        return extraMap;
    }

    /**
     * 记录请求的 url，当前 region 的地址不记录
     *
     * @param url 请求地址
     */
    public void recordUri(String url) {
        // A null url throws inside the try and is only logged.
        try {
            // Only strings containing "http" are kept, and URLs that contain the current region
            // code (after normalizeRegion) are skipped, so uriStack holds at most three other
            // URLs.
            if (!url.contains("http"))
                return;
            //屏蔽处理
            if (url.contains(normalizeRegion(getRegionCode2().toLowerCase())))
                return;
            //最多记录三个
            uriStack.push(url);
        } catch (Exception e) {
            L.e("EventInfoCollector", " set uri error " + e.getMessage());
        }
    }

    /**
     * Maps "ay" to "cn" and "az" to "us" before matching; any other code is returned unchanged.
     */
    private String normalizeRegion(String region) {
        switch (region) {
            case "ay":
                region = "cn";
                break;
            case "az":
                region = "us";
            default:
                break;
        }
        return region;
    }

    /**
     * Private so getInstance is the only way to reach the collector.
     */
    private EventInfoCollector() {
    }
}//end
