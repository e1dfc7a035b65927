/*
 * Groups five empty nested listener interfaces, none declaring a method, so implementing any of
 * them requires no code.
 */
package com.tuya.smart.encrypteddb.set;

public class KeyAssignmentsSetAsyc {

    public interface PutFinishListener{
    }
    public interface BoolFinishListener{
    }
    public interface IntFinishListener{
    }
    public interface StringFinishListener{
    }
    public interface LongFinishListener{
    }
}
