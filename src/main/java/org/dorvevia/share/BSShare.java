/*
 * Contract for a share backend; scene takes one of the BSShareManager constants, and each method
 * sends the given content to that destination.
 */
package org.dorvevia.share;

public interface BSShare {
    public void registerApp(String appId);
    //参数1: 分享场景，聊天会话或朋友圈
    //参数2: 缩略图文件路径
    //参数3: 原图文件路径
    public void shareImage(int scene, String thumbnail, String image);
    public void shareVideo(int scene, String videoUrl, String videoImg, String videoTitle, String videoDesc);
    public void shareUrl(int scene, String videoUrl, String videoImg, String videoTitle, String videoDesc);
}
