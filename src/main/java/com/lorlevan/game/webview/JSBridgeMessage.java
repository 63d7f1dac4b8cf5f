package com.lorlevan.game.webview;

// One message over the bridge, {"type":"...","param":"..."} in both directions
public class JSBridgeMessage {
    public String type;
    public String param;

    public JSBridgeMessage(String type) {
        // An empty param, not null, so Gson still writes the field.
        this(type, "");
    }

    public JSBridgeMessage(String type, String param) {
        this.type = type;
        this.param = param;
    }
}
