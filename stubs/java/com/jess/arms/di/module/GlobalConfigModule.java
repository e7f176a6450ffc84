// Stand-in for MVPArms (com.jess.arms): a small working replacement with only the members this app calls.
package com.jess.arms.di.module;

import com.jess.arms.http.GlobalHttpHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import okhttp3.Interceptor;

/** Options the ConfigModules set through the Builder; read when the AppComponent is built. */
public final class GlobalConfigModule {
    private final String baseUrl;
    private final GlobalHttpHandler httpHandler;
    private final ResponseErrorListener errorListener;
    private final List<Interceptor> interceptors;

    private GlobalConfigModule(Builder b) {
        baseUrl = b.baseUrl;
        httpHandler = b.httpHandler;
        errorListener = b.errorListener != null ? b.errorListener : ResponseErrorListener.EMPTY;
        interceptors = Collections.unmodifiableList(new ArrayList<>(b.interceptors));
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public GlobalHttpHandler getGlobalHttpHandler() {
        return httpHandler;
    }

    public ResponseErrorListener getResponseErrorListener() {
        return errorListener;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public static final class Builder {
        private String baseUrl;
        private GlobalHttpHandler httpHandler;
        private ResponseErrorListener errorListener;
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder baseurl(String baseUrl) {
            // MVPArms rejects a null or empty URL here; this stub stores any value unchecked, so
            // the fault shows only when Retrofit is first built.
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder globalHttpHandler(GlobalHttpHandler handler) {
            this.httpHandler = handler;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}
