package unnamed;

import android.os.Bundle;

/**
 * A change to a home's members on the SDK event bus: the bundle names the "action" (addMember,
 * associateMember, removeMember, resetMemberName, resetMemberRole) and its values, which
 * TYRCTHomeManager forwards to JavaScript.
 */
public class MemberEvent {

    private final Bundle bundle;

    public MemberEvent(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
