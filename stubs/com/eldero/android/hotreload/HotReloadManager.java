// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// a development link to a page server over a WebSocket: a "reload" message reloads the page, any
// other text is a bundle address to render.
package com.eldero.android.hotreload;

import com.eldero.android.complat.http.HttpClientHolder;

import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class HotReloadManager {

    public interface ActionListener {
        void reload();

        void render(String url);
    }

    private final WebSocket socket;

    public HotReloadManager(String ws, final ActionListener listener) {
        socket = HttpClientHolder.CLIENT.newWebSocket(new Request.Builder().url(ws).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if ("reload".equals(text)) {
                    listener.reload();
                } else {
                    listener.render(text);
                }
            }
        });
    }

    public void destroy() {
        socket.close(1000, null);
    }
}
