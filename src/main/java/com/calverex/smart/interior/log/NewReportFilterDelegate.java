package com.calverex.smart.interior.log;

/**
 * The report filter that the log module caches (DelegateCache); its callers call no members of it.
 */
public interface NewReportFilterDelegate {
}
