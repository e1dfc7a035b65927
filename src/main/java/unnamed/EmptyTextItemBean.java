package unnamed;

import com.calverex.smart.uispec.list.plug.text.TextBean;

/**
 * A group's header row between the account page's groups: a line of text, no tap, on the given
 * background. {@link DividerDelegate} shows it.
 */
public class EmptyTextItemBean extends TextBean {
    private int titleSize;
    private int backgroundColor;

    public String getTitle() {
        return getText();
    }

    public void setTitle(String title) {
        setText(title);
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int colorRes) {
        this.backgroundColor = colorRes;
    }
}
