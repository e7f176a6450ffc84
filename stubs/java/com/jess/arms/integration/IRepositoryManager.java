// Stand-in for MVPArms (com.jess.arms): a small working replacement with only the members this app calls.
package com.jess.arms.integration;

/** Hands out Retrofit service implementations. */
public interface IRepositoryManager {
    <T> T obtainRetrofitService(Class<T> service);
}
