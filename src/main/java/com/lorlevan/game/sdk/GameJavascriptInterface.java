/*
 * Takes each message the page sends over the bridge and parses it into a JSBridgeMessage. It hands
 * that message to RCSDK, whose returned string is what the page's send call gets back.
 */
package com.lorlevan.game.sdk;

import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.lorlevan.game.webview.JSBridgeMessage;
import com.lorlevan.game.webview.services.BridgeWebViewEx;

import java.util.Map;

// Registered as window.WebViewJavascriptBridge: the page's send(json) reaches RCSDK here
public class GameJavascriptInterface {
    private final Map<String, ValueCallback<String>> callbacks;
    private final BridgeWebViewEx webView;

    public GameJavascriptInterface(Map<String, ValueCallback<String>> callbacks, BridgeWebViewEx webView) {
        this.callbacks = callbacks;
        this.webView = webView;
    }

    @JavascriptInterface
    public String send(String json) {
        // The view's Gson must already be set, since getGson returns only what setGson stored.
        JSBridgeMessage message = webView.getGson().fromJson(json, JSBridgeMessage.class);
        return RCSDK.onJSBridgeMessage(message);
    }
}
