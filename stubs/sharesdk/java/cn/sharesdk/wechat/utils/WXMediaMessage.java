// Stand-in for ShareSDK 3.x (cn.sharesdk), not served here: only what LuckGo calls.
package cn.sharesdk.wechat.utils;

/**
 * A message WeChat hands to the app.
 */
public class WXMediaMessage {

    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
