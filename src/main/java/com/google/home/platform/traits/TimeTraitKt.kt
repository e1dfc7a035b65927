/*
 * Declares empty Dsl classes for the trait and for its DelayedEvent, ScheduledEvent and SolarTime
 * parts. Only the Dsl for ScheduledEvent adds a member, DaysOfWeekProxy, which is a zzst subtype.
 */
package com.google.home.platform.traits

import com.google.android.gms.internal.home.zzst

public object TimeTraitKt {
  public object DelayedEventKt {
    public class Dsl {

      public companion object {
      }
    }
  }

  public object ScheduledEventKt {
    public class Dsl {

      public companion object {
      }

       public class DaysOfWeekProxy private constructor() : zzst()
    }
  }

  public object SolarTimeKt {
    public class Dsl {

      public companion object {
      }
    }
  }

  public class Dsl {

    public companion object {
    }
  }
}
