/*
 * Connects the game's publish-SDK hooks to the SYSDK singleton. initSDK registers one listener
 * that turns SYSDK results into RCSDK notifications: init, login, account switch, logout, exit and
 * payment. Later calls such as login, pay, submitInfo and exit pass their requests to SYSDK with
 * GameActivity.instance as the activity, and their outcomes come back only through that listener.
 * The session token arrives through the listener, is kept in _token, and is combined with the game
 * id in the JSON that getLoginInfo returns. The lifecycle overrides run the superclass handler
 * first and then forward the same event to SYSDK.
 */
package com.lorlevan.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.lorlevan.game.Utils;
import com.lorlevan.game.main.GameActivity;
import com.pelmetia.sdk.core.model.SYOrderInfo;
import com.pelmetia.sdk.core.model.SYRoleInfo;
import com.pelmetia.sdk.core.model.SYUserInfo;
import com.pelmetia.sdk.open.ISdkResultListener;
import com.pelmetia.sdk.open.SYSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class PelmeTiaSDK extends PublishSDK {

    private final String TAG = "PelmeTiaSDK";
    /**
     * Game id, sent as gid in the init and login JSON and as the order's app id in pay.
     */
    private final String cp_game_id = "YOUR_CP_GAME_ID";

    /**
     * Session token, written by loginSuccess and onSwitchAccountSuccess and read only by
     * getTokenInfo.
     */
    private String _token = "";
    /**
     * Set only in onInitSuccess. After a successful init, a second initSDK skips SYSDK and reports
     * success again. After a failed init the flag stays false, so the next call registers the
     * listener and initializes again.
     */
    private boolean _isInited = false;

    //增加回调函数判断
    interface Callable{
        /**
         * Reports through isSuc whether an operation succeeded.
         */
        void run(boolean isSuc);
    }

    /**
     * On a repeat call this builds the same pid/gid JSON that onInitSuccess builds and reports it
     * to RCSDK directly, without touching SYSDK.
     */
    @Override
    public void initSDK() {
        Log.i(TAG, "initSDK");
        if (_isInited) {
            Log.d(TAG, "initSdkSuccess: already init once");
            JSONObject gameInitialInfo = new JSONObject();
            try {
                gameInitialInfo.put("pid", "");
                gameInitialInfo.put("gid", cp_game_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RCSDK.onInitSuccess(gameInitialInfo.toString());
        } else {
            // One listener handles every SYSDK result, so login, logout, exit, role-info and
            // payment outcomes all reach RCSDK from here.
            SYSDK.getInstance().setSdkResultListener(new ISdkResultListener() {
                @Override
                public void onInitSuccess() { //初始化成功回调
                    Log.d(TAG, "initSdkSuccess:init");
                    JSONObject gameInitialInfo = new JSONObject();
                    try {
                        gameInitialInfo.put("pid", "");
                        gameInitialInfo.put("gid", cp_game_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RCSDK.onInitSuccess(gameInitialInfo.toString());
                    // The flag is set only after RCSDK has been told, and only on success, so
                    // onInitFailed leaves a retry possible.
                    _isInited = true;
                }

                @Override
                public void onInitFailed(String message) { //初始化失败回调
                    Log.d(TAG, "initSdkFail");
                    RCSDK.onInitFail();
                }

                @Override
                public void onLoginSuccess(String session) { //登录成功回调
                    loginSuccess(session);
                }

                @Override
                public void onLoginCancel() { //取消登录
                    Log.d(TAG, "onLoginCancel");
                    // Cancel and failure both map to RCSDK.onLoginFail, so RCSDK cannot tell them
                    // apart.
                    RCSDK.onLoginFail();
                }

                @Override
                public void onLoginFailed(String message) { //登录失败回调
                    Log.d(TAG, "onLoginFailed" + message);
                    RCSDK.onLoginFail();
                }

                @Override
                public void onSwitchAccountSuccess(SYUserInfo userInfo) { //切换账号成功回调
                    Log.d(TAG, "onSwitchAccountSuccess");
                    // A switch replaces the stored token but reports RCSDK.onLoginOutSuccess, the
                    // same notification as a plain logout, not a login.
                    _token = userInfo.getToken();
                    RCSDK.onLoginOutSuccess();
                }

                @Override
                public void onSwitchAccountCancel() { //切换账号取消回调
                    Log.d(TAG, "onSwitchAccountCancel");
                }

                @Override
                public void onSwitchAccountFailed(String message) { //切换账号失败回调
                    Log.d(TAG, "onSwitchAccountFailed");
                }

                @Override
                public void onLogoutSuccess() { //登出成功回调
                    Log.d(TAG, "onLogoutSuccess");
                    RCSDK.onLoginOutSuccess();
                }
                @Override
                public void onLogoutFailed(String message) { //登出失败回调
                    Log.d(TAG, "onLogoutFailed");
                }

                @Override
                public void onExitSuccess() { //退出成功
                    Log.d(TAG, "onExitSuccess");
                    Log.d(TAG, "exitSuccess");
                    RCSDK.onExitSuccess();
                }

                @Override
                public void onExitFailed(String message) { //退出失败
                    Log.d(TAG, "onExitFailed:" + message);
                }

                @Override
                public void onSetRoleInfoSuccess() {
                    Log.d(TAG, "onSetRoleInfoSuccess");
                }

                @Override
                public void onSetRoleInfoFailed(String message) {
                    Log.d(TAG, "onSetRoleInfoFailed:" + message);
                }

                @Override
                public void onPaySuccess(String roleId, String productId, String extraInfo) { //支付回调
                    Log.d(TAG, "onPaySuccess");
                    Log.d(TAG, "onPaySuccess info:" + roleId + " " + productId + " " + extraInfo);
                    // Each pay outcome shows a short toast on GameActivity.instance before
                    // notifying RCSDK.
                    Toast.makeText(GameActivity.instance, "支付成功", Toast.LENGTH_SHORT).show();
                    RCSDK.onPaySuccess();
                }

                @Override
                public void onPayCancel(String message) {
                    Log.d(TAG, "onPayCancel:" + message);
                    Toast.makeText(GameActivity.instance, "取消支付", Toast.LENGTH_SHORT).show();
                    RCSDK.onPayCancel();
                }

                @Override
                public void onPayFailed(String message, String exception) {
                    Log.d(TAG, "onPayFailed:" + message + " " + exception);
                    Toast.makeText(GameActivity.instance, "支付失败", Toast.LENGTH_SHORT).show();
                    RCSDK.onPayFail();
                }
            });
            // initSdk is called after setSdkResultListener, so the init result has a listener to
            // reach.
            SYSDK.getInstance().initSdk(GameActivity.instance, true);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SYSDK.getInstance().onCreate(GameActivity.instance);
    }

    @Override
    public void initAd(String info) {

    }

    public void loadAd() {

    }

    @Override
    public void showAd(String placementId, String scenarioId) {

    }

    /**
     * Returns at once. Cancel or failure arrives later through onLoginCancel or onLoginFailed, and
     * both end in RCSDK.onLoginFail.
     */
    @Override
    public void login(String customData) {
        // 登录结果通过 onLoginSuccess(String token) 回调
        SYSDK.getInstance().login(GameActivity.instance);
    }

    @Override
    public String getLoginInfo() {
        return getTokenInfo();
    }

    // 获取tokenInfo
    public String getTokenInfo() {
        // Builds a JSON object with keys loginToken, pid and gid. For example, after
        // loginSuccess("abc") loginToken is "abc" and gid is cp_game_id.
        JSONObject loginInfo = new JSONObject();
        try {
            loginInfo.put("loginToken", _token);
            loginInfo.put("pid", "");
            loginInfo.put("gid", cp_game_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return loginInfo.toString();
    }

    // login 回调
    public void loginSuccess(String token) {
        Log.d(TAG, "loginSuccess");
        Log.d(TAG, "oauth_token received");
        // The token is stored before getTokenInfo builds the payload, so RCSDK receives the new
        // token rather than the previous one.
        _token = token;
        RCSDK.onLoginSuccess(getTokenInfo());
    }

    @Override
    public void logout() {
        SYSDK.getInstance().logout(GameActivity.instance);
    }

    @Override
    public void share(String imgPath) {

    }

    @Override
    public void showQuestionnaire(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing qId falls back to "q" followed by the current epoch milliseconds.
            String questionId = Utils.getJSONObjectString(jsonObject, "qId", "q" + System.currentTimeMillis());
            String roleId = Utils.getJSONObjectString(jsonObject, "roleId", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void pay(String data) {
        Log.i(TAG, "pay");
        try {
            // A malformed data string throws JSONException, which is caught below, so no order
            // reaches SYSDK.
            JSONObject jsonObject = new JSONObject(data);
            String productId = Utils.getJSONObjectString(jsonObject, "productId", "");
            String productName = Utils.getJSONObjectString(jsonObject, "productName", "");
            String openid = Utils.getJSONObjectString(jsonObject, "openid", "");
            String notifyUrl = Utils.getJSONObjectString(jsonObject, "payNotifyUrl", "");//执行支付通知的游戏服务URL
            String desc = Utils.getJSONObjectString(jsonObject, "productDesc", "");
            // An empty or missing productDesc falls back to productName.
            if ("".equals(desc)) {
                desc = productName;
            }
            // Without a productId no order is sent, so no pay callback reaches RCSDK for this
            // request.
            if (productId.isEmpty()) {
                return;
            }
            SYOrderInfo order = new SYOrderInfo();
            //【支付基础信息】
            order.setUid(openid);
            order.setAppId(cp_game_id);
            // Missing server and role fields get fixed defaults: server "1", role id "0", name
            // "--", level "0".
            order.setServerId(Utils.getJSONObjectString(jsonObject,"serverId","1"));
            order.setServerName(Utils.getJSONObjectString(jsonObject,"serverName","1服"));
            order.setRoleId(Utils.getJSONObjectString(jsonObject,"roleId","0"));
            order.setRoleName(Utils.getJSONObjectString(jsonObject,"roleName","--"));
            order.setRoleLevel(Utils.getJSONObjectString(jsonObject,"roleLevel","0"));
            // A missing orderId is sent as "invalid_order" instead of stopping the payment.
            order.setCpOrderId(Utils.getJSONObjectString(jsonObject,"orderId","invalid_order"));

            // price is read as an integer, defaulting to 1, and sent as its decimal string. For
            // example, a price of 6 is sent as "6".
            order.setMoney(Utils.getJSONObjectInteger(jsonObject,"price", 1).toString());//缺省为1元

            //【商品基础信息】
            order.setProductId(productId);
            order.setProductName(productName);
            order.setProductDesc(desc);
            order.setCount("1");
            order.setQuantifier("个");

            //【可选信息】
            order.setTime(String.valueOf(System.currentTimeMillis() / 1000)); //秒级时间戳
            // The payNotifyUrl value travels in the order's ext string.
            order.setExtString(notifyUrl);//透传字符串

            SYSDK.getInstance().pay(order, GameActivity.instance);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void submitInfo(String data) {
        Log.i(TAG, "submitInfo");
        try {
            // Every field has a default, so an empty JSON object still submits role id "0" at
            // level 1 with eventType 0, as long as eventType 0 is in range.
            JSONObject jsonObject = new JSONObject(data);
            String roleId = Utils.getJSONObjectString(jsonObject, "roleId", "0");
            String roleName = Utils.getJSONObjectString(jsonObject, "roleName", "--");
            String serverId = Utils.getJSONObjectString(jsonObject, "serverId", "1");
            String serverName = Utils.getJSONObjectString(jsonObject, "serverName", "1服");
            String createTime = Utils.getJSONObjectString(jsonObject, "createTime", "0");
            String power = Utils.getJSONObjectString(jsonObject, "power", "0");
            // roleLevel and eventType are read as strings and parsed to int. The level is then
            // turned back into a string for SYRoleInfo.
            int level = Integer.parseInt(Utils.getJSONObjectString(jsonObject, "roleLevel", "1"));
            int typeValue = Integer.parseInt(Utils.getJSONObjectString(jsonObject, "eventType", "0"));
            int eventCount = SDK_EVENT.values().length;
            // Role info is submitted only when eventType is between 0 and the number of SDK_EVENT
            // values minus one. For example, with 3 values, 0, 1 and 2 submit, while 3 or -1 are
            // ignored.
            if (eventCount > typeValue && typeValue >= 0) {
                SDK_EVENT event = SDK_EVENT.values()[typeValue];
                SYRoleInfo roleInfo = new SYRoleInfo();
                roleInfo.setRoleId(roleId);
                roleInfo.setRoleName(roleName);
                roleInfo.setRoleLevel(Integer.toString(level));
                roleInfo.setServerId(serverId);
                roleInfo.setServerName(serverName);
                roleInfo.setRoleCreateTime(createTime);
                roleInfo.setFightValue(power);
                SYSDK.getInstance().submitRoleInfo(roleInfo, GameActivity.instance);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exit() {
        // super.exit runs before SYSDK.exit. RCSDK.onExitSuccess is sent only when SYSDK later
        // reports onExitSuccess.
        super.exit();
        SYSDK.getInstance().exit(GameActivity.instance);
    }

    @Override
    public void onResume() {
        super.onResume();
        SYSDK.getInstance().onResume(GameActivity.instance);
    }

    @Override
    public void onStart() {
        super.onStart();
        SYSDK.getInstance().onStart(GameActivity.instance);
    }


    @Override
    public void onRestart() {
        super.onRestart();
        SYSDK.getInstance().onRestart(GameActivity.instance);
    }

    @Override
    public void onPause() {
        super.onPause();
        SYSDK.getInstance().onPause(GameActivity.instance);
    }

    @Override
    public void onStop() {
        super.onStop();
        SYSDK.getInstance().onStop(GameActivity.instance);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SYSDK.getInstance().onDestroy(GameActivity.instance);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SYSDK.getInstance().onNewIntent(GameActivity.instance, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SYSDK.getInstance().onActivityResult(GameActivity.instance, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SYSDK.getInstance().onConfigurationChanged(GameActivity.instance, newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SYSDK.getInstance().onRequestPermissionsResult(GameActivity.instance, requestCode, permissions, grantResults);
    }

    /**
     * Focus changes go only to the superclass; SYSDK is not called.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


}
