/*
 * Holds one page of a list reply: an int result, an action, a message and a page count, plus a
 * list of DataEntity records, each with its own ids, title, thumb, content, several counts,
 * classify, status, atlas, createtime, author NickName and PhotoURL, an isFans flag and optional
 * hosturl, proCon, video, subtitle and catname. Both classes implement Serializable, so a whole
 * page can go through Java serialization together. Every value is stored and returned as is;
 * nothing converts or checks it.
 */
package com.jalvivo.artistgallery.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization needs every object reachable from this bean to be serializable, which is why
 * DataEntity implements Serializable too. No serialVersionUID is declared, so Java computes one
 * from the class structure; adding or removing fields changes it, and bytes written before such a
 * change then fail to read back.
 */
public class MainBean implements Serializable {


    private int result;
    private String action;
    private String msg;
    /**
     * Defaults to 0 when unset. Nothing here ties it to the size of data, so a page's list can
     * hold any number of entries whatever this value is.
     */
    private int pages;

    /**
     * Returned directly by getData, not copied. For this bean to serialize, the list object itself
     * must be serializable as well, as standard lists such as ArrayList are; a null list
     * serializes without trouble.
     */
    private List<DataEntity> data;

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

    public void setData(List<DataEntity> data) {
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

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Static nested class, so records can be built without an outer MainBean. When the bean is
     * serialized, every field here must hold a serializable value or null, which matters most for
     * the Object-typed fields.
     */
    public static class DataEntity implements Serializable {
        private String awid;
        private String mid;
        private String uid;
        /**
         * Declared as Object, like scid, size, createyear, is_sell, price and NickName below, so
         * these fields hold whatever type is assigned. Readers must check with instanceof or cast,
         * and a wrong cast throws ClassCastException; NickName in particular needs a cast or
         * toString before it can be used as text.
         */
        private Object openid;
        private String title;
        private String thumb;
        private String content;
        /**
         * The counts are strings, so arithmetic needs parsing first; Integer.parseInt throws
         * NumberFormatException on null or on text such as "12k".
         */
        private String recomment_num;
        private String comment_num;
        private String share_num;
        private String like_num;
        private String classify;
        private String status;
        private String atlas;
        private String createtime;
        private Object scid;
        private Object size;
        private Object createyear;
        private Object is_sell;
        private Object price;
        private Object NickName;
        private String PhotoURL;
        /**
         * An int that defaults to 0 when never set, unlike the String and Object fields beside it,
         * which default to null.
         */
        private int isFans;
        private String hosturl;
        private String proCon;
        private String video;
        private String subtitle;
        private String catname;

        public void setAwid(String awid) {
            this.awid = awid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setOpenid(Object openid) {
            this.openid = openid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setRecomment_num(String recomment_num) {
            this.recomment_num = recomment_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public void setShare_num(String share_num) {
            this.share_num = share_num;
        }

        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }

        public void setClassify(String classify) {
            this.classify = classify;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setAtlas(String atlas) {
            this.atlas = atlas;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setScid(Object scid) {
            this.scid = scid;
        }

        public void setSize(Object size) {
            this.size = size;
        }

        public void setCreateyear(Object createyear) {
            this.createyear = createyear;
        }

        public void setIs_sell(Object is_sell) {
            this.is_sell = is_sell;
        }

        public void setPrice(Object price) {
            this.price = price;
        }

        public void setNickName(Object NickName) {
            this.NickName = NickName;
        }

        public void setPhotoURL(String PhotoURL) {
            this.PhotoURL = PhotoURL;
        }

        public void setIsFans(int isFans) {
            this.isFans = isFans;
        }

        public String getAwid() {
            return awid;
        }

        public String getMid() {
            return mid;
        }

        public String getUid() {
            return uid;
        }

        public Object getOpenid() {
            return openid;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getContent() {
            return content;
        }

        public String getRecomment_num() {
            return recomment_num;
        }

        public String getComment_num() {
            return comment_num;
        }

        public String getShare_num() {
            return share_num;
        }

        public String getLike_num() {
            return like_num;
        }

        public String getClassify() {
            return classify;
        }

        public String getStatus() {
            return status;
        }

        public String getAtlas() {
            return atlas;
        }

        public String getCreatetime() {
            return createtime;
        }

        public Object getScid() {
            return scid;
        }

        public Object getSize() {
            return size;
        }

        public Object getCreateyear() {
            return createyear;
        }

        public Object getIs_sell() {
            return is_sell;
        }

        public Object getPrice() {
            return price;
        }

        public Object getNickName() {
            return NickName;
        }

        public String getPhotoURL() {
            return PhotoURL;
        }

        public int getIsFans() {
            return isFans;
        }

        public String getHosturl() {
            return hosturl;
        }

        public void setHosturl(String hosturl) {
            this.hosturl = hosturl;
        }

        public String getProCon() {
            return proCon;
        }

        public void setProCon(String proCon) {
            this.proCon = proCon;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getCatname() {
            return catname;
        }

        public void setCatname(String catname) {
            this.catname = catname;
        }

    }
}
