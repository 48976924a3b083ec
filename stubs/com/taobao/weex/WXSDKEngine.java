// Stand-in for the Weex SDK (com.taobao.weex), a plain host with no script engine: it records the
// registered modules (WXSDKInstance.callModule runs their @JSMethod methods the way a page's script
// would) and keeps the pages' key-value store in SharedPreferences.
package com.taobao.weex;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.weex.appfram.storage.IWXStorageAdapter;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> modules = new LinkedHashMap<>();
    private static final Map<String, Object> customOptions = new HashMap<>();
    private static Application application;
    private static InitConfig config;
    private static IWXStorageAdapter storageAdapter;

    public static void addCustomOptions(String key, String value) {
        customOptions.put(key, value);
    }

    public static Map<String, Object> getCustomOptions() {
        return customOptions;
    }

    public static void initialize(Application app, InitConfig initConfig) {
        application = app;
        config = initConfig;
        storageAdapter = new PreferenceStorage(app);
    }

    public static boolean isInitialized() {
        return application != null;
    }

    public static InitConfig getInitConfig() {
        return config;
    }

    public static void registerModule(String name, Class<? extends WXModule> moduleClass) throws WXException {
        if (name == null || moduleClass == null) {
            throw new WXException("Invalid module: " + name);
        }
        modules.put(name, moduleClass);
    }

    public static Class<? extends WXModule> getModuleClass(String name) {
        return modules.get(name);
    }

    public static Map<String, Class<? extends WXModule>> getRegisteredModules() {
        return modules;
    }

    public static IWXStorageAdapter getIWXStorageAdapter() {
        return storageAdapter;
    }

    /** The pages' store; answers on the calling thread. */
    static class PreferenceStorage implements IWXStorageAdapter {
        private final SharedPreferences sp;

        PreferenceStorage(Context context) {
            sp = context.getSharedPreferences("weex_storage", Context.MODE_PRIVATE);
        }

        private void answer(OnResultReceivedListener listener, boolean ok, Object data) {
            if (listener != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("result", ok ? "success" : "failed");
                map.put("data", data);
                listener.onReceived(map);
            }
        }

        @Override
        public void setItem(String key, String value, OnResultReceivedListener listener) {
            boolean ok = key != null && value != null;
            if (ok) {
                sp.edit().putString(key, value).apply();
            }
            answer(listener, ok, ok ? "" : "invalid_param");
        }

        @Override
        public void getItem(String key, OnResultReceivedListener listener) {
            String value = key == null ? null : sp.getString(key, null);
            answer(listener, value != null, value != null ? value : "");
        }

        @Override
        public void removeItem(String key, OnResultReceivedListener listener) {
            boolean ok = key != null && sp.contains(key);
            if (ok) {
                sp.edit().remove(key).apply();
            }
            answer(listener, ok, "");
        }
    }
}
