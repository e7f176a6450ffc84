// Stand-in for Umeng Share (com.umeng.socialize): a plain replacement; no share service is available, so sharing reports an error.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** Nothing is ever shared, so no activity result belongs to a share. */
public final class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {}

    public static UMShareAPI get(Context context) { return INSTANCE; }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
