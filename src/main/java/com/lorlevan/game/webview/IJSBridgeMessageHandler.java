package com.lorlevan.game.webview;

// Marks the class whose static onJSBridgeMessage(JSBridgeMessage) handles the page's messages
public interface IJSBridgeMessageHandler {
}
