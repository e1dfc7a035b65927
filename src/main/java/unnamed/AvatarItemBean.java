package unnamed;

import com.calverex.smart.uispec.list.plug.text.TextBean;

/** The avatar row of the personal info screen: its title and the address of the user's picture. */
public class AvatarItemBean extends TextBean {
    private String title;
    private String avatarUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
