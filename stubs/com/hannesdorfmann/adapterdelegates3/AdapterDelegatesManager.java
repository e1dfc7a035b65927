// Stand-in for adapterdelegates3 (see AdapterDelegate): adapterdelegates4's manager under the 3.x name.
package com.hannesdorfmann.adapterdelegates3;

/** Picks the delegate of each position: adapterdelegates4's manager under the 3.x name. */
public class AdapterDelegatesManager<T> extends com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager<T> {
}
