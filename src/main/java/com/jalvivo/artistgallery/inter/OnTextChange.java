/*
 * Callback that hands implementers one String for changed text.
 */
package com.jalvivo.artistgallery.inter;

public interface OnTextChange {
    void onTextChange(String text);
}
