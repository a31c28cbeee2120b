/*
 * Carries the content of one share, fixed at construction. The constructor takes imageUrl, text,
 * title and url in that order, and there are no setters, so changing a share needs a new instance.
 */
package com.jalvivo.artistgallery.bean;

/**
 * What to share: image, text, title and link.
 */
public class ShareBean {

    private String imageUrl;
    private String text;
    private String title;
    private String url;

    public ShareBean(String imageUrl, String text, String title, String url) {
        this.imageUrl = imageUrl;
        this.text = text;
        this.title = title;
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
