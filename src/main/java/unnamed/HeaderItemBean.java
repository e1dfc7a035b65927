/*
 * A mutable list item holding only a title, which HeaderDelegate recognises by its type and shows
 * as a section header.
 */
package unnamed;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

/** A list's section header: its title. */
public class HeaderItemBean implements IUIItemBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
