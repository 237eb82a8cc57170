/* Page half of the hybrid bridge setup: asks the native side to install WebViewJavascriptBridge,
   answers its callBackEvent calls and offers ylmg.call(handlerName, data, callback). */
(function (w) {
    function setup(cb) {
        if (w.WebViewJavascriptBridge) return cb(w.WebViewJavascriptBridge);
        (w.WVJBCallbacks = w.WVJBCallbacks || []).push(cb);
        var f = document.createElement('iframe');
        f.style.display = 'none';
        f.src = 'wvjbscheme://__BRIDGE_LOADED__';
        document.documentElement.appendChild(f);
        setTimeout(function () { document.documentElement.removeChild(f); }, 0);
    }
    var listeners = {};
    w.ylmg = {
        call: function (name, data, cb) { setup(function (b) { b.callHandler(name, data || {}, cb); }); },
        on: function (event, f) { listeners[event] = f; }
    };
    setup(function (b) {
        // Native sends {"event":"checkLogin","res":"1"} or {"event":"userInfo","res":{uid,ticket}}.
        b.registerHandler('callBackEvent', function (data, cb) {
            var m = typeof data === 'string' ? JSON.parse(data) : data;
            if (m && listeners[m.event]) listeners[m.event](m.res);
            if (cb) cb('1');
        });
    });
    w.setupWebViewJavascriptBridge = setup;
})(window);
