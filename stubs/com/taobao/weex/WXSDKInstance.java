// Stand-in for the Weex SDK (com.taobao.weex), a plain host with no script engine. renderByUrl
// gives the page an empty view and reports success; in place of the page's script, callModule runs
// a registered module's @JSMethod by name with the page's arguments (a JSCallback among them), and
// the host's lifecycle and results are handed on to the modules the page has used.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.NestedContainer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WXSDKInstance {
    public static final String ACTION_DEBUG_INSTANCE_REFRESH = "DEBUG_INSTANCE_REFRESH";

    public interface NestedInstanceInterceptor {
        void onCreateNestInstance(WXSDKInstance instance, NestedContainer container);
    }

    private final Context context;
    private IWXRenderListener renderListener;
    private final Map<String, WXModule> moduleInstances = new LinkedHashMap<>();
    private String bundleUrl;
    private Map<String, Object> options;
    private boolean destroyed;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.renderListener = listener;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public void renderByUrl(String pageName, final String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy flag) {
        this.bundleUrl = url;
        this.options = options;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || renderListener == null) {
                    return;
                }
                if (url == null || url.length() == 0) {
                    renderListener.onException(WXSDKInstance.this, "wx_bundle_empty", "no bundle url");
                    return;
                }
                renderListener.onViewCreated(WXSDKInstance.this, new FrameLayout(context));
                renderListener.onRenderSuccess(WXSDKInstance.this, 0, 0);
            }
        });
    }

    /**
     * Runs module.method(args) as a page's script would; returns what the method returns.
     */
    public Object callModule(String moduleName, String methodName, Object... args) {
        WXModule module = moduleInstances.get(moduleName);
        if (module == null) {
            Class<? extends WXModule> cls = WXSDKEngine.getModuleClass(moduleName);
            if (cls == null) {
                throw new IllegalArgumentException("module not registered: " + moduleName);
            }
            try {
                module = cls.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("module cannot be made: " + cls.getName(), e);
            }
            module.mWXSDKInstance = this;
            moduleInstances.put(moduleName, module);
        }
        for (Method m : module.getClass().getMethods()) {
            JSMethod ann = m.getAnnotation(JSMethod.class);
            if (ann == null) {
                continue;
            }
            String name = "_".equals(ann.alias()) ? m.getName() : ann.alias();
            if (name.equals(methodName) && m.getParameterTypes().length == args.length) {
                try {
                    return m.invoke(module, args);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw new RuntimeException(cause);
                }
            }
        }
        throw new IllegalArgumentException("no @JSMethod " + moduleName + "." + methodName);
    }

    private List<WXModule> modules() {
        return new ArrayList<>(moduleInstances.values());
    }

    public void onActivityCreate() {
        for (WXModule m : modules()) m.onActivityCreate();
    }

    public void onActivityStart() {
        for (WXModule m : modules()) m.onActivityStart();
    }

    public void onActivityResume() {
        for (WXModule m : modules()) m.onActivityResume();
    }

    public void onActivityPause() {
        for (WXModule m : modules()) m.onActivityPause();
    }

    public void onActivityStop() {
        for (WXModule m : modules()) m.onActivityStop();
    }

    public void onActivityDestroy() {
        for (WXModule m : modules()) m.onActivityDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule m : modules()) m.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (WXModule m : modules()) m.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void destroy() {
        destroyed = true;
        moduleInstances.clear();
        renderListener = null;
    }
}
