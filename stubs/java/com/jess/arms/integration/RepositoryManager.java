// Stand-in for MVPArms (com.jess.arms): a small working replacement with only the members this app calls.
package com.jess.arms.integration;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import retrofit2.Retrofit;

/** Creates each Retrofit service once, from a Retrofit built on first use. */
public final class RepositoryManager implements IRepositoryManager {
    private final Supplier<Retrofit> retrofitSupplier;
    private final Map<Class<?>, Object> services = new HashMap<>();
    private Retrofit retrofit;

    public RepositoryManager(Supplier<Retrofit> retrofitSupplier) {
        this.retrofitSupplier = retrofitSupplier;
    }

    @Override
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        Object s = services.get(service);
        if (s == null) {
            if (retrofit == null) retrofit = retrofitSupplier.get();
            s = retrofit.create(service);
            services.put(service, s);
        }
        return service.cast(s);
    }
}
