/*
 * Holds a comment-list reply: result code, action, message, a page count and the comments
 * themselves. The list's element type is WritingDescriptionBean's CommentsEntity, so comments from
 * this reply and from a work's detail reply are the same class and can be mixed in one list.
 */
package com.jalvivo.artistgallery.bean;

import java.util.List;

public class YLXCommentBean {

    private int result;
    private String action;
    private String msg;
    /**
     * int, so a reply without a page count reads as 0.
     */
    private int pages;

    private List<WritingDescriptionBean.DataEntity.CommentsEntity> data;

    public void setResult(int result) {
        this.result = result;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setData(List<WritingDescriptionBean.DataEntity.CommentsEntity> data) {
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    public String getAction() {
        return action;
    }

    public String getMsg() {
        return msg;
    }

    public int getPages() {
        return pages;
    }

    public List<WritingDescriptionBean.DataEntity.CommentsEntity> getData() {
        return data;
    }

    /**
     * Not the element type of data above, which holds CommentsEntity; this class has awid but no
     * mid, and is not Serializable.
     */
    public static class DataEntity {
        private String awid;
        private String content;
        private String createtime;
        private String NickName;
        private String PhotoURL;

        public void setAwid(String awid) {
            this.awid = awid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public void setPhotoURL(String PhotoURL) {
            this.PhotoURL = PhotoURL;
        }

        public String getAwid() {
            return awid;
        }

        public String getContent() {
            return content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getNickName() {
            return NickName;
        }

        public String getPhotoURL() {
            return PhotoURL;
        }
    }
}
