/*
 * Connects the web page and the publishing SDK in both directions. Inbound, onJSBridgeMessage
 * looks up a public static method by the message type and calls it with the message parameter.
 * Most commands then hop onto the UI thread and forward to PublishSDK or GameActivity, while the
 * getters run directly and return their value. Outbound, the on* methods wrap results, some as
 * JSON, into JSBridgeMessage objects and push them to the page through WebViewJSBridgeProxy. The
 * UI-thread commands, config reads and file writes rely on GameActivity.instance being set.
 */
package com.lorlevan.game.sdk;

import android.util.Base64;
import android.util.Log;

import com.lorlevan.game.Utils;
import com.lorlevan.game.main.GameActivity;
import com.lorlevan.game.webview.IJSBridgeMessageHandler;
import com.lorlevan.game.webview.JSBridgeMessage;
import com.lorlevan.game.webview.WebViewJSBridgeProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class RCSDK implements IJSBridgeMessageHandler {
    private static final String TAG = "RCSDK";

	/**
	 * Posts to the live activity's UI thread and throws NullPointerException when no activity is
	 * set.
	 */
	protected static void runOnUiThread(Runnable runnable) {
        GameActivity.instance.runOnUiThread(runnable);
    }

    // Dispatches a bridge message to the static method named by its type
    public static String onJSBridgeMessage(JSBridgeMessage msg) {
        try {
            // getMethod finds only public methods that take exactly one String. Type "pay" calls
            // pay(param), but the callbacks with no argument or several arguments, and the private
            // isInsideDir, cannot be reached.
            Method method = RCSDK.class.getMethod(msg.type, String.class);
            // The receiver is ignored for static methods. Void commands yield null, so the page
            // gets "func no return " plus the type, e.g. "func no return logout". Any lookup or
            // invocation failure is rethrown unchecked.
            Object ret = method.invoke(RCSDK.class, msg.param);
            return ret != null ? ret.toString() : "func no return " + msg.type;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

    /**
     * Reloads game_config.properties from assets on every call. A missing key gives null; an
     * IOException gives "".
     */
    public static String getProperty(String key) {
        String res = "";
        Properties properties = new Properties();
        try {
            InputStream inputStream = GameActivity.instance.getAssets().open("game_config.properties");
            properties.load(inputStream);
            res = properties.getProperty(key);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * customData is unused; the String parameter is what lets onJSBridgeMessage find this method.
     * The work is posted, so the bridge call returns before it runs.
     */
    public static void initSDK(final String customData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PublishSDK.getInstance().initSDK();
            }
        });
    }

    public static void loginSDK(final String customData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PublishSDK.getInstance().login(customData);
            }
        });
    }

    public static void requestPermissions(final String customData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PublishSDK.getInstance().requestPermissions();
            }
        });
    }

    /**
     * Runs on the calling thread instead of being posted, so the token can be returned to the
     * page.
     */
    public static String getSDKToken(final String customData) {
        return PublishSDK.getInstance().getSDKToken();
    }

    public static void switchAcc(final String customData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PublishSDK.getInstance().switchAcc();
            }
        });
    }


    public static  void logout(final String customData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PublishSDK.getInstance().logout();
            }
        });
    }


    public static void exit(final String customData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PublishSDK.getInstance().exit();
            }
        });
    }

    public static void pay(final String options) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PublishSDK.getInstance().pay(options);
            }
        });
    }

    public static void submitInfo(final String options) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PublishSDK.getInstance().submitInfo(options);
            }
        });
    }

    /**
     * Parsing happens before posting, so malformed JSON is only logged and no share starts.
     * imgPath is read with "" passed as the fallback.
     */
    public static void share(String options) {
        try {
            Log.d(TAG, options);
            JSONObject object = new JSONObject(options);
            final String imgPath = Utils.getJSONObjectString(object, "imgPath", "");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PublishSDK.getInstance().share(imgPath);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The raw JSON string goes to the SDK unparsed, unlike showRewardVideo.
     */
    public static void initAd(final String jsonStr) {
        Log.d(TAG, "initAd\n" + jsonStr);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PublishSDK.getInstance().initAd(jsonStr);
            }
        });
    }

    /**
     * placementId and scenarioId are read with "" as the fallback. Bad JSON is caught and logged,
     * and no ad is requested.
     */
    public static void showRewardVideo(final String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            final String placementId = Utils.getJSONObjectString(object, "placementId", "");
            final String scenarioId = Utils.getJSONObjectString(object, "scenarioId", "");
            Log.d(TAG, jsonStr);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PublishSDK.getInstance().showAd(placementId, scenarioId);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes base64 data to game_cache under the app's private files folder. Returns the absolute
     * path, or "" when the JSON is invalid, the name escapes the folder or the write fails.
     */
    public static String saveFileFromBase64(final String options) {
        String result = "";
        try {
            JSONObject object = new JSONObject(options);

            String fileName = Utils.getJSONObjectString(object, "fileName", "");
            String imgData = Utils.getJSONObjectString(object, "imgData", "");
            Log.d(TAG, options);
            String path = GameActivity.instance.getFilesDir().getAbsolutePath();
            File destDir = new File(path + File.separator + "game_cache");
            Log.i(TAG, "文件保存的真正目录： " + destDir);
            if (!destDir.exists()) {
                Log.i(TAG, "创建 存储文件夹");
                destDir.mkdirs();
            }
            File file = new File(destDir, fileName);
            // A name such as "../x.png" is rejected here. So is an empty name: it resolves to the
            // folder itself, whose canonical path lacks the trailing separator that isInsideDir
            // requires.
            if (!isInsideDir(destDir, file)) {
                return result;
            }
            Log.i(TAG, "file: " + file);
            if (!file.exists()) {
                try {
                    Log.i(TAG, "创建文件");
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Strip the data URI prefix up to the first comma
            final String base64Str = imgData.substring(imgData.indexOf(",", 1) + 1);

            FileOutputStream out = null;
            try{
                // The prefix search starts at index 1. For "data:image/png;base64,QUJD" only QUJD
                // is decoded; with no comma, indexOf gives -1 and the whole string is decoded.
                byte[] bytes = Base64.decode(base64Str, Base64.DEFAULT);
                out = new FileOutputStream(file);
                out.write(bytes);
                Log.i(TAG, "文件保存成功");
                // Returning inside the try still runs finally, which closes the stream.
                result = file.getAbsolutePath();
                return result;
            } catch (IOException e) {
                e.printStackTrace();
            }finally{
                if(out!=null){
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Canonical paths resolve ".." and symlinks before comparing. The appended separator stops a
     * sibling such as game_cache2/a.png from matching the game_cache prefix. Any IOException
     * counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Synchronous like getSDKToken, so the SDK's value goes straight back to the page.
     */
    public static String getDeviceId(final String customData) {
        return PublishSDK.getInstance().getDeviceId();
    }

    public static void exitApp(final String customData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PublishSDK.getInstance().exitApp();
            }
        });
    }

    /**
     * Any lookup failure gives "0.0.0". A null versionName reaches the page as "func no return
     * getAppVersion".
     */
    public static String getAppVersion(final String customData) {
        try {
            return GameActivity.instance.getPackageManager().getPackageInfo(GameActivity.instance.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "0.0.0";
        }
    }

    public static void clearUpWebViewCache(final String customData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameActivity.instance.clearUpWebViewCache();
            }
        });
    }

    public static void restart(final String customData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameActivity.instance.restartActivity();
            }
        });
    }

    /**
     * The parameter is the raw URL, not JSON, and nothing is sent back to the page.
     */
    public static void openURL(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameActivity.instance.openURL(url);
            }
        });
    }

    /**
     * From here on, Java code calls these methods to push a message whose type equals the method
     * name. This one carries "0" when both permissions are granted and "1" otherwise.
     */
    public static void onRequestPermissionsResult(String data) {
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onRequestPermissionsResult", data));
    }

    public static void onInitSuccess(String data) {
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onInitSuccess", data));
    }

    /**
     * Messages without data use the single-argument JSBridgeMessage constructor.
     */
    public static void onInitFail() {
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onInitFail"));
    }

    public static void onLoginSuccess(String loginInfo) {
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onLoginSuccess", loginInfo));
    }

    public static void onLoginFail() {
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onLoginFail"));
    }

    public static void onLoginOutSuccess() {
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onLoginOutSuccess"));
    }

    public static void onLoginOutFail() {
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onLoginOutFail"));
    }

    public static void onExitSuccess() {
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onExitSuccess"));
    }

    public static void onExitCancel() {
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onExitCancel"));
    }

    public static void onExitFail() {
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onExitFail"));
    }

    public static void onPaySuccess() {
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onPaySuccess"));
    }

    public static void onPayCancel() {
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onPayCancel"));
    }

    public static void onPayFail() {
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onPayFail"));
    }

    /**
     * An inbound getter among the callbacks; it returns the SDK value synchronously.
     */
    public static String getLoginInfo(final String customData) {
        return PublishSDK.getInstance().getLoginInfo();
    }

    /**
     * Sends e.g. {"placementId":"p1","scenarioId":"s1","transId":"t1"}. org.json drops a key whose
     * value is null, and a JSONException is only logged, with whatever keys were added still sent.
     */
    public static void onAdRewarded(String placementId, String scenarioId, String transId) {
        JSONObject object = new JSONObject();
        try {
            object.put("placementId", placementId);
            object.put("scenarioId", scenarioId);
            object.put("transId", transId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onAdRewarded", object.toString()));
    }

    /**
     * Same payload shape as onAdRewarded, without transId.
     */
    public static void onAdClosed(String placementId, String scenarioId) {
        JSONObject object = new JSONObject();
        try {
            object.put("placementId", placementId);
            object.put("scenarioId", scenarioId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onAdClosed", object.toString()));
    }

    /**
     * Same payload shape as onAdRewarded, with msg in place of transId.
     */
    public static void onAdError(String placementId, String scenarioId, String msg) {
        JSONObject object = new JSONObject();
        try {
            object.put("placementId", placementId);
            object.put("scenarioId", scenarioId);
            object.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onAdError", object.toString()));
    }

    public static void onAdNotReady(String placementId, String scenarioId) {
        JSONObject object = new JSONObject();
        try {
            object.put("placementId", placementId);
            object.put("scenarioId", scenarioId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onAdNotReady", object.toString()));
    }

    /**
     * The URL is sent as plain message data, not wrapped in JSON.
     */
    public static void onOpenURL(String url) {
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onOpenURL", url));
    }
}
