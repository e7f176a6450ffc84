// Stand-in for MVPArms (com.jess.arms): a small working replacement with only the members this app calls.
package com.jess.arms.di.component;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.cache.Cache;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;

/** App-wide objects; the app's Dagger components name it in dependencies = [AppComponent::class]. */
public interface AppComponent {
    Application application();

    Gson gson();

    RxErrorHandler rxErrorHandler();

    AppManager appManager();

    IRepositoryManager repositoryManager();

    Cache<String, Object> extras();

    OkHttpClient okHttpClient();
}
