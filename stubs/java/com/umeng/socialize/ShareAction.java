// Stand-in for Umeng Share (com.umeng.socialize): a plain replacement; no share service is available, so sharing reports an error.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/** Collects what to share and where; share() tells the callback that sharing is not available. */
public class ShareAction {
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {}

    public ShareAction withMedia(UMWeb media) { this.media = media; return this; }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    public ShareAction setCallback(UMShareListener callback) { this.callback = callback; return this; }

    public void share() {
        if (callback == null) return;
        callback.onStart(platform);
        callback.onError(platform, new UnsupportedOperationException("sharing to " + platform + " is not available"
                + (media != null ? " (" + media.getUrl() + ")" : "")));
    }
}
