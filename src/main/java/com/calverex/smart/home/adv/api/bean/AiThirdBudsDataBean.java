/*
 * Carries a headset card's data: device id, name, description, icon, link targets and an ordered
 * list of quick widgets, each an id plus a link. hasSameContent compares most of these fields, and
 * the widget list through QuickWidget.equals, while diff and isSameObject return fixed values.
 * QuickWidget also offers two looser checks, same on the link alone and sameId on the id alone,
 * and AiBudsQuickWidgetPageBean.same builds on the first.
 */
package com.calverex.smart.home.adv.api.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class AiThirdBudsDataBean implements Serializable, HomeCardDataDiff {

    private String devId;
    private String cardName;
    private String cardDes;
    private String cardIcon;
    /**
     * Still compared in hasSameContent and printed in toString despite the deprecation mark, so
     * setting it still changes the content comparison.
     */
    @Deprecated
    private String noDeviceLinkUrl;
    /**
     * Left out of hasSameContent, so two beans that differ only here count as having the same
     * content.
     */
    private String haveDeviceLinkUrl;

    private List<QuickWidget> quickWidgets;

    private String homeUrl;

    public AiThirdBudsDataBean() {
    }

    public String getCardDes() {
        return cardDes;
    }

    public String getCardIcon() {
        return cardIcon;
    }

    public String getCardName() {
        return cardName;
    }

    public String getDevId() {
        return devId;
    }

    public String getHaveDeviceLinkUrl() {
        return haveDeviceLinkUrl;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public String getNoDeviceLinkUrl() {
        return noDeviceLinkUrl;
    }

    public List<QuickWidget> getQuickWidgets() {
        return quickWidgets;
    }

    /**
     * Returns null in every case, so no change payload is produced for this card.
     */
    @Override
    public Object diff(Object oldItem) {
        return null;
    }

    /**
     * Strings go through TextUtils.equals, where two nulls match; the widget lists match when both
     * are null, or both are non-null and List.equals finds equal QuickWidgets in the same order. A
     * null list against an empty one does not match.
     */
    @Override
    public boolean hasSameContent(Object other) {
        if(other instanceof AiThirdBudsDataBean) {
            AiThirdBudsDataBean temp = (AiThirdBudsDataBean) other;
            return TextUtils.equals(temp.devId, devId)
                    && TextUtils.equals(temp.cardName, cardName)
                    && TextUtils.equals(temp.cardDes, cardDes)
                    && TextUtils.equals(temp.cardIcon, cardIcon)
                    && TextUtils.equals(temp.getNoDeviceLinkUrl(), getNoDeviceLinkUrl())
                    && ((temp.getQuickWidgets() == null && getQuickWidgets() == null) || (temp.getQuickWidgets() != null && getQuickWidgets() != null && temp.getQuickWidgets().equals(getQuickWidgets())))
                    && TextUtils.equals(temp.getHomeUrl(), homeUrl);
        }
        return false;
    }

    /**
     * Always false, so this card is never reported as the same item as another, itself included.
     */
    @Override
    public boolean isSameObject(Object other) {
        return false;
    }

    public void setCardDes(String cardDes) {
        this.cardDes = cardDes;
    }

    public void setCardIcon(String cardIcon) {
        this.cardIcon = cardIcon;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setHaveDeviceLinkUrl(String haveDeviceLinkUrl) {
        this.haveDeviceLinkUrl = haveDeviceLinkUrl;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public void setNoDeviceLinkUrl(String noDeviceLinkUrl) {
        this.noDeviceLinkUrl = noDeviceLinkUrl;
    }

    public void setQuickWidgets(List<QuickWidget> quickWidgets) {
        this.quickWidgets = quickWidgets;
    }

    /**
     * Prints homeUrl under the label link and leaves out quickWidgets.
     */
    @Override
    public String toString() {
        return "AiThirdBudsDataBean{" +
                ", devId='" + devId + '\'' +
                ", cardName='" + cardName + '\'' +
                ", cardDes='" + cardDes + '\'' +
                ", cardIcon='" + cardIcon + '\'' +
                ", noDeviceLinkUrl='" + getNoDeviceLinkUrl() + '\'' +
                ", haveDeviceLinkUrl='" + getHaveDeviceLinkUrl() + '\'' +
                ", link='" + homeUrl + '\'' +
                '}';
    }

    /**
     * One shortcut on the card: an id and the link it opens.
     */
    public static class QuickWidget implements Serializable {

        private String id;
        private String linkUrl;

        /**
         * String values kept for widget kinds; TRANSCRIPTION holds realtime_recording, so compare
         * against the constant, not a spelled-out name.
         */
        public static final String TRANSLATE_SIMULTANEOUS_INTERPRETATION = "translation_simultaneous_interpretation";
        public static final String LIVE_RECORDING = "live_recording";
        public static final String FACE_TO_FACE_TRANSLATION = "translation_face_to_face";
        public static final String SIMULTANEOUS_INTERPRETATION = "simultaneous_interpretation";
        public static final String TRANSCRIPTION = "realtime_recording";

        public String getId() {
            return id;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        /**
         * Looser than equals: only the link is compared, so widgets with different ids but one
         * link count as the same.
         */
        public boolean same(QuickWidget bean) {
            return TextUtils.equals(linkUrl, bean.getLinkUrl());
        }

        public boolean sameId(QuickWidget bean) {
            return TextUtils.equals(id, bean.getId());
        }


        public void setId(String id) {
            this.id = id;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        @Override
        public String toString() {
            return "QuickWidget{" +
                    "id='" + id + '\'' +
                    ", linkUrl='" + linkUrl + '\'' +
                    '}';
        }

        /**
         * Uses getClass, so a subclass instance never equals a plain QuickWidget; id and link must
         * both match, with two nulls counting as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (o == null || getClass() != o.getClass()) return false;
            QuickWidget that = (QuickWidget) o;
            return Objects.equals(id, that.id) && Objects.equals(linkUrl, that.linkUrl);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, linkUrl);
        }
    }
}
