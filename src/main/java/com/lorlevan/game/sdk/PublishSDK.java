/*
 * Abstract contract between the game bridge and a publishing SDK, which RCSDK and GameActivity
 * reach through getInstance. Subclasses must supply SDK init, login, logout, pay, role info and
 * the ad calls. Every other method has a default that does nothing, returns an empty string or
 * chains to another hook. The permission flow starts in requestPermissions and ends in
 * onRequestPermissionsResult, and both report to the page through RCSDK.
 */
package com.lorlevan.game.sdk;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorlevan.game.main.GameActivity;

public abstract class PublishSDK {
    private final String TAG = "PublishSDK";

    private static PublishSDK instance;

    /**
     * The subclass is created on the first call and reused afterward, so every hook and command
     * shares one object.
     */
    public static PublishSDK getInstance() {
        if (instance == null) {
            instance = new PelmeTiaSDK();
        }

        return instance;
    }

    /**
     * If phone-state and storage permissions are both granted, the page gets "0" at once.
     * Otherwise the system dialog opens with request code 1, and the answer returns through
     * onRequestPermissionsResult. Any exception during the check also falls back to asking.
     */
    public void requestPermissions() {
        try {
            if (ContextCompat.checkSelfPermission(GameActivity.instance, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(GameActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                RCSDK.onRequestPermissionsResult("0");
            } else {
                ActivityCompat.requestPermissions(GameActivity.instance, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } catch (Exception e) {
            ActivityCompat.requestPermissions(GameActivity.instance, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    public abstract void initSDK();

    public abstract void login(String options);

    public void switchAcc() {

    }

    /**
     * Empty until a subclass overrides it; RCSDK returns it to the page unchanged.
     */
    public String getSDKToken() {
        return "";
    }

    public String getLoginInfo() {
        return "";
    }

    public abstract void logout();

    public void exit() {

    }

    /**
     * By default back defers to exit(), which does nothing unless overridden.
     */
    public void onBackPressed() {
        exit();
    }

    public abstract void pay(String options);

    public abstract void submitInfo(String options);

    /**
     * Default empty value; getOAID also returns this unless overridden.
     */
    public String getDeviceId() {
        return "";
    }

    public String getOAID() {
        return getDeviceId();
    }

    /**
     * Ends the whole process with status 0 without finishing the activities.
     */
    public void exitApp() {
        System.exit(0);
    }

    public void share(String imgPath) {

    }

    public void showQuestionnaire(String questionSurveySetId) {

    }

    public abstract void initAd(String adAppid);

    public abstract void showAd(String placementId, String scenarioId);

    public void init() {

    }

    /**
     * Called from GameActivity.onCreate before the layout is set.
     */
    public void onCreate() {
        init();
    }

    public void onStart() {

    }

    public void onRestart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onWindowFocusChanged(boolean hasFocus) {

    }

    /**
     * requestCode is not checked and only the first two results count. [GRANTED, GRANTED] sends
     * "0"; [GRANTED, DENIED] or a single result sends "1".
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request delivers no results; treat it as denied
        if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            RCSDK.onRequestPermissionsResult("0");
        } else {
            RCSDK.onRequestPermissionsResult("1");
        }
    }
}
