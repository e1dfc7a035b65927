/*
 * Click handler that does nothing in onDeal and returns 3 from check for every input.
 */
package com.calverex.smart.panelcaller.check;

public class EmptyClickDeal extends BaseClickDeal<Object> {

    @Override
    public void onDeal() {
        
    }

    @Override
    public int check(Object o) {
        return 3;
    }
    
}
