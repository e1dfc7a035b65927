/*
 * Presents a zzsu-wrapped collection as a Set, adding no members.
 */
package com.google.android.gms.internal.home

class zzta<E>(delegate: Collection<E>) :
   zzsu<E>(delegate),
   Set<E>
