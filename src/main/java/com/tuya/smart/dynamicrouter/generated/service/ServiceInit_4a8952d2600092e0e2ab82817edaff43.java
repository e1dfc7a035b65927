/*
 * Registers eight route strings, each mapped to a method of TuyaCrashUriService together with the
 * named, typed parameters that method takes. Each route gets its own newly built list of
 * Action.Parameter entries, which goes with the route, the service interface and the method name
 * to ServiceRegister.putAction and from there to MicroServiceManager. init only records these
 * mappings and keeps no state of its own.
 */
package com.tuya.smart.dynamicrouter.generated.service;

import android.content.Context;

import com.tuya.smart.crashcaught.tuya.uri.TuyaCrashUriService;
import com.tuya.smart.dynamicrouter.service.Action;
import com.tuya.smart.dynamicrouter.service.ServiceRegister;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ServiceInit_4a8952d2600092e0e2ab82817edaff43 {

    public static void init() {
        // Java crash route taking a Context and a HashMap of parameters; reportJavaCrash is
        // registered again further down under apm/crash/java/simple with a different list.
        List<Action.Parameter> TuyaCrashUriService_parameters_0 = new ArrayList<>();
        TuyaCrashUriService_parameters_0.add(new Action.Parameter("context", Context.class));
        TuyaCrashUriService_parameters_0.add(new Action.Parameter("params", HashMap.class));
        ServiceRegister.putAction("apm/crash/java", TuyaCrashUriService.class, "reportJavaCrash", TuyaCrashUriService_parameters_0);

        // Flutter crash route with five parameters; killProcess is recorded as the primitive
        // boolean.class, not Boolean.class, so its type entry is the primitive one.
        List<Action.Parameter> TuyaCrashUriService_parameters_1 = new ArrayList<>();
        TuyaCrashUriService_parameters_1.add(new Action.Parameter("context", Context.class));
        TuyaCrashUriService_parameters_1.add(new Action.Parameter("reason", String.class));
        TuyaCrashUriService_parameters_1.add(new Action.Parameter("starkTrace", List.class));
        TuyaCrashUriService_parameters_1.add(new Action.Parameter("params", HashMap.class));
        TuyaCrashUriService_parameters_1.add(new Action.Parameter("killProcess", boolean.class));
        ServiceRegister.putAction("apm/crash/flutter", TuyaCrashUriService.class, "reportFlutterCrash", TuyaCrashUriService_parameters_1);

        // Generic error route with the same Context plus HashMap shape as the Java crash route.
        List<Action.Parameter> TuyaCrashUriService_parameters_2 = new ArrayList<>();
        TuyaCrashUriService_parameters_2.add(new Action.Parameter("context", Context.class));
        TuyaCrashUriService_parameters_2.add(new Action.Parameter("params", HashMap.class));
        ServiceRegister.putAction("apm/crash/error", TuyaCrashUriService.class, "reportError", TuyaCrashUriService_parameters_2);

        // The only route without a Context, and its params value is declared as a String rather
        // than a HashMap.
        List<Action.Parameter> TuyaCrashUriService_parameters_3 = new ArrayList<>();
        TuyaCrashUriService_parameters_3.add(new Action.Parameter("params", String.class));
        ServiceRegister.putAction("apm/crash/globalParams", TuyaCrashUriService.class, "reportGlobalParams", TuyaCrashUriService_parameters_3);

        // React Native Java crash route: the crash content is a String placed before the params
        // map.
        List<Action.Parameter> TuyaCrashUriService_parameters_4 = new ArrayList<>();
        TuyaCrashUriService_parameters_4.add(new Action.Parameter("context", Context.class));
        TuyaCrashUriService_parameters_4.add(new Action.Parameter("content", String.class));
        TuyaCrashUriService_parameters_4.add(new Action.Parameter("params", HashMap.class));
        ServiceRegister.putAction("apm/crash/javaForRn", TuyaCrashUriService.class, "reportJavaCrashForRn", TuyaCrashUriService_parameters_4);

        // Mini-app route repeats the Flutter list without killProcess: context, reason,
        // starkTrace, params.
        List<Action.Parameter> TuyaCrashUriService_parameters_5 = new ArrayList<>();
        TuyaCrashUriService_parameters_5.add(new Action.Parameter("context", Context.class));
        TuyaCrashUriService_parameters_5.add(new Action.Parameter("reason", String.class));
        TuyaCrashUriService_parameters_5.add(new Action.Parameter("starkTrace", List.class));
        TuyaCrashUriService_parameters_5.add(new Action.Parameter("params", HashMap.class));
        ServiceRegister.putAction("apm/crash/miniapp", TuyaCrashUriService.class, "reportMiniappCrash", TuyaCrashUriService_parameters_5);

        // Second route for reportJavaCrash, reached here with a Context and a String content
        // instead of a HashMap, so one method name is registered with two parameter shapes.
        List<Action.Parameter> TuyaCrashUriService_parameters_6 = new ArrayList<>();
        TuyaCrashUriService_parameters_6.add(new Action.Parameter("context", Context.class));
        TuyaCrashUriService_parameters_6.add(new Action.Parameter("content", String.class));
        ServiceRegister.putAction("apm/crash/java/simple", TuyaCrashUriService.class, "reportJavaCrash", TuyaCrashUriService_parameters_6);

        // The React Native route keys its stack list as jsStarkTrace, not the starkTrace key used
        // by the Flutter and mini-app routes.
        List<Action.Parameter> TuyaCrashUriService_parameters_7 = new ArrayList<>();
        TuyaCrashUriService_parameters_7.add(new Action.Parameter("context", Context.class));
        TuyaCrashUriService_parameters_7.add(new Action.Parameter("reason", String.class));
        TuyaCrashUriService_parameters_7.add(new Action.Parameter("jsStarkTrace", List.class));
        TuyaCrashUriService_parameters_7.add(new Action.Parameter("params", HashMap.class));
        ServiceRegister.putAction("apm/crash/reactnative", TuyaCrashUriService.class, "reportRnCrash", TuyaCrashUriService_parameters_7);
    }
}
