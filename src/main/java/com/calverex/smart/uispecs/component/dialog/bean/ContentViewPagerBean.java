/*
 * Describes one page of dialog content: which ContentTypeEnum kind it is, the
 * AbsContentTypeViewBean that holds that page's data, a title, an icon as Spanned icon-font text
 * and as a Uri, and whether a footer shows, which is false by default. Nothing here checks that
 * the enum matches the bean's subclass, so callers must set the two consistently.
 */
package com.calverex.smart.uispecs.component.dialog.bean;

import android.net.Uri;
import android.text.Spanned;

public class ContentViewPagerBean {

    private ContentTypeEnum contentType;
    private AbsContentTypeViewBean contentTypeViewBean;

    private Spanned iconFont;
    private Uri iconUri;
    private String title;

    private boolean showFooter = false;

    public ContentTypeEnum getContentType() {
        return contentType;
    }

    public AbsContentTypeViewBean getContentTypeViewBean() {
        return contentTypeViewBean;
    }

    public Spanned getIconFont() {
        return iconFont;
    }

    public Uri getIconUri() {
        return iconUri;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public void setContentType(ContentTypeEnum contentType) {
        this.contentType = contentType;
    }

    public void setContentTypeViewBean(AbsContentTypeViewBean contentTypeViewBean) {
        this.contentTypeViewBean = contentTypeViewBean;
    }

    public void setIconFont(Spanned iconFont) {
        this.iconFont = iconFont;
    }

    public void setIconUri(Uri iconUri) {
        this.iconUri = iconUri;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
