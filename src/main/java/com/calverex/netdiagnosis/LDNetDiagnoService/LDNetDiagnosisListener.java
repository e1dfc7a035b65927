package com.calverex.netdiagnosis.LDNetDiagnoService;

/** Hears a network diagnosis run: each step's log with the step reached, then the whole log. */
public interface LDNetDiagnosisListener {
    void onNetDiagnosisFinish(String log);

    void onNetDiagnosisUpdate(String log, String progress);
}
