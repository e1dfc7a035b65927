/*
 * Listener for CertificationResultEvent, which CertificationWebViewActivity posts whenever it
 * finishes.
 */
package com.tuya.smart.sim.event;

import unnamed.CertificationResultEvent;

public interface IQueryCertificationResultEvent {

	void onEvent(CertificationResultEvent event);

}
