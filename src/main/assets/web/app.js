/* The jsObj side of the local pages: requests go through jsObj.setDataInfo and come back in
   sendToJs; events go through jsObj.startEvent and come back in callBackEvent. */
var App = (function (w) {
    var BASE = 'https://api.shop.example/interface?action=';
    var waiting = [], events = {}, user = {};
    function js() { return w.jsObj || w.androidJsObject; }
    var A = {
        query: $.query(),
        user: user,
        // type 1 GET, 2 POST; the reply is the next sendToJs call
        api: function (action, params, cb, type) {
            var p = params || {};
            if (user.uid) { p.uid = p.uid || user.uid; p.ticket = p.ticket || user.ticket; }
            if (!js() && w.ylmg) {   // in the app shell the bridge handler answers instead
                return w.ylmg.call('setDataInfo', {url: BASE + action, param: JSON.stringify(p), type: String(type || 3)},
                    function (r) { cb(A.data(r)); });
            }
            if (!js()) return;
            waiting.push(cb);
            js().setDataInfo(BASE + action, JSON.stringify(p), type || 2);
        },
        event: function (name, params, cb) {
            if (cb) events[name] = cb;
            if (js()) js().startEvent(name, typeof params === 'string' ? params : JSON.stringify(params || ''));
        },
        login: function (cb) {
            if (!js() && w.ylmg) return w.ylmg.on('userInfo', function (u) { user.uid = u.uid; user.ticket = u.ticket; cb(user); });
            A.event('userInfo', '', function (res) {
                var u = typeof res === 'string' ? JSON.parse(res || '{}') : res;
                user.uid = u.uid; user.ticket = u.ticket;
                cb(user);
            });
        },
        jump: function (id, param, url, title) {
            if (js()) js().jumpPage(id, JSON.stringify(param || {}), url || '', title || '');
            else if (w.ylmg && id == -1) w.ylmg.call('openBuy', {jumpData: param});
        },
        toast: function (t) { if (js()) js().jalert(t); },
        list: function (sel, items, row) {
            $(sel).innerHTML = (items || []).map(row).join('') || '<p class="empty">暂无数据</p>';
        },
        // replies may come escaped once more (string2Json) than the JSON text itself
        data: function (json) {
            var r = json;
            if (typeof r === 'string') {
                try { r = JSON.parse(r); } catch (e) { r = JSON.parse(r.replace(/\\(["'\/\\])/g, '$1')); }
            }
            if (r && r.code != 1 && r.msg) A.toast(r.msg);
            return r || {};
        }
    };
    w.sendToJs = function (json) { var cb = waiting.shift(); if (cb) cb(A.data(json)); };
    w.callBackEvent = function (id, json) {
        var cb = events[id];
        if (cb) cb(json);
    };
    w.getPage = function (json) { if (A.onPage) A.onPage(A.data(json)); };
    w.setUid = function (uid) { user.uid = uid; };
    w.sendVersionToJs = function (name) { A.version = name; };
    return A;
})(window);
