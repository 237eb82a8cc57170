/* Minimal DOM helper for the local pages (stands where the pages expect jQuery 1.10.2). */
(function (w, d) {
    function $(s) { return typeof s === 'function' ? $.ready(s) : d.querySelector(s); }
    $.all = function (s) { return d.querySelectorAll(s); };
    $.ready = function (f) {
        if (d.readyState !== 'loading') f(); else d.addEventListener('DOMContentLoaded', f);
    };
    $.query = function () {
        var q = {}, s = w.location.search.replace(/^\?/, '');
        s.split('&').forEach(function (p) {
            if (!p) return;
            var i = p.indexOf('=');
            q[decodeURIComponent(i < 0 ? p : p.slice(0, i))] = i < 0 ? '' : decodeURIComponent(p.slice(i + 1));
        });
        return q;
    };
    $.html = function (t) {
        return String(t == null ? '' : t).replace(/[&<>"]/g, function (c) {
            return {'&': '&amp;', '<': '&lt;', '>': '&gt;', '"': '&quot;'}[c];
        });
    };
    if (!w.jQuery) w.jQuery = w.$ = $;
})(window, document);
