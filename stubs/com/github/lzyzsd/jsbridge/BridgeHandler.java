// Stand-in for JsBridge (com.github.lzyzsd:JsBridge, not served): the handler a page's call reaches.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
  void handler(String data, CallBackFunction function);
}
