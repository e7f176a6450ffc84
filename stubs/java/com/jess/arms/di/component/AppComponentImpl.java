// Stand-in for MVPArms (com.jess.arms): a small working replacement with only the members this app calls.
package com.jess.arms.di.component;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import com.jess.arms.integration.cache.Cache;
import com.jess.arms.integration.cache.IntelligentCache;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Hand-built AppComponent: OkHttp (GlobalHttpHandler + added interceptors) and Retrofit (Gson, RxJava2), made on first use. */
public final class AppComponentImpl implements AppComponent {
    private final Application application;
    private final GlobalConfigModule config;
    private final Gson gson = new Gson();
    private final RxErrorHandler rxErrorHandler;
    private final IRepositoryManager repositoryManager;
    private final Cache<String, Object> extras = new IntelligentCache<>(100);

    public AppComponentImpl(Application application, GlobalConfigModule config) {
        this.application = application;
        this.config = config;
        this.rxErrorHandler = new RxErrorHandler(application, config.getResponseErrorListener());
        this.repositoryManager = new RepositoryManager(this::buildRetrofit);
    }

    private OkHttpClient okHttpClient;

    private Retrofit buildRetrofit() {
        if (config.getBaseUrl() == null) {
            // MVPArms does not fail on a missing base URL and uses a built-in default instead;
            // this stub throws when the first Retrofit service is requested.
            throw new IllegalStateException("No ConfigModule set GlobalConfigModule.Builder.baseurl(...)");
        }
        return new Retrofit.Builder()
                .baseUrl(config.getBaseUrl())
                .client(okHttpClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** The app's one client (Retrofit's, and Glide's through GlideConfiguration). */
    @Override
    public synchronized OkHttpClient okHttpClient() {
        if (okHttpClient != null) return okHttpClient;
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        GlobalHttpHandler handler = config.getGlobalHttpHandler();
        if (handler != null) {
            client.addInterceptor(chain -> {
                Request request = handler.onHttpRequestBefore(chain, chain.request());
                // Where the handler returns null, this stub falls back to the original request
                // and, further down, to the original response; MVPArms uses whatever the handler
                // returns.
                Response response = chain.proceed(request != null ? request : chain.request());
                Response result = handler.onHttpResultResponse(bodyText(response), chain, response);
                return result != null ? result : response;
            });
        }
        for (Interceptor i : config.getInterceptors()) {
            client.addInterceptor(i);
        }
        return okHttpClient = client.build();
    }

    /** The body as text for textual responses (read without consuming it), else "". */
    private static String bodyText(Response response) throws java.io.IOException {
        if (response.body() == null) return "";
        MediaType type = response.body().contentType();
        boolean text = type == null || "text".equals(type.type())
                || type.subtype().contains("json") || type.subtype().contains("xml");
        // MVPArms passes null as the body text for a non-textual body or one with no content type;
        // this stub passes "" and reads a body with no content type as text.
        return text ? response.peekBody(Long.MAX_VALUE).string() : "";
    }

    @Override
    public Application application() {
        return application;
    }

    @Override
    public Gson gson() {
        return gson;
    }

    @Override
    public RxErrorHandler rxErrorHandler() {
        return rxErrorHandler;
    }

    @Override
    public AppManager appManager() {
        return AppManager.getAppManager();
    }

    @Override
    public IRepositoryManager repositoryManager() {
        return repositoryManager;
    }

    @Override
    public Cache<String, Object> extras() {
        return extras;
    }
}
