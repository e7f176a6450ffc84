// Stand-in for AgentWeb (com.just.agentweb), not served by the registries here: the framework's client, as the app uses it.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
