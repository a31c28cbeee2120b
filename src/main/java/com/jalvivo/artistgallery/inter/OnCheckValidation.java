/*
 * Callback with one no-argument hook for a successful check.
 */
package com.jalvivo.artistgallery.inter;

public interface OnCheckValidation {
    void onCheckSuccess();
}
