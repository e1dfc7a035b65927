/*
 * Extension lookups on a nullable command descriptor; both the position and name lookups return
 * null for every input.
 */
package unnamed

import com.google.android.gms.common.internal.ShowFirstParty
import com.google.home.CommandDescriptor
import com.google.home.Field

@ShowFirstParty fun CommandDescriptor?.getFieldAt(position: Int): Field? {
    return null
}

@ShowFirstParty fun CommandDescriptor?.getFieldByName(name: String): Field? {
    return null
}
