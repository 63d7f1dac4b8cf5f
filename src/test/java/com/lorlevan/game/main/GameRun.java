/*
 * Prints, for each message in the file, what send returned, any error and any new toast. Without
 * -Dmessages it only prints the loaded URL.
 */
package com.lorlevan.game.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import com.lorlevan.game.sdk.GameJavascriptInterface;
import com.lorlevan.game.webview.GameWebView;
import com.lorlevan.ttmcg.sy.R;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app on Robolectric, Android's host here, and sends each line of the file
 * named by -Dmessages to the bridge as the page's WebViewJavascriptBridge.send(line) would.
 * Run it with: mvn -q test -Dtest=GameRun -Dmessages=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class GameRun {

    @Test
    public void run() throws Exception {
        // Set before the activity is built, so its start-up logs go to standard output between the
        // run's own lines.
        ShadowLog.stream = System.out;
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        GameWebView webView = activity.findViewById(R.id.game_web_view);
        System.out.println("loaded: " + shadowOf(webView).getLastLoadedUrl());
        GameJavascriptInterface bridge =
                (GameJavascriptInterface) shadowOf(webView).getJavascriptInterface("WebViewJavascriptBridge");
        String messages = System.getProperty("messages");
        if (messages == null) {
            return;
        }
        for (String line : Files.readAllLines(Paths.get(messages))) {
            // Blank lines are skipped, so a message file may use them as separators.
            if (line.isBlank()) {
                continue;
            }
            System.out.println("page sends: " + line);
            // Toasts are compared by identity, not text, so a new toast repeating the last text is
            // still printed.
            Toast shown = ShadowToast.getLatestToast();
            try {
                System.out.println("returned: " + bridge.send(line));
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            if (ShadowToast.getLatestToast() != shown) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
