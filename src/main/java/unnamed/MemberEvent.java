package unnamed;

import android.os.Bundle;

import com.calverex.smart.panel.base.event.GeneralEventModel;

/**
 * A change to a home's members on the SDK event bus: the bundle names the "action" (addMember,
 * associateMember, removeMember, resetMemberName, resetMemberRole) and its values, which
 * TYRCTHomeManager forwards to JavaScript (the home data plug-in hears it as its GeneralEventModel).
 */
public class MemberEvent extends GeneralEventModel {

    public MemberEvent(Bundle bundle) {
        super(bundle);
    }

    public Bundle getBundle() {
        return a();
    }
}
