/*
 * Carries one integer env value, which starts at 0 when unset.
 */
package com.calverex.smart.plugin.tuniappinfomanager.bean;

import androidx.annotation.NonNull;

public class CloudEnvResult {

    @NonNull
    public int env = 0;

}
