// Stand-in for cn.smssdk.OnSendMessageHandler (Mob's SMS verification SDK): asked before a code is sent;
// true stops the sending.
package cn.smssdk;

public interface OnSendMessageHandler {

	boolean onSendMessage(String country, String phone);
}
