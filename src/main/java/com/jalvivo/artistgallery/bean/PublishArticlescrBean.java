package com.jalvivo.artistgallery.bean;

/**
 * Answer of add_works / add_article: the same {result, msg} as CommonBean.
 */
public class PublishArticlescrBean extends CommonBean {
}
