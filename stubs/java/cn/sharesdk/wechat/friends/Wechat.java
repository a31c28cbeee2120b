// Stand-in for cn.sharesdk.wechat.friends.Wechat (Mob's ShareSDK): the WeChat friends platform's name.
package cn.sharesdk.wechat.friends;

public class Wechat {

	public static final String NAME = "Wechat";
}
