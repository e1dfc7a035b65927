package unnamed;

import com.calverex.smart.uispec.list.plug.text.TextBean;

/**
 * A list row with a title and, on its right, a sub title (the account page's bound email, phone and
 * linked accounts); the sub title's content description is read out in its place.
 */
public class SubTitleItemBean extends TextBean {
    private String subTitleContentDesc;

    public String getTitle() {
        return getText();
    }

    public void setTitle(String title) {
        setText(title);
    }

    public String getSubTitle() {
        return getSubtitle();
    }

    public void setSubTitle(String subTitle) {
        setSubtitle(subTitle);
    }

    public String getSubTitleContentDesc() {
        return subTitleContentDesc;
    }

    public void setSubTitleContentDesc(String subTitleContentDesc) {
        this.subTitleContentDesc = subTitleContentDesc;
    }
}
