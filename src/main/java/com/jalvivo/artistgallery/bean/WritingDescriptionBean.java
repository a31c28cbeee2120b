/*
 * Holds one server reply for a single work as plain get/set pairs: a result code, an action
 * string, a message and one DataEntity record. DataEntity carries the work's own fields plus two
 * nested lists, atlas entries and comments. No method does more than store or return a value, so
 * nothing is checked, copied or defaulted beyond Java's own field defaults.
 */
package com.jalvivo.artistgallery.bean;

import java.io.Serializable;
import java.util.List;

public class WritingDescriptionBean {

    /**
     * Primitive int, so a reply that never sets it reads as 0 rather than null.
     */
    private int result;
    private String action;
    private String msg;

    /**
     * Null until setData is called; any caller reading nested fields must check it first.
     */
    private DataEntity data;

    public void setResult(int result) {
        this.result = result;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataEntity data) {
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

    public DataEntity getData() {
        return data;
    }

    /**
     * The payload record. Its Object-typed fields accept whatever value type is put in, its int
     * flags default to 0, and its lists stay null unless set.
     */
    public static class DataEntity {
        private String awid;
        private String mid;
        private String title;
        private String thumb;
        private String content;
        private String classify;
        /**
         * size, createyear and catname are typed Object, so a String, a number or anything else
         * may sit here; cast only after checking the runtime type.
         */
        private Object size;
        private Object createyear;
        private Object catname;
        private String NickName;
        private String PhotoURL;
        /**
         * counts and price are Strings, not numbers; any arithmetic needs parsing that copes with
         * null or non-numeric text.
         */
        private String counts;
        /**
         * isFans and isPraise are ints with no range check here; an unset value reads as 0.
         */
        private int isFans;
        /**
         * Both lists are stored by reference as given and are null when never set, so iterate only
         * after a null check.
         */
        private List<AtlasEntity> atlas;
        private List<CommentsEntity> comments;
        private int isPraise;
        private String hosturl;
        private String region_name;
        private String identity;
        private String Utype;
        private String subtitle;
        private String price;

        public void setAwid(String awid) {
            this.awid = awid;
        }

        public void setMid(String mid) {
            this.mid = mid;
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

        public void setClassify(String classify) {
            this.classify = classify;
        }

        public void setSize(Object size) {
            this.size = size;
        }

        public void setCreateyear(Object createyear) {
            this.createyear = createyear;
        }

        public void setCatname(Object catname) {
            this.catname = catname;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public void setPhotoURL(String PhotoURL) {
            this.PhotoURL = PhotoURL;
        }

        public void setCounts(String counts) {
            this.counts = counts;
        }

        public void setIsFans(int isFans) {
            this.isFans = isFans;
        }

        public void setAtlas(List<AtlasEntity> atlas) {
            this.atlas = atlas;
        }

        public void setComments(List<CommentsEntity> comments) {
            this.comments = comments;
        }

        public String getAwid() {
            return awid;
        }

        public String getMid() {
            return mid;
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

        public String getClassify() {
            return classify;
        }

        public Object getSize() {
            return size;
        }

        public Object getCreateyear() {
            return createyear;
        }

        public Object getCatname() {
            return catname;
        }

        public String getNickName() {
            return NickName;
        }

        public String getPhotoURL() {
            return PhotoURL;
        }

        public String getCounts() {
            return counts;
        }

        public int getIsFans() {
            return isFans;
        }

        public List<AtlasEntity> getAtlas() {
            return atlas;
        }

        public List<CommentsEntity> getComments() {
            return comments;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        public String getHosturl() {
            return hosturl;
        }

        public void setHosturl(String hosturl) {
            this.hosturl = hosturl;
        }

        public String getRegion_name() {
            return region_name;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getUtype() {
            return Utype;
        }

        /**
         * The parameter is lower-case utype and the field is upper-case Utype, so the plain
         * assignment reaches the field without needing this.
         */
        public void setUtype(String utype) {
            Utype = utype;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Three String fields, stored as given with no parsing; the outer DataEntity keeps a list
         * of these.
         */
        public static class AtlasEntity {
            private String h;
            private String p;
            private String w;

            public void setH(String h) {
                this.h = h;
            }

            public void setP(String p) {
                this.p = p;
            }

            public void setW(String w) {
                this.w = w;
            }

            public String getH() {
                return h;
            }

            public String getP() {
                return p;
            }

            public String getW() {
                return w;
            }
        }

        /**
         * Serializable, unlike DataEntity and AtlasEntity, so single comments can be written out
         * on their own; YLXCommentBean reuses this type for its comment list.
         */
        public static class CommentsEntity implements Serializable {
            /**
             * A fixed serialVersionUID keeps the serialized form readable after compatible field
             * changes; change it only when old forms must be rejected.
             */
            private static final long serialVersionUID=1L;
            private String content;
            private String createtime;
            private String NickName;
            private String PhotoURL;
            private String mid;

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

            public String getMid() {
                return mid;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }
        }
    }
}
