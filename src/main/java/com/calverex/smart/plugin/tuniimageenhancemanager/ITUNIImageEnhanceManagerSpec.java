/*
 * Declares an empty spec interface that TUNIImageEnhanceManager implements.
 */
package com.calverex.smart.plugin.tuniimageenhancemanager;

public interface ITUNIImageEnhanceManagerSpec {
}
