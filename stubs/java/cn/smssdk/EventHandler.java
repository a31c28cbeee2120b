// Stand-in for cn.smssdk.EventHandler (Mob's SMS verification SDK): the callback class the app subclasses.
package cn.smssdk;

public class EventHandler {

	public void beforeEvent(int event, Object data) {
	}

	public void afterEvent(int event, int result, Object data) {
	}
}
