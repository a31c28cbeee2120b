/*
 * Holds the answer to posting a comment. data reuses WritingDescriptionBean's comment entry type,
 * so the new comment fits a work's comment list as it is. comment_num is the new count, as text.
 */
package com.jalvivo.artistgallery.bean;

/**
 * Answer of add_comment: the new comment and the work's new comment count.
 */
public class SendCommentSuccessBean extends CommonBean {

    private WritingDescriptionBean.DataEntity.CommentsEntity data;
    private String comment_num;

    public void setData(WritingDescriptionBean.DataEntity.CommentsEntity data) {
        this.data = data;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public WritingDescriptionBean.DataEntity.CommentsEntity getData() {
        return data;
    }

    public String getComment_num() {
        return comment_num;
    }
}
