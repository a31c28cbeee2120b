/*
 * Holds four String flags, each with its own getter and setter declared beside the field. The
 * values are text, not booleans, so callers compare strings, and an unset flag is null.
 */
package com.jalvivo.artistgallery.bean;

public class YLXVisibleFragmentBean {
    private String Ispro;


    public void setIspro(String ispro) {
        Ispro = ispro;
    }

    public String getIspro() {
        return Ispro;
    }

    private String Isart;

    public void setIsart(String isart) {
        Isart = isart;
    }

    public String getIsart() {
        return Isart;
    }

    private String Iscon;

    public void setIscon(String iscon) {
        Iscon = iscon;
    }

    public String getIscon() {
        return Iscon;
    }

    private String Isgallery;

    public void setIsgallery(String isgallery) {
        Isgallery = isgallery;
    }

    public String getIsgallery() {
        return Isgallery;
    }
}
