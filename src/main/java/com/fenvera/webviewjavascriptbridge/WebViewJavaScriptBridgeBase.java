/*
 * Keeps the native half of the JSON message bridge: handlers keyed by name, pending reply
 * callbacks keyed by callback id, and a startup queue that holds outgoing messages until the page
 * half is installed. Outgoing calls go through sendData, queueMessage and dispatchMessage, and end
 * in evaluateJavascript. Incoming bridge urls go through handleBridgeUrl, then _fetchQueue, then
 * flushMessageQueue, which either completes a reply callback or invokes a handler. The startup
 * queue also acts as the loaded flag: while it is non-null, the page half is not yet installed. A
 * subclass supplies evaluateJavascript and sends wvjbscheme urls to isBridgeUrl and
 * handleBridgeUrl.
 */
package com.fenvera.webviewjavascriptbridge;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The message side of the bridge, independent of the WebView. A message is a JSON object:
 * {handlerName, data, callbackId} for a call, {responseId, responseData} for a reply. The page
 * queues its messages and loads wvjbscheme://__WVJB_QUEUE_MESSAGE__; the native side then fetches
 * the queue and dispatches each call to its registered handler, whose callback sends the reply
 * back under the call's callbackId. Native calls wait in a startup queue until the page has
 * loaded the bridge (wvjbscheme://__BRIDGE_LOADED__).
 */
public abstract class WebViewJavaScriptBridgeBase {

    /**
     * data is never null, because dataObject substitutes {}. responseCallback is null when the
     * page expects no reply.
     */
    public interface WVJBHandler {
        void handle(JSONObject data, WVJBResponseCallback responseCallback);
    }

    public interface WVJBResponseCallback {
        void callback(String responseData);
    }

    static final String SCHEME = "wvjbscheme://";
    static final String QUEUE_HAS_MESSAGE = "__WVJB_QUEUE_MESSAGE__";
    static final String BRIDGE_LOADED = "__BRIDGE_LOADED__";

    /**
     * Read by log and set by enableLogging. Being static, it is shared by every bridge instance.
     */
    static boolean logging;

    /**
     * The page half of the bridge, installed when the page asks for it. It then runs the
     * functions the page left in window.WVJBCallbacks.
     */
    private static final String BRIDGE_JS = ";(function(){if(window.WebViewJavascriptBridge)return;"
            + "var queue=[],handlers={},callbacks={},seq=0,frame;"
            + "function send(m){queue.push(m);if(!frame){frame=document.createElement('iframe');"
            + "frame.style.display='none';document.documentElement.appendChild(frame);}"
            + "frame.src='" + SCHEME + QUEUE_HAS_MESSAGE + "';}"
            + "function receive(s){var m=JSON.parse(s);if(m.responseId){var r=callbacks[m.responseId];"
            + "if(r){delete callbacks[m.responseId];r(m.responseData);}return;}var cb;"
            + "if(m.callbackId){var id=m.callbackId;cb=function(d){send({responseId:id,responseData:d});};}"
            + "var h=handlers[m.handlerName];if(h)h(m.data,cb);}"
            + "window.WebViewJavascriptBridge={registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){if(typeof d=='function'){cb=d;d=null;}"
            + "var m={handlerName:n,data:d};if(cb){var id='cb_'+(++seq)+'_'+new Date().getTime();"
            + "callbacks[id]=cb;m.callbackId=id;}send(m);},"
            + "_fetchQueue:function(){var s=JSON.stringify(queue);queue=[];return s;},"
            + "_handleMessageFromObjC:function(s){setTimeout(function(){receive(s);},0);}};"
            + "var w=window.WVJBCallbacks;delete window.WVJBCallbacks;"
            + "if(w)for(var i=0;i<w.length;i++)w[i](WebViewJavascriptBridge);})();";

    /**
     * One handler per name. Registering the same name again replaces the earlier handler.
     */
    private final Map<String, WVJBHandler> messageHandlers = new HashMap<>();
    /**
     * Callbacks of native calls waiting for a reply. Each is removed on its first reply, so a
     * second reply with the same id finds nothing.
     */
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    /**
     * Non-null until __BRIDGE_LOADED__ is handled. After that it stays null, and messages go
     * straight to the page.
     */
    private List<JSONObject> startupMessageQueue = new ArrayList<>();
    /**
     * Incremented under the sendData lock, so callback ids are unique per bridge: the first is
     * objc_cb_1, the next objc_cb_2.
     */
    private long uniqueId;

    /**
     * Runs a script in the page; `result` (may be null) gets the script's value as JSON text.
     */
    protected abstract void evaluateJavascript(String script, WVJBResponseCallback result);

    public void registerHandler(String handlerName, WVJBHandler handler) {
        messageHandlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName) {
        callHandler(handlerName, null, null);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
        sendData(data, responseCallback, handlerName);
    }

    /**
     * Synchronized together with queueMessage and the startup swap, so id assignment and the
     * choice between queueing and dispatching stay consistent across threads.
     */
    protected synchronized void sendData(Object data, WVJBResponseCallback responseCallback, String handlerName) {
        JSONObject message = new JSONObject();
        try {
            // When data is null there is no data key at all, and the page half sees m.data as
            // undefined.
            if (data != null) message.put("data", data);
            if (responseCallback != null) {
                String callbackId = "objc_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
            message.put("handlerName", handlerName);
        } catch (JSONException e) {
            log("bad message for " + handlerName + ": " + e);
            // Nothing is queued when the message cannot be built.
            return;
        }
        queueMessage(message);
    }

    private synchronized void queueMessage(JSONObject message) {
        // Before the page half exists, the message is held. handleBridgeUrl later sends held
        // messages in the order they were added.
        if (startupMessageQueue != null) {
            startupMessageQueue.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(JSONObject message) {
        // U+2028 and U+2029 are legal inside JSON strings but ended lines in JavaScript string
        // literals before ES2019. They are escaped because the JSON text is embedded in a script.
        String json = message.toString().replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        log("SEND " + json);
        // JSONObject.quote turns the JSON into a JavaScript string literal, so the page receives
        // text and parses it itself in receive. For example, {"a":1} becomes "{\"a\":1}".
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromObjC(" + JSONObject.quote(json) + ");", null);
    }

    protected boolean isBridgeUrl(String url) {
        return url != null && url.startsWith(SCHEME);
    }

    /**
     * Answers a wvjbscheme:// url: install the page half, or fetch and dispatch the page's queue.
     */
    protected void handleBridgeUrl(String url) {
        // The page half is installed first, then the startup queue is drained.
        if (url.contains(BRIDGE_LOADED)) {
            // The script returns early if window.WebViewJavascriptBridge already exists, so a
            // repeated __BRIDGE_LOADED__ keeps the page's registered handlers.
            evaluateJavascript(BRIDGE_JS, null);
            List<JSONObject> queued;
            // The swap is done under the lock. A concurrent queueMessage therefore either lands in
            // the list drained below or sees null and dispatches directly.
            synchronized (this) {
                queued = startupMessageQueue;
                startupMessageQueue = null;
            }
            // The list is null when the bridge was already loaded, so a second load sends nothing.
            if (queued != null) {
                for (JSONObject message : queued) dispatchMessage(message);
            }
        } else if (url.contains(QUEUE_HAS_MESSAGE)) {
            // _fetchQueue returns the queue as a JSON string and empties it. The evaluated result
            // is that string's own JSON encoding, which flushMessageQueue unwraps.
            evaluateJavascript("WebViewJavascriptBridge._fetchQueue();", new WVJBResponseCallback() {
                @Override
                public void callback(String result) {
                    flushMessageQueue(result);
                }
            });
        } else {
            log("unknown bridge url " + url);
        }
    }

    /**
     * Dispatches the fetched queue (a JSON array, or that array as a JSON string). A call gets a
     * `{}` data object when it carries none, and a null callback when it expects no reply.
     */
    protected void flushMessageQueue(String queue) {
        JSONArray messages;
        try {
            // A null result is parsed as empty text, which throws and is logged as a bad queue.
            Object value = new JSONTokener(queue == null ? "" : queue).nextValue();
            // The second pass unwraps the string. For example, the result
            // "[{\"handlerName\":\"x\"}]" first yields the text [{"handlerName":"x"}], which then
            // parses to the array.
            if (value instanceof String) value = new JSONTokener((String) value).nextValue();
            // Anything other than an array, including JSON null, is ignored without a log.
            if (!(value instanceof JSONArray)) return;
            messages = (JSONArray) value;
        } catch (JSONException e) {
            log("bad queue " + queue);
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            // Entries that are not objects are skipped.
            if (message == null) continue;
            log("RCVD " + message);
            // A responseId marks the page's reply to an earlier native call, so the message is
            // never passed to a handler.
            if (message.has("responseId")) {
                WVJBResponseCallback callback;
                synchronized (this) {
                    callback = responseCallbacks.remove(message.optString("responseId"));
                }
                // A reply with an unknown or already answered id is dropped. A missing or
                // JSON-null responseData reaches the callback as null; any other value arrives as
                // its text.
                if (callback != null) callback.callback(text(message.opt("responseData")));
                continue;
            }
            WVJBResponseCallback callback = null;
            if (message.has("callbackId")) {
                final String callbackId = message.optString("callbackId");
                // The reply goes through queueMessage, so it follows the same startup rules as
                // native calls and may be sent from any thread.
                callback = new WVJBResponseCallback() {
                    @Override
                    public void callback(String responseData) {
                        JSONObject reply = new JSONObject();
                        try {
                            reply.put("responseId", callbackId);
                            reply.put("responseData", responseData);
                        } catch (JSONException ignore) {
                        }
                        queueMessage(reply);
                    }
                };
            }
            WVJBHandler handler = messageHandlers.get(message.optString("handlerName"));
            if (handler == null) {
                log("no handler for " + message.optString("handlerName"));
                continue;
            }
            // The handler receives the page's data as an object, converted by dataObject.
            handler.handle(dataObject(message.opt("data")), callback);
        }
    }

    /**
     * For example, the string "{\"id\":3}" becomes {"id":3}. A number, an array, an unparseable
     * string or missing data becomes {}.
     */
    private static JSONObject dataObject(Object data) {
        if (data instanceof JSONObject) return (JSONObject) data;
        if (data instanceof String) {
            try {
                return new JSONObject((String) data);
            } catch (JSONException ignore) {
            }
        }
        return new JSONObject();
    }

    private static String text(Object value) {
        // JSONObject.NULL stands for JSON null, so both it and a missing value map to Java null.
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    static void log(String message) {
        if (logging) Log.d("WebViewJavaScriptBridge", message);
    }
}
