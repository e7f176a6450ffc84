// Stand-in for AgentWeb (com.just.agentweb), not served by the registries here: the framework's client, which keeps link
// navigation inside the WebView, as the app uses it.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
