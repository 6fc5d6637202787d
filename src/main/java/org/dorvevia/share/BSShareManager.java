/*
 * Static entry points for sharing: each one logs its arguments, then picks a backend from the
 * scene code and forwards the call. Codes 0 and 1 map to the single BSShareWeixin instance, and 2
 * and 3 map to the single BSShareQQ instance. Because the backends are singletons, registering
 * once per backend covers both of its scenes.
 */
package org.dorvevia.share;

import android.util.Log;

public class BSShareManager {
    public static final String DEBUG_TAG = "cocos2d-x debug info";

    //分享到微信
    //分享到朋友会话
    public static final int SHARE_TO_WEIXIN_SESSION = 0;
    //分享到朋友圈
    public static final int SHARE_TO_WEIXIN_TIMELINE = 1;
    //分享到QQ
    public static final int SHARE_TO_QQ = 2;
    //分享到QQ空间
    public static final int SHARE_TO_QZONE = 3;

    /**
     * The platform argument is used as a scene code for the lookup, so registerApp(1, id)
     * registers the same Weixin instance that scene 0 uses.
     */
    public static void registerApp(int platform, String appId) {
        Log.d(DEBUG_TAG, "[BSShareManager] registerApp:"
                + platform + ", appId:" + appId);
        getShareInstance(platform).registerApp(appId);
    }

    public static void shareImage(int scene, String thumbnail, String image) {
        Log.d(DEBUG_TAG, "[BSShareManager] shareImage:" +
                scene + ", thumbPath:" + thumbnail + ", imagePath:" + image);
        getShareInstance(scene).shareImage(scene, thumbnail, image);
    }

    public static void shareVideo(int scene, String videoUrl, String videoImg, String videoTitle, String videoDesc) {
        Log.d(DEBUG_TAG, "[BSShareManager] shareVideo:" +
                scene + ", videoUrl:" + videoUrl + ", imagePath:" + videoImg);
        getShareInstance(scene).shareVideo(scene, videoUrl, videoImg, videoTitle, videoDesc);
    }

    public static void shareUrl(int scene, String videoUrl, String videoImg, String videoTitle, String videoDesc) {
        Log.d(DEBUG_TAG, "[BSShareManager] shareUrl:" +
                scene + ", pageUrl:" + videoUrl + ", imagePath:" + videoImg);
        getShareInstance(scene).shareUrl(scene, videoUrl, videoImg, videoTitle, videoDesc);
    }

    /**
     * Values outside 0 to 3 match no case and return null.
     */
    private static BSShare getShareInstance(int scene) {
        BSShare share = null;
        switch(scene) {
            case SHARE_TO_WEIXIN_SESSION:
            case SHARE_TO_WEIXIN_TIMELINE:
                share = BSShareWeixin.getInstance();
                break;

            case SHARE_TO_QQ:
            case SHARE_TO_QZONE:
                share = BSShareQQ.getInstance();
                break;
        }

        return share;
    }
}
