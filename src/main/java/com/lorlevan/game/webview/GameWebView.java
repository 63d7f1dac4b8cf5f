/*
 * Sets up a bridge-enabled WebView for the game. The overridden init turns on DOM and database
 * storage, wide-viewport fitting, pinch zoom without on-screen buttons, and cache-first loading.
 * It then hands a Gson instance to the base class and calls super.init last.
 */
package com.lorlevan.game.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorlevan.game.webview.services.BridgeWebViewEx;
import com.google.gson.Gson;

public class GameWebView extends BridgeWebViewEx {

    public GameWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameWebView(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        getSettings().setDatabaseEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
        getSettings().setAppCacheEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even a stale one, and uses the network
        // only on a cache miss.
        getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		getSettings().setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above, the renderer gets important priority, and passing false keeps
            // that priority even when the view is not visible.
            setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_IMPORTANT, false);
        }
        requestFocus();
        setGson(new Gson());
		super.init();
    }
}
