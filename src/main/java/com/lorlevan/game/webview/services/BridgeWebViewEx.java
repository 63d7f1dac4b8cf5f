package com.lorlevan.game.webview.services;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.lorlevan.game.webview.JSBridgeMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * The web view that carries the bridge: the page calls WebViewJavascriptBridge.send(json), and
 * messages for the page are evaluated there as onJSBridgeMessage(json) on the UI thread.
 */
public class BridgeWebViewEx extends WebView {
    private final Map<String, ValueCallback<String>> callbacks = new HashMap<>();
    /**
     * Must be set through setGson before send or the bridge parses anything; there is no default.
     */
    private Gson gson;

    public BridgeWebViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BridgeWebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebViewEx(Context context) {
        super(context);
        init();
    }

    /**
     * Called from every constructor, so a view inflated from a layout gets the same settings.
     */
    protected void init() {
        getSettings().setJavaScriptEnabled(true);
        // Pages open in this view, not in a browser
        setWebViewClient(new WebViewClient());
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    public Gson getGson() {
        return gson;
    }

    public Map<String, ValueCallback<String>> getCallbacks() {
        return callbacks;
    }

    public void send(JSBridgeMessage message) {
        // Gson's JSON goes in as an object literal, e.g.
        // onJSBridgeMessage({"type":"onExitSuccess","param":""}).
        final String script = "onJSBridgeMessage(" + gson.toJson(message) + ")";
        // evaluateJavascript must run on the UI thread, and send is reached from the bridge's
        // background thread.
        post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }
}
