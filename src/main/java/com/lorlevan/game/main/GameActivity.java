/*
 * Hosts the game as a full-screen web page. On creation it starts the publishing SDK, connects the
 * WebView to the JavaScript bridge and loads the game page. Apart from back presses, each
 * overridden lifecycle and system callback calls the platform first and then the matching
 * PublishSDK method. The static instance field exposes the live activity, so the SDK classes can
 * use it for context and UI-thread work, and can ask it to clear the cache, restart or open links.
 */
package com.lorlevan.game.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;

import com.lorlevan.game.sdk.GameJavascriptInterface;
import com.lorlevan.game.sdk.PublishSDK;
import com.lorlevan.game.sdk.RCSDK;
import com.lorlevan.game.webview.GameWebView;
import com.lorlevan.game.webview.WebViewJSBridgeProxy;
import com.lorlevan.ttmcg.sy.R;

public class GameActivity extends Activity {
    private GameWebView webView;
    /**
     * Set in onCreate only by the task-root activity and cleared in onDestroy. PublishSDK and
     * RCSDK read it, so it is null before the first onCreate and after destruction.
     */
    public static GameActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which Android enforces.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);
        // A launch that lands on top of an existing game task stops here. No second WebView is
        // built, instance keeps pointing at the running activity, and webView stays null, which
        // onDestroy and onBackPressed check for.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        instance = this;

        // Runs before the layout is set; by default PublishSDK.onCreate calls the SDK's init hook.
        PublishSDK.getInstance().onCreate();

        setContentView(R.layout.game_main_layout);
        webView = findViewById(R.id.game_web_view);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The proxy and the JavaScript interface named WebViewJavascriptBridge are registered
        // before loadUrl, so the first page load already sees them.
        WebViewJSBridgeProxy.setGameWebView(webView);
        webView.addJavascriptInterface(new GameJavascriptInterface(webView.getCallbacks(), webView), "WebViewJavascriptBridge");
        String zone = RCSDK.getProperty("zone");
        String channel = RCSDK.getProperty("channel");
        // The path comes from the zone and channel properties in the assets config, and a missing
        // key puts the text null into it. The _v query is the time in whole seconds (1234567 ms
        // gives 1234), so a launch in a different second requests a different URL.
        webView.loadUrl("https://static.gamesite.example/wxcj/" + zone + "/" + channel + "/index.html?_v=" + System.currentTimeMillis() / 1000);
        setKeepScreenOn();
    }

    /**
     * Switches later loads to LOAD_NO_CACHE, then clears the cache (disk files too, because of the
     * true flag), back history and form data. Script reaches this through
     * RCSDK.clearUpWebViewCache.
     */
    public void clearUpWebViewCache() {
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
    }

    /**
     * Relaunches with the same Intent that started this activity; finish comes first, then the new
     * start is issued from the finishing activity.
     */
    public void restartActivity() {
        final Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * Opens the URL in whichever app handles ACTION_VIEW for it, such as a browser for an https
     * link.
     */
    public void openURL(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        instance.startActivity(intent);
    }

    /**
     * Keeps the display awake while the game view is shown.
     */
    private void setKeepScreenOn() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.setKeepScreenOn(true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        PublishSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();

        PublishSDK.getInstance().onStart();
    }

    @Override
    public void onPause() {
        super.onPause();

        PublishSDK.getInstance().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        PublishSDK.getInstance().onResume();
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);

        PublishSDK.getInstance().onNewIntent(newIntent);
    }

    @Override
    public void onStop() {
        super.onStop();

        PublishSDK.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        PublishSDK.getInstance().onDestroy();
        // Null when onCreate returned early for a non-root launch.
        if (webView != null) {
            webView.destroy();
        }
        // Only the activity that set instance clears it, so a finishing duplicate cannot null out
        // the running one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        PublishSDK.getInstance().onRestart();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history. With none left it goes to the SDK, whose default
        // calls exit(). Super is never called, so back alone does not finish the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            PublishSDK.getInstance().onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        PublishSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        PublishSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The persistent-state argument passed on is always null.
        PublishSDK.getInstance().onRestoreInstanceState(savedInstanceState, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        PublishSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // PublishSDK's default turns these grant results into a "0" or "1" message for the page.
        PublishSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
