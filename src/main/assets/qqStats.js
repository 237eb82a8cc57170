/* Page statistics queue; nothing is sent from the app. */
window._hmt = window._hmt || [];
