/*
 * Two int constants: ForegroundEffect is 1 and StylizedEffect is 2.
 */
package com.calverex.smart.plugin.tuniforegroundvideomanager.bean;

public class PetForegroundMediaEffectType {
    public final static int ForegroundEffect = 1;
    public final static int StylizedEffect = 2;
}
