// Stand-in for UMeng share's com.umeng.socialize.bean.SHARE_MEDIA (no registry serves UMeng share).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA
}
