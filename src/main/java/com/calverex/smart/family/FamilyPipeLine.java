/*
 * Pipeline step whose run method only starts the FamilyInitializer singleton.
 */
package com.calverex.smart.family;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;

import unnamed.FamilyInitializer;

public class FamilyPipeLine extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        FamilyInitializer.getInstance().start();
    }
}
