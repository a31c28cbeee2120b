package com.jalvivo.artistgallery.bean;

/**
 * Declared (unused) by the city screens.
 */
public class LocationBean {
}
