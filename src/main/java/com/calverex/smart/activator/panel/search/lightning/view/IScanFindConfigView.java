/*
 * Receives the uuids of the bindable devices chosen in handleSelectedDevices.
 */
package com.calverex.smart.activator.panel.search.lightning.view;

import java.util.List;

public interface IScanFindConfigView {
    void updateSelectedUuids(List<String> uuids);
}
