// Stand-in for EaseUI 2.x's custom chat row provider (the app only returns null).
package com.easemob.easeui.widget.chatrow;

/**
 * Declares no methods, unlike EaseUI's provider interface.
 */
public interface EaseCustomChatRowProvider {
}
