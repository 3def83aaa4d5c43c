/*
 * Checks the plugin module that UniHost.start loads from assets, driving its methods and reading
 * back what each leaves behind: the latest log under the stub location SDK's "LocationOpenApi"
 * tag, the JSON handed to a callback, or the latest toast. Before every test, setUp creates the
 * module, calls apiInit and expects "init driver-1 ok" as the last log.
 */
package com.lanvalor.uni_test;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestModuleTest {
    private TestModule module;
    /**
     * Holds the last object the callback keep received; JUnit makes a new instance per test, so it
     * starts null in each.
     */
    private JSONObject result;

    @Before
    public void setUp() throws Exception {
        module = (TestModule) UniHost.start();
        module.apiInit("key", "secret", "driver-1", "token");
        assertEquals("init driver-1 ok", lastLog());
    }

    /**
     * Only the newest entry under the tag is read, so this fails if nothing was logged there yet.
     */
    private static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LocationOpenApi");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void apiStartRunsNotesThatApiStopEnds() {
        module.apiStart("{list:[{shippingNoteNumber:'A1'},{shippingNoteNumber:'A2'}]}");
        // The stub logs one line per note, so the last line shows that A2, the later note, was
        // started.
        assertEquals("start A2 ok", lastLog());
        // Stopping A1 succeeds only because it was started above; otherwise the stub would log
        // "stop A1 failed E04 not running".
        module.apiStop("{shippingNoteNumber:'A1'}");
        assertEquals("stop A1 ok", lastLog());
    }

    @Test
    public void getLocationGivesTheLatestFixUntilDestroy() throws Exception {
        JSCallback keep = data -> result = (JSONObject) data;
        module.startMap();
        module.getLocation(null, keep);
        // No fix has been fed yet, so the longitude reads 0.
        assertEquals(0.0, result.getDoubleValue("longitude"), 0);
        UniHost.gps(30.5, 114.3);
        module.getLocation(null, null);
        module.getLocation(null, keep);
        // The expected value is not the raw 114.3 fed in; the check allows 0.001 around 114.3054.
        assertEquals(114.3054, result.getDoubleValue("longitude"), 0.001);
        module.startMap();
        module.onActivityDestroy();
        UniHost.gps(30.5, 114.31);
        module.getLocation(null, keep);
        // The newer fix at 114.31 came after onActivityDestroy, yet the answer still equals the
        // one before it.
        assertEquals(114.3054, result.getDoubleValue("longitude"), 0.001);
    }

    @Test
    public void toastShowShowsTheMessage() {
        module.toastShow("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
