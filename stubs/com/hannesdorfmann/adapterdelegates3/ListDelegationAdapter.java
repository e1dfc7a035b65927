// Stand-in for adapterdelegates3 (see AdapterDelegate): adapterdelegates4's list adapter under the 3.x name.
package com.hannesdorfmann.adapterdelegates3;

import java.util.List;

/** A RecyclerView adapter over a list whose rows its delegates draw (adapterdelegates4's). */
public class ListDelegationAdapter<T extends List<?>> extends com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter<T> {
}
