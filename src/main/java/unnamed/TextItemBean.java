package unnamed;

import com.calverex.smart.uispec.list.plug.text.TextBean;

/** A text row of the older list screens: a title, a subtitle and the tag of its menu entry. */
public class TextItemBean extends TextBean {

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
}
