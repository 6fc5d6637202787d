/*
 * Shares images, videos and web pages to WeChat chats or timeline through the IWXAPI object made
 * by registerApp. registerApp must run first, because every share method and checkWeixinInstall
 * dereference wxapi. Each share method stops with a toast when the app is not installed. Otherwise
 * it builds a media message, attaches a 150 by 150 JPEG thumbnail, tags the request with a
 * timestamped transaction id and sends it. Asset images are loaded by getImgFromAssets and encoded
 * by bmpToByteArray.
 */
package org.dorvevia.share;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.dorvevia.BSNativeInterface;

public class BSShareWeixin implements BSShare {
    /**
     * Created eagerly when the class loads, so getInstance always returns this one object.
     */
    private static BSShareWeixin _instance = new BSShareWeixin();
    public IWXAPI wxapi = null;

    public static synchronized BSShareWeixin getInstance() {
        return _instance;
    }

    @Override
    public void registerApp(String appId) {
        wxapi = WXAPIFactory.createWXAPI(BSNativeInterface.activity, appId, true);
        if (wxapi != null) {
            Log.d(BSShareManager.DEBUG_TAG, "[BSShareWexin] create wxapi success");
            // Registration happens only when createWXAPI returned an object; on null an error is
            // logged and wxapi stays null.
            wxapi.registerApp(appId);
        } else {
            Log.e(BSShareManager.DEBUG_TAG, "[BSShareWexin] create wxapi failed");
        }
    }

    public boolean isWXAppInstalled() {
        return wxapi.isWXAppInstalled();
    }

    @Override
    public void shareImage(int scene, String thumbnail, String image) {
        if (checkWeixinInstall()) {
            // 初始化一个WXImageObject对象
            WXImageObject imgObj = new WXImageObject();
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // This thumbnail is read from the file system, while shareVideo and shareUrl read
            // theirs from assets; it is scaled to exactly 150 by 150 without keeping the aspect
            // ratio.
            Bitmap bmpThumb = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(thumbnail), 150, 150, true);
            msg.thumbData = bmpToByteArray(bmpThumb, false);
            Log.d(BSShareManager.DEBUG_TAG, "[BSShareWeixin] thumb data size:" + msg.thumbData.length);
            if (image.startsWith("http://") || image.startsWith("https://")) {
                imgObj.imageUrl = image;
            } else {
                imgObj.imageData = bmpToByteArray(getImgFromAssets(image), false);
            }


            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            // Only SHARE_TO_WEIXIN_SESSION maps to a chat session; every other scene value,
            // including the QQ codes, goes to the timeline.
            req.scene = scene == BSShareManager.SHARE_TO_WEIXIN_SESSION ?
                    SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            // 调用api接口发送数据到微信
            wxapi.sendReq(req);
        }
    }

    @Override
    public void shareVideo(int scene, String videoUrl, String videoImg, String videoTitle, String videoDesc) {
        if (checkWeixinInstall()) {
            //初始化一个WXVideoObject, 填写URL
            WXVideoObject object = new WXVideoObject();
            object.videoUrl = videoUrl;

            //用WXVideoObject初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage(object);
            msg.title = videoTitle;
            msg.description = videoDesc;
            // The video is referenced by URL only; just its thumbnail is loaded from assets.
            Bitmap bmpThumb = Bitmap.createScaledBitmap(getImgFromAssets(videoImg), 150, 150, true);
            msg.thumbData = bmpToByteArray(bmpThumb, false);
            Log.d(BSShareManager.DEBUG_TAG, "[BSShareWeixin] thumb data size:" + msg.thumbData.length);

            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("video");
            req.message = msg;
            req.scene = scene == BSShareManager.SHARE_TO_WEIXIN_SESSION ?
                    SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

            //调用api接口发送数据到微信
            wxapi.sendReq(req);
        }
    }

    @Override
    public void shareUrl(int scene, String videoUrl, String videoImg, String videoTitle, String videoDesc) {
        if (checkWeixinInstall()) {
            //初始化一个WXWebpageObject, 填写URL
            WXWebpageObject object = new WXWebpageObject();
            // Here videoUrl carries a web page address, not a video.
            object.webpageUrl = videoUrl;

            //用WXWebpageObject初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage(object);
            msg.title = videoTitle;
            msg.description = videoDesc;
            Bitmap bmpThumb = Bitmap.createScaledBitmap(getImgFromAssets(videoImg), 150, 150, true);
            msg.thumbData = bmpToByteArray(bmpThumb, false);
            Log.d(BSShareManager.DEBUG_TAG, "[BSShareWeixin] thumb data size:" + msg.thumbData.length);

            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("url");
            req.message = msg;
            req.scene = scene == BSShareManager.SHARE_TO_WEIXIN_SESSION ?
                    SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

            //调用api接口发送数据到微信
            wxapi.sendReq(req);
        }
    }

    private boolean checkWeixinInstall() {
        boolean ret = true;
        // Called before every share; when the app is missing it returns false and posts the toast
        // through runOnUiThread, so the toast shows from whichever thread called.
        if (!wxapi.isWXAppInstalled()) {
            BSNativeInterface.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast errmsgToast = Toast.makeText(BSNativeInterface.activity, "出错了，您还没有安装微信哦!", Toast.LENGTH_SHORT);
                    errmsgToast.show();
                }
            });

            ret = false;
        }

        return ret;
    }

    private static String buildTransaction(final String type) {
        // A type of "img" gives "img" followed by the current milliseconds, so at 1234 ms it gives
        // "img1234"; a null type gives the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private static Bitmap getImgFromAssets(String filePath) {
        // AssetManager paths are relative to the assets folder, so a leading "assets/" is removed
        // before opening.
        if (filePath.startsWith("assets/"))
            filePath = filePath.substring("assets/".length());

        AssetManager am = BSNativeInterface.activity.getResources().getAssets();
        Bitmap bitmap = null;
        try {
            InputStream istr = am.open(filePath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (Exception ex) {
            // Any failure, including a missing asset, is logged and null is returned.
            Log.e("cocos2d-x debug info", "errmsg = " + ex.getMessage());
        }

        return bitmap;
    }

    private static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG quality, and the whole image is encoded with no size
        // check.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // Every caller passes false, so the bitmaps passed in are never recycled here and are left
        // to the garbage collector.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
