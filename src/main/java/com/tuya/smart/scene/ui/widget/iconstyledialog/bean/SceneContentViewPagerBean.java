/*
 * Describes one page of a scene dialog's view pager: its title, its icon as iconfont text or a
 * URI, whether a footer shows, the content type enum, and the content bean that carries the page's
 * data. It only stores values; the showFooter flag starts false and every other field starts null
 * until set.
 */
package com.tuya.smart.scene.ui.widget.iconstyledialog.bean;

import android.net.Uri;
import android.text.Spanned;

import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeEnum;

public class SceneContentViewPagerBean {
    /**
     * Pairs with contentType below: the enum names the kind of content, and this bean holds its
     * data, such as the image URIs of SceneContentTypeChooseImageBeanScene.
     */
    private SceneAbsContentTypeViewBean contentTypeViewBean;
    private ContentTypeEnum contentType;
    private Spanned iconFont;
    private Uri iconUri;
    private String title;
    private boolean showFooter = false;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public boolean isShowFooter() {
        return this.showFooter;
    }

    public void setShowFooter(boolean z) {
        this.showFooter = z;
    }

    public Spanned getIconFont() {
        return this.iconFont;
    }

    public void setIconFont(Spanned spanned) {
        this.iconFont = spanned;
    }

    public SceneAbsContentTypeViewBean getContentTypeViewBean() {
        return this.contentTypeViewBean;
    }

    public void setContentTypeViewBean(SceneAbsContentTypeViewBean absContentTypeViewBean) {
        this.contentTypeViewBean = absContentTypeViewBean;
    }

    public Uri getIconUri() {
        return this.iconUri;
    }

    public void setIconUri(Uri uri) {
        this.iconUri = uri;
    }

    public ContentTypeEnum getContentType() {
        return this.contentType;
    }

    public void setContentType(ContentTypeEnum dialogContentTypeEnum) {
        this.contentType = dialogContentTypeEnum;
    }
}
