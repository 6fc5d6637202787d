/*
 * Shares images and links through the QQ SDK. registerApp builds the QQShare object on the UI
 * thread. The share methods fill a Bundle, copying local images to external storage first, and add
 * the app name and a QZone flag. doShare then sends the Bundle from a new thread. Only a completed
 * share reaches native code, as BSShareShareSuccess; cancel and error are only logged.
 */
package org.dorvevia.share;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.IOException;

import org.dorvevia.BSNativeInterface;
import org.dorvevia.utils.MiscUtil;

public class BSShareQQ implements BSShare {
    private static BSShareQQ _instance = new BSShareQQ();

    public static synchronized BSShareQQ getInstance() {
        return _instance;
    }

    /**
     * Set only inside the UI-thread runnable in registerApp, so registerApp must have run before
     * any share reaches doShare.
     */
    private QQShare _share;

    @Override
    public void registerApp(final String appId) {
        BSNativeInterface.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QQAuth auth = QQAuth.createInstance(appId, BSNativeInterface.activity);
                _share = new QQShare(BSNativeInterface.activity, auth.getQQToken());
            }
        });
    }

    @Override
    public void shareImage(int scene, String thumbnail, String image) {
        Bundle params = new Bundle();

        // 纯图片分享
        params.putInt("req_type", 5);
        // The thumbnail argument is not used; only the exported copy of image goes into the
        // bundle.
        image = exportImage(image);
        params.putString("imageLocalUrl", image);
        addCommonParams(scene, params);
        doShare(params);
    }

    @Override
    public void shareVideo(int scene, String videoUrl, String videoImg, String videoTitle, String videoDesc) {
        // Throws for every scene.
        throw new UnsupportedOperationException("QQ不支持分享视频");
    }

    @Override
    public void shareUrl(int scene, String videoUrl, String videoImg, String videoTitle, String videoDesc) {
        Bundle params = new Bundle();

        // 图文分享
        params.putInt("req_type", 1);
        params.putString("title", videoTitle);
        params.putString("targetUrl", videoUrl);
        params.putString("summary", videoDesc);

        if (videoImg.startsWith("http")) {
            params.putString("imageUrl", videoImg);
        } else {
            videoImg = exportImage(videoImg);
            params.putString("imageLocalUrl", videoImg);
        }

        addCommonParams(scene, params);
        doShare(params);
    }

    private void addCommonParams(int scene, Bundle params) {
        params.putString("appName", BSNativeInterface.getAppName());
        // QQ and QZone shares build the same request, and only SHARE_TO_QZONE adds cflag 1.
        if (scene == BSShareManager.SHARE_TO_QZONE) {
            // 分享后自动打开QQ空间
            params.putInt("cflag", 1);
        }
    }

    //导出到sdcard
    private String exportImage(String imagePath) {
        // Every export writes the same file name in the external storage root, so each share
        // overwrites the previous copy.
        String outputPath = new File(Environment.getExternalStorageDirectory(), "share_image.png").getPath();
        try {
            MiscUtil.copyFile(imagePath, outputPath);
        } catch (IOException e) {
            e.printStackTrace();
            // If the copy fails, the original path is returned, so the share still goes ahead with
            // the unexported file.
            outputPath = imagePath;
            return outputPath;
        }

        Log.d(BSShareManager.DEBUG_TAG, "[BSShareQQ] export:" + imagePath + " to:" + outputPath);
        return outputPath;
    }

    private void doShare(final Bundle params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                _share.shareToQQ(BSNativeInterface.activity, params, new IUiListener() {
                    @Override
                    public void onCancel() {
                        Log.d(BSShareManager.DEBUG_TAG, "[BSShareQQ] share canceled");
                    }

                    @Override
                    public void onComplete(Object o) {
                        Log.d(BSShareManager.DEBUG_TAG, "[BSShareQQ] share success: " + o.toString());
                        // Hands the success event to native code through CallCInMainThread with an
                        // empty argument; cancel and error make no native call.
                        BSNativeInterface.CallCInMainThread("BSShareShareSuccess", "");
                    }

                    @Override
                    public void onError(UiError uiError) {
                        Log.d(BSShareManager.DEBUG_TAG, "[BSShareQQ] share error:" + uiError.errorDetail);
                    }
                });
            }
        }).start();
    }
}
