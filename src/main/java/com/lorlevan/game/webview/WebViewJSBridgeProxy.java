/*
 * Keeps the game web view in a static field so any code can push a message to the page;
 * setGameWebView must run before sendJSBridgeMessageToJS.
 */
package com.lorlevan.game.webview;

import android.util.Log;

public class WebViewJSBridgeProxy {
    private static final String TAG = "WebViewJSBridgeProxy";

    private static GameWebView gameWebView;

    public static void setGameWebView(GameWebView webView) {
        gameWebView = webView;
    }

    public static void sendJSBridgeMessageToJS(JSBridgeMessage message) {
        // Tests count these exact lines; an empty param still leaves the trailing space, as in
        // "send to js: onExitSuccess ".
        Log.i(TAG, "send to js: " + message.type + " " + message.param);
        gameWebView.send(message);
    }
}
