// Stand-in for the freight platform's location SDK, whose server can't be had; it logs each outcome.
package com.hdgq.locationlib;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

import java.util.HashSet;
import java.util.Set;

public class LocationOpenApi {
    private static boolean initialised;
    private static final Set<String> running = new HashSet<>();

    public static void init(Context context, String apiKey, String secret, String uid, String token, OnResultListener listener) {
        initialised = !(TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(secret) || TextUtils.isEmpty(uid) || TextUtils.isEmpty(token));
        report(listener, "init " + uid, initialised ? null : "E01 empty credential");
    }

    public static void start(Context context, ShippingNoteInfo[] notes, OnResultListener listener) {
        if (!initialised) {
            report(listener, "start", "E02 not initialised");
            return;
        }
        for (ShippingNoteInfo note : notes) {
            running.add(note.shippingNoteNumber);
            report(listener, "start " + note.shippingNoteNumber, null);
        }
    }

    public static void stop(Context context, ShippingNoteInfo[] notes, OnResultListener listener) {
        for (ShippingNoteInfo note : notes) {
            report(listener, "stop " + note.shippingNoteNumber, running.remove(note.shippingNoteNumber) ? null : "E04 not running");
        }
    }

    private static void report(OnResultListener listener, String call, String error) {
        Log.i("LocationOpenApi", call + (error == null ? " ok" : " failed " + error));
        if (error == null) {
            listener.onSuccess();
        } else {
            listener.onFailure(error.substring(0, 3), error.substring(4));
        }
    }
}
