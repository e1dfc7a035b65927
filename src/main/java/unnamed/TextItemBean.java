package unnamed;

import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;

/** A text row of the older list screens: a title, a subtitle and the tag of its menu entry. */
public class TextItemBean extends ClickableTextBean {
    private String tag;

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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
