/*
 * Robolectric tests that start GameActivity and then check outcomes. Each message is serialized
 * with Gson and passed to the registered bridge object, and then the main looper is drained so
 * posted work runs. The outcome is read from the last script the web view evaluated, from logs,
 * from toasts or from started intents. Before each test the static state of PublishSDK, ThirdApi
 * and GPApi is reset, so no sign-in, init or payment state carries over.
 */
package com.lorlevan.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebSettings;

import com.flamingo.sdk.access.GPApi;
import com.google.gson.Gson;
import com.lorlevan.game.sdk.GameJavascriptInterface;
import com.lorlevan.game.sdk.PublishSDK;
import com.lorlevan.game.webview.GameWebView;
import com.lorlevan.game.webview.JSBridgeMessage;
import com.lorlevan.ttmcg.sy.R;
import com.pelmetia.sdk.core.ConfigInfo;
import com.pelmetia.sdk.third.ThirdApi;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

// Drives the app as the page does: each message goes through the WebViewJavascriptBridge interface
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * A complete pay request; unpaidOrderFails expects the channel to log its price 6 as 6.0.
     */
    private static final String ORDER = "{\"productId\":\"gems60\",\"productName\":\"60 gems\",\"price\":6,\"roleId\":\"1001\"}";

    private GameActivity activity;
    private GameWebView webView;
    private GameJavascriptInterface bridge;

    @Before
    public void startApp() {
        // Each test is a new process: the SDK singletons and the channel start over
        ReflectionHelpers.setStaticField(PublishSDK.class, "instance", null);
        ReflectionHelpers.setStaticField(ThirdApi.class, "initSuccess", false);
        ReflectionHelpers.setStaticField(ThirdApi.class, "canAutoLogin", false);
        // Billing answers unpaid unless a test switches it on, as paidOrderSucceeds does before
        // paying.
        GPApi.answerPaid(false);
        // setup() runs create, start and resume, so the bridge and the loaded URL are in place
        // when a test begins.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        webView = activity.findViewById(R.id.game_web_view);
        bridge = (GameJavascriptInterface) shadowOf(webView).getJavascriptInterface("WebViewJavascriptBridge");
    }

    /**
     * The bridge's return value is taken first, then the main looper is idled so scripts posted to
     * the UI thread have run before the test checks them.
     */
    private String send(String type, String param) {
        String result = bridge.send(new Gson().toJson(new JSBridgeMessage(type, param)));
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    // The last message the page was given, as onJSBridgeMessage(json)
    private JSBridgeMessage lastToPage() {
        // The shadow keeps only the last evaluated script, so after several messages only the
        // final answer can be checked.
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("onJSBridgeMessage(") && script.endsWith(")"));
        // Strips the wrapper: onJSBridgeMessage({"type":"onExitSuccess","param":""}) yields type
        // onExitSuccess with an empty param.
        return new Gson().fromJson(script.substring("onJSBridgeMessage(".length(), script.length() - 1), JSBridgeMessage.class);
    }

    /**
     * Counts the entries of one tag whose message matches exactly, to check how often something
     * was sent or called.
     */
    private long logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
    }

    @Test
    public void launchLoadsTheGameWithTheBridge() {
        String url = shadowOf(webView).getLastLoadedUrl();
        // The _v query is matched as any run of digits, not as a fixed value.
        assertTrue(url, url.matches("https://static\\.gamesite\\.example/wxcj/YOUR_ZONE/YOUR_CHANNEL/index\\.html\\?_v=\\d+"));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNotNull(bridge);
        // Launched again above the running game, it closes and leaves the game in front
        ActivityController<GameActivity> again = Robolectric.buildActivity(GameActivity.class);
        // Must be set before create, because the test expects this activity to finish during
        // create.
        shadowOf(again.get()).setIsTaskRoot(false);
        assertTrue(again.create().get().isFinishing());
        assertEquals(activity, GameActivity.instance);
    }

    @Test
    public void initSdkOnceThenAnswersAtOnce() throws Exception {
        // The second initSDK must still answer onInitSuccess while the init log line appears once,
        // so a repeated init reuses the first result.
        send("initSDK", "");
        JSBridgeMessage message = lastToPage();
        assertEquals("onInitSuccess", message.type);
        assertEquals("YOUR_CP_GAME_ID", new JSONObject(message.param).getString("gid"));
        send("initSDK", "");
        assertEquals("onInitSuccess", lastToPage().type);
        assertEquals(1, logged("guopansdk", "调用初始化"));
    }

    @Test
    public void loginSendsTheTokenThatGetLoginInfoReturns() throws Exception {
        // The token comes from the channel at login, so only its non-emptiness is checked;
        // getLoginInfo must then return the exact param sent with onLoginSuccess.
        send("initSDK", "");
        send("loginSDK", "");
        JSBridgeMessage message = lastToPage();
        assertEquals("onLoginSuccess", message.type);
        assertFalse(new JSONObject(message.param).getString("loginToken").isEmpty());
        assertEquals(message.param, send("getLoginInfo", ""));
        // Already signed in: the same login is sent again
        send("loginSDK", "");
        // Both the first and the repeated login log an identical line with the same param, which
        // gives 2.
        assertEquals(2, logged("WebViewJSBridgeProxy", "send to js: onLoginSuccess " + message.param));
    }

    @Test
    public void failedInitIsRetriedByLogin() throws Exception {
        // A value with an empty part before the comma makes init fail; once both parts are
        // restored, login is expected to init again, so the init line is logged twice.
        ConfigInfo.getInstance().getConfigInfo().put("channel_param", ",YOUR_CHANNEL_APP_KEY");
        send("initSDK", "");
        assertEquals("onInitFail", lastToPage().type);
        ConfigInfo.getInstance().getConfigInfo().put("channel_param", "YOUR_CHANNEL_APPID,YOUR_CHANNEL_APP_KEY");
        send("loginSDK", "");
        assertEquals("onLoginSuccess", lastToPage().type);
        assertEquals(2, logged("guopansdk", "调用初始化"));
    }

    @Test
    public void logoutSignsOut() {
        send("initSDK", "");
        send("loginSDK", "");
        send("logout", "");
        // The reply type the page receives is spelled onLoginOutSuccess.
        assertEquals("onLoginOutSuccess", lastToPage().type);
    }

    @Test
    public void unpaidOrderFails() {
        send("initSDK", "");
        send("pay", ORDER);
        // The order is logged as invalid_order with price 6.0 and answered unpaid, so the page
        // gets onPayFail and a toast is shown.
        assertEquals(1, logged("GPApi", "buy: gems60 6.0 order invalid_order: unpaid"));
        assertEquals("onPayFail", lastToPage().type);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidOrderSucceeds() {
        // Must come before the pay message, because the billing answer is read when buy runs.
        GPApi.answerPaid(true);
        send("initSDK", "");
        send("pay", ORDER);
        assertEquals("onPaySuccess", lastToPage().type);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitInfoReachesTheChannel() {
        send("initSDK", "");
        send("submitInfo", "{\"roleId\":\"1001\",\"roleName\":\"Hero\",\"roleLevel\":\"12\",\"serverId\":\"3\",\"serverName\":\"S3\",\"eventType\":\"3\"}");
        // The page's role id, name, level, server id and server name arrive as the channel's
        // player id, name, level and server fields.
        assertEquals(1, logged("GPApi", "uploadPlayerInfo: playerId 1001, name Hero, level 12, server 3 S3"));
        assertEquals(1, logged("PelmeTiaSDK", "onSetRoleInfoSuccess"));
    }

    @Test
    public void exitAndBackKeyExit() {
        send("initSDK", "");
        send("exit", "");
        assertEquals("onExitSuccess", lastToPage().type);
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        // Without a back history, the back key is expected to exit through the channel, so
        // onExitSuccess is logged twice: once from the exit message and once from the key.
        shadowOf(webView).setCanGoBack(false);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, logged("WebViewJSBridgeProxy", "send to js: onExitSuccess "));
    }

    @Test
    public void requestPermissionsAsksThenAnswers() {
        // The first request asks the system with request code 1 and answers only after
        // onRequestPermissionsResult: "1" when both are denied, and "0" at once when both are
        // already granted.
        send("requestPermissions", "");
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", lastToPage().param);
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        send("requestPermissions", "");
        assertEquals("0", lastToPage().param);
    }

    @Test
    public void saveFileFromBase64KeepsItInGameCache() throws Exception {
        // The test expects the Base64 part after the prefix to be written under game_cache in the
        // files directory, with the file's canonical path returned.
        String path = send("saveFileFromBase64", "{\"fileName\":\"shot.png\",\"imgData\":\"data:image/png;base64,aGVsbG8=\"}");
        assertEquals(new File(activity.getFilesDir(), "game_cache/shot.png").getCanonicalPath(), path);
        assertEquals("hello", new String(Files.readAllBytes(new File(path).toPath())));
        // A name that leaves game_cache through ../ is refused and yields an empty string.
        assertEquals("", send("saveFileFromBase64", "{\"fileName\":\"../shot.png\",\"imgData\":\"data:image/png;base64,aGVsbG8=\"}"));
    }

    @Test
    public void getAppVersionIsTheManifestVersion() {
        assertEquals("1.0.0", send("getAppVersion", ""));
    }

    @Test
    public void openUrlStartsAView() {
        send("openURL", "https://www.gamesite.example/news");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.gamesite.example/news", intent.getDataString());
    }

    @Test
    public void restartStartsTheGameAgain() {
        send("restart", "");
        assertTrue(activity.isFinishing());
        assertEquals(GameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearUpWebViewCacheClearsTheView() {
        send("clearUpWebViewCache", "");
        assertEquals(WebSettings.LOAD_NO_CACHE, webView.getSettings().getCacheMode());
        assertTrue(shadowOf(webView).wasClearCacheCalled());
        assertTrue(shadowOf(webView).wasClearHistoryCalled());
    }

    @Test
    public void incompleteRequestsSendNothing() {
        // A pay without productId and a submitInfo with only roleId and eventType are dropped: no
        // script reaches the page and the channel logs nothing.
        send("pay", "{\"productName\":\"60 gems\",\"price\":6}");
        send("submitInfo", "{\"roleId\":\"1001\",\"eventType\":\"6\"}");
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals(0, ShadowLog.getLogsForTag("guopansdk").size());
        // An unknown type is expected to throw, and the exception reaches the caller of send.
        assertThrows(RuntimeException.class, () -> send("noSuchCall", ""));
    }
}
