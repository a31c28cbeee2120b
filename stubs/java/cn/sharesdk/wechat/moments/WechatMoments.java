// Stand-in for cn.sharesdk.wechat.moments.WechatMoments (Mob's ShareSDK): the WeChat moments platform's name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {

	public static final String NAME = "WechatMoments";
}
