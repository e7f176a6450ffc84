// Stand-in for Umeng Share (com.umeng.socialize): a plain replacement; no share service is available, so sharing reports an error.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA { QQ, WEIXIN, WEIXIN_CIRCLE }
