// The payment SDK's pages talk to the native engine through the bridge: they post {code, payload}
// events with android.postMessage and receive the engine's events as
// window.receivedNativeEvent({type, payload}), shown in the page's #status.
function send(code, payload) {
  if (window.android) { android.postMessage(JSON.stringify({code: code, payload: String(payload)})); }
}
window.receivedNativeEvent = function (event) {
  document.getElementById('status').textContent = event.type;
};
