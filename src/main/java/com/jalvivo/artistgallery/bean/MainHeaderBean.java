/*
 * Holds a reply about one member's profile header: an outer part with an int result, an action and
 * a message, and a Data part with mid, NickName, PhotoURL, Summary, three count strings, an isFans
 * flag, hx_username, tag, Utype and homepageurl. Data is an inner class, not a static one, so
 * every Data instance belongs to a MainHeaderBean.
 */
package com.jalvivo.artistgallery.bean;

public class MainHeaderBean {


    private int result;
    private String action;
    private String msg;
    private Data data;

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Being non-static, Data can only be created through an enclosing instance, as in bean.new
     * Data(). Its only constructor takes the outer bean as a hidden parameter, so a reflective
     * lookup for a no-argument constructor finds none.
     */
    public class Data {

        private String mid;
        private String NickName;
        private String PhotoURL;
        private String Summary;
        /**
         * Focusnums, Fansnums and Recomnums are strings, so they must be parsed before any
         * arithmetic; Integer.parseInt throws NumberFormatException on null or non-numeric text.
         */
        private String Focusnums;
        private String Fansnums;
        private String Recomnums;
        /**
         * Defaults to 0 when unset, so an unset flag reads the same as 0.
         */
        private int isFans;
        private String hx_username;
        private String tag;
        private String Utype;
        private String homepageurl;

        public String getHomepageurl() {
            return homepageurl;
        }

        public void setHomepageurl(String homepageurl) {
            this.homepageurl = homepageurl;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getMid() {
            return mid;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getNickName() {
            return NickName;
        }

        public void setPhotoURL(String PhotoURL) {
            this.PhotoURL = PhotoURL;
        }

        public String getPhotoURL() {
            return PhotoURL;
        }

        public void setSummary(String Summary) {
            this.Summary = Summary;
        }

        public String getSummary() {
            return Summary;
        }

        public void setFocusnums(String Focusnums) {
            this.Focusnums = Focusnums;
        }

        public String getFocusnums() {
            return Focusnums;
        }

        public void setFansnums(String Fansnums) {
            this.Fansnums = Fansnums;
        }

        public String getFansnums() {
            return Fansnums;
        }

        public void setRecomnums(String Recomnums) {
            this.Recomnums = Recomnums;
        }

        public String getRecomnums() {
            return Recomnums;
        }

        public void setIsFans(int isFans) {
            this.isFans = isFans;
        }

        public int getIsFans() {
            return isFans;
        }

        public String getHx_username() {
            return hx_username;
        }

        public void setHx_username(String hx_username) {
            this.hx_username = hx_username;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getUtype() {
            return Utype;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so it does
         * not shadow the field and needs no this prefix.
         */
        public void setUtype(String utype) {
            Utype = utype;
        }
    }
}
