/*
 * Acts as a uni-app host inside Robolectric. start builds the first plugin module listed in the
 * assets' dcloud_uniplugins.json and gives it a WXSDKInstance on the test application. run reads
 * the file named by the "calls" system property line by line: "gps lat lon" feeds simulated fixes
 * through gps, and a line naming a @JSMethod calls it with arguments parsed from a JSON array,
 * printing callback data and any new toast. At the end, run calls onActivityDestroy on the module.
 */
package com.lanvalor.uni_test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONPath;
import com.alibaba.fastjson.util.TypeUtils;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/** Example uni-app host: runs the calls in the file that -Dcalls names. */
@RunWith(RobolectricTestRunner.class)
public class UniHost {

    static WXModule start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sends Android log calls to standard output, so SDK log lines appear among the printed
        // commands.
        ShadowLog.stream = System.out;
        Object plugins = JSON.parseObject(app.getAssets().open("dcloud_uniplugins.json"), Object.class);
        // Only the first plugin of the first entry is used, and newInstance needs a public
        // no-argument constructor.
        WXModule module = (WXModule) Class.forName((String) JSONPath.eval(plugins, "$.nativePlugins[0].plugins[0].class")).newInstance();
        module.mWXSDKInstance = new WXSDKInstance(app);
        return module;
    }

    /**
     * Feeds 30 identical fixes, each stamped with the current elapsed realtime and carrying speed
     * 1 and a "satellites" extra of 8, about 1.5 s of real sleep in all.
     */
    static void gps(double latitude, double longitude) throws Exception {
        for (int second = 0; second < 30; second++) {
            Location fix = new Location("gps");
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setSpeed(1);
            // A Location has no extras bundle until one is set, so putInt would otherwise have
            // nowhere to go.
            fix.setExtras(new Bundle());
            fix.getExtras().putInt("satellites", 8);
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
            Thread.sleep(50);
            // Advances the main looper by one second per fix so work posted to it for location
            // updates runs.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    @Test
    public void run() throws Exception {
        WXModule module = start();
        JSCallback print = data -> System.out.println("callback: " + JSON.toJSONString(data));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Splits into the command word and the rest of the line, which is kept whole.
            String[] words = line.split(" ", 2);
            // Counted before the call, so only toasts shown by this line are printed below.
            int toasts = ShadowToast.shownToastCount();
            System.out.println("> " + line);
            // A gps line also reaches the method loop, where it calls nothing unless the module
            // has a @JSMethod named gps.
            if (words[0].equals("gps")) {
                String[] point = words[1].split(" ");
                gps(Double.parseDouble(point[0]), Double.parseDouble(point[1]));
            }
            // getMethods includes inherited public methods; every method with this name and the
            // annotation is invoked.
            for (Method m : module.getClass().getMethods()) {
                if (m.getName().equals(words[0]) && m.isAnnotationPresent(JSMethod.class)) {
                    // A line with no arguments becomes an empty array, so every parameter stays
                    // null.
                    JSONArray args = JSON.parseArray(words.length > 1 ? words[1] : "[]");
                    Object[] values = new Object[m.getParameterCount()];
                    // Parameters past the end of the array stay null and extra elements are
                    // ignored; a JSCallback parameter gets print only if the array has some
                    // element at its position, e.g. "getLocation [null, 0]" passes null and print.
                    for (int i = 0; i < values.length && i < args.size(); i++) {
                        Class<?> type = m.getParameterTypes()[i];
                        values[i] = type == JSCallback.class ? print : TypeUtils.castToJavaBean(args.get(i), type);
                    }
                    m.invoke(module, values);
                }
            }
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
        // Runs once after all lines, the same step TestModuleTest uses to stop location updates.
        module.onActivityDestroy();
    }
}
