/*
 * Builds a JSON object holding a timestamp under "t" and the latest sensor result under "data".
 * collect records the time and, if no sample is pending, queues a Sample and starts a worker
 * thread that drains the queue into sensorResult. toJson snapshots infoMap into a JSONObject.
 * queue, sensorResult and worker are shared between collect and that worker thread.
 */
package com.alipay.deviceid.module.x;

import android.content.Context;
import android.util.Log;

import com.alipay.rds.v2.face.RDSClient;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SensorInfo extends JsonConvertible {
    /**
     * Only these keys, in this order, are copied into the JSON; other infoMap entries are ignored.
     */
    public static final String[] keys = {
            "t",
            "data"
    };
    private String sensorResult = "";
    private LinkedList<Sample> queue = new LinkedList<>();
    private Map<String, Object> infoMap = new HashMap<>();

    final class Sample {

        private Context context;
        /**
         * result starts as an empty string and is never reassigned in this class, so draining a
         * sample copies that value into sensorResult.
         */
        String result = "";

        public Sample(Context context) {
            this.context = context;
        }

    }

    @Override
    public final Object toJson() {
        return buildJson();
    }

    public SensorInfo() {

    }

    private JSONObject buildJson() {
        JSONObject jsonObject = new JSONObject();

        // "data" is refreshed at build time, because the worker may have changed sensorResult
        // after the last collect.
        infoMap.put("data", sensorResult);

        for (String key : keys) {
            Object value = infoMap.get(key);
            // Strings are stored as they are, JsonConvertible values are nested through their own
            // toJson, and any other type is dropped.
            if (value != null && value instanceof String) {
                try {
                    jsonObject.put(key, value);
                } catch (JSONException e) {
                    Log.e("RDSInfo", e.toString());
                }
            } else if (value != null && value instanceof JsonConvertible) {
                try {
                    jsonObject.put(key, ((JsonConvertible) value).toJson());
                } catch (JSONException e) {
                }
            }
        }

        return jsonObject;
    }

    private Thread worker;

    public synchronized void collect(Context context) {

        // The timestamp is updated on every call, even when a sample is already queued and the
        // method returns early.
        infoMap.put("t", String.valueOf(System.currentTimeMillis()));
        infoMap.put("data", sensorResult);

        // A non-empty queue means a sample has not been drained yet, so at most one sample is
        // queued at a time.
        if (!queue.isEmpty()) {
            return;
        }

        queue.addLast(new Sample(context));

        // A thread starts only when none is recorded; the worker clears this field itself, which
        // lets a later collect start another.
        if (worker == null) {

            worker = new Thread(new Runnable() {

                @Override
                public final void run() {
                    try {
                        while (!queue.isEmpty()) {
                            Sample s = queue.pollFirst();
                            if (s != null) {
                                sensorResult = s.result;

                                if (RDSClient.isDebug()) {
                                    new StringBuilder("sensorResult=").append(sensorResult);
                                }
                            }

                        }
                    } catch (Throwable t) {
                    }
                    // The reset runs after the loop finishes or after any caught Throwable, so a
                    // failure does not stop future collect calls from starting a worker.
                    worker = null;
                }
            });

            worker.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                }
            });

            worker.start();
        }
    }

}
