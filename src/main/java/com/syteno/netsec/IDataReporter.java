/*
 * Receives domains seen by the network checker, either as a plain domain or as a hit with a type.
 */
package com.syteno.netsec;

public interface IDataReporter {
    void reportDomain(String domain);

    void reportDomainHit(String domain, int type);
}
