package unnamed;

import android.os.Bundle;

/**
 * Posted on the app's event bus when a family page added a member (createFamilyMember) or linked
 * an account to one (linkMember) for a panel: panelAction with the page's whole bundle (action,
 * memberId, account, ...).
 */
public class MemberChangeEvent {
    private final Bundle data;

    public MemberChangeEvent(Bundle data) {
        this.data = data;
    }

    public Bundle getData() {
        return data;
    }
}
