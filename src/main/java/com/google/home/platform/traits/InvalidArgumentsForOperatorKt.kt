/*
 * Declares Dsl scopes for InvalidArgumentsForOperator and its nested ArgumentTypes. Each has an
 * empty companion, and they carry the CandidatesProxy and ParametersProxy marker types
 * respectively.
 */
package com.google.home.platform.traits

public object InvalidArgumentsForOperatorKt {
  public object ArgumentTypesKt {
    public class Dsl {
      public companion object  {
      }

      public class ParametersProxy private constructor() : com.google.android.gms.internal.home.zzst()
    }
  }
  public class Dsl {
    public companion object  {
    }

    public class CandidatesProxy private constructor() : com.google.android.gms.internal.home.zzst()
  }
}
