// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// the answer a module hands a page: {"result":"success"|"error","msg":..,"data":..}.
package com.eldero.android.utils;

import java.util.HashMap;
import java.util.Map;

public class ElderoCallback {
    public static Map<String, Object> success(Object data, String msg) {
        Map<String, Object> map = new HashMap<>();
        map.put("result", "success");
        map.put("msg", msg);
        map.put("data", data);
        return map;
    }

    public static Map<String, Object> success(String msg) {
        return success("", msg);
    }

    public static Map<String, Object> error(String msg) {
        Map<String, Object> map = new HashMap<>();
        map.put("result", "error");
        map.put("msg", msg);
        map.put("data", "");
        return map;
    }
}
