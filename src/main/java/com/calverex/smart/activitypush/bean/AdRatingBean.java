/*
 * Extends AdBaseBean with the content of a rating prompt: an image, a title, a subtitle and labels
 * for the rating, feedback and close buttons. All six fields are public and also have getters and
 * setters, so callers may read or write them either way, and none of the values are checked.
 * ADRatingDialog reads them through the getters to fill its views.
 */
package com.calverex.smart.activitypush.bean;

public class AdRatingBean extends AdBaseBean {
    /**
     * ADRatingDialog passes this string to Fresco as the image URI, so it must be a URI string
     * that Fresco can load.
     */
    public String image;
    public String title;
    public String subTitle;
    public String ratingBtnLabel;
    public String feedbackBtnLabel;
    public String closeBtnLabel;

    public String getCloseBtnLabel() {
        return closeBtnLabel;
    }

    public String getFeedbackBtnLabel() {
        return feedbackBtnLabel;
    }

    public String getImage() {
        return image;
    }

    public String getRatingBtnLabel() {
        return ratingBtnLabel;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setCloseBtnLabel(String closeBtnLabel) {
        this.closeBtnLabel = closeBtnLabel;
    }

    public void setFeedbackBtnLabel(String feedbackBtnLabel) {
        this.feedbackBtnLabel = feedbackBtnLabel;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRatingBtnLabel(String ratingBtnLabel) {
        this.ratingBtnLabel = ratingBtnLabel;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Unlike AdMiniAppBean, this lists the inherited AdBaseBean fields before its own six.
     */
    @Override
    public String toString() {
        return "AdRatingBean{" +
                "activityId='" + activityId + '\'' +
                ", activityName='" + activityName + '\'' +
                ", target='" + target + '\'' +
                ", bizType=" + bizType +
                ", type=" + type +
                ", image='" + image + '\'' +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", ratingBtnLabel='" + ratingBtnLabel + '\'' +
                ", feedbackBtnLabel='" + feedbackBtnLabel + '\'' +
                ", closeBtnLabel='" + closeBtnLabel + '\'' +
                '}';
    }
}
