// Stand-in for ShareSDK 3.x (cn.sharesdk), not served here: only what LuckGo calls.
package cn.sharesdk.wechat.utils;

/**
 * App-defined payload of a WeChat message.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
