package unnamed;

import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;

/** A text row of the older list screens: a title, a subtitle and the tag of its menu entry. */
public class TextItemBean extends ClickableTextBean {

    public String getSubTitle() {
        return getSubtitle();
    }

    public void setSubTitle(String subTitle) {
        setSubtitle(subTitle);
    }
}
