/*
 * A hand-written view binding: inflate builds the layout with no parent, then the constructor
 * looks up the icon and five text views by id once and keeps them as public fields. getRoot
 * returns the inflated view for the caller to attach.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/** The social de-authorise page's views (layout social_auth_de_authorize, 0x7f0d7704). */
public final class SocialAuthDeAuthorizeBinding {
    /**
     * Public so callers can use the same layout id.
     */
    public static final int LAYOUT = 2131588868;
    private static final int ID_ICON = 2131392266;
    private static final int ID_PLATFORM_NAME = 2131392267;
    private static final int ID_AUTHORIZATION_TS = 2131392268;
    private static final int ID_CONTENT_ONE = 2131392269;
    private static final int ID_CONTENT_TWO = 2131392270;
    private static final int ID_DE_AUTHORIZE = 2131392271;

    private final View root;
    public final SimpleDraweeView icon;
    public final TextView tySocialAuthPlatformName;
    public final TextView tySocialAuthAuthorizationTs;
    public final TextView tySocialAuthAuthorizationContentOne;
    public final TextView tySocialAuthAuthorizationContentTwo;
    public final TextView tySocialAuthDeAuthorize;

    /**
     * Private, so an instance only comes from inflate, with its views already looked up.
     */
    private SocialAuthDeAuthorizeBinding(View root) {
        this.root = root;
        // A view missing from the layout leaves its field null, since findViewById returns null.
        this.icon = root.findViewById(ID_ICON);
        this.tySocialAuthPlatformName = root.findViewById(ID_PLATFORM_NAME);
        this.tySocialAuthAuthorizationTs = root.findViewById(ID_AUTHORIZATION_TS);
        this.tySocialAuthAuthorizationContentOne = root.findViewById(ID_CONTENT_ONE);
        this.tySocialAuthAuthorizationContentTwo = root.findViewById(ID_CONTENT_TWO);
        this.tySocialAuthDeAuthorize = root.findViewById(ID_DE_AUTHORIZE);
    }

    public View getRoot() {
        return root;
    }

    public static SocialAuthDeAuthorizeBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the view is not attached; the caller adds
        // getRoot() to a container. The root's own layout parameters from XML are not applied
        // against a parent here.
        return new SocialAuthDeAuthorizeBinding(inflater.inflate(LAYOUT, null, false));
    }
}
