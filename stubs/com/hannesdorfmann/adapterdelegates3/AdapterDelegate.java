// Stand-in for adapterdelegates3: the served 3.x library is built on the support RecyclerView, which
// this AndroidX program lacks; its API is the served adapterdelegates4's, on AndroidX.
package com.hannesdorfmann.adapterdelegates3;

/** One view type of a delegating adapter: adapterdelegates4's delegate under the 3.x name. */
public abstract class AdapterDelegate<T> extends com.hannesdorfmann.adapterdelegates4.AdapterDelegate<T> {
}
