package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.List;

/**
 * A Java object that a JS engine publishes to scripts as the global {@link #javaObjectName}, with
 * the methods scripts may call on it (built by GZLJSBridgeService, applied by the engines).
 */
public class RegisterJavaInfo {

    public Object javaObject;

    public String javaObjectName;

    public List<RegisterMethodInfo> methods;

    /** One method: the name scripts call, the Java method it runs and that method's parameters. */
    public static class RegisterMethodInfo {

        public final String jsFunctionName;

        public final String javaMethodName;

        public final Class<?>[] parameterTypes;

        public RegisterMethodInfo(String jsFunctionName, String javaMethodName, Class<?>... parameterTypes) {
            this.jsFunctionName = jsFunctionName;
            this.javaMethodName = javaMethodName;
            this.parameterTypes = parameterTypes;
        }
    }
}
