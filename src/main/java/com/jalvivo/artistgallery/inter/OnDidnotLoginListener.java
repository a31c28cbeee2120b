/*
 * Callback set with hooks for login success, registering, and cancelling.
 */
package com.jalvivo.artistgallery.inter;

public interface OnDidnotLoginListener {
    void onLoginSuccess();
    void onRegister();
    void onCancelListener();
}
