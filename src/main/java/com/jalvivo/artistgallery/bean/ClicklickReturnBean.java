package com.jalvivo.artistgallery.bean;

/**
 * Answer of praise_article_works: the work's new like count.
 */
public class ClicklickReturnBean extends CommonBean {

    /**
     * Text, not a number, so convert it before doing arithmetic.
     */
    private String like_num;

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getLike_num() {
        return like_num;
    }
}
