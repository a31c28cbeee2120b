/*
 * Holds a list of members as parsed from a server answer. The same shape serves the followed, fans
 * and recommended lists. Each Data gives a member's id, nickname and avatar URL, and says whether
 * the current user already follows that member.
 */
package com.jalvivo.artistgallery.bean;

import java.util.List;

/**
 * List of members (followed, fans, recommended).
 */
public class RecommondPersonBean extends CommonBean {

    private List<Data> data;

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * isFans is 1 when the current user follows this member.
     */
    public static class Data {
        private String mid;
        private String NickName;
        private String PhotoURL;
        /**
         * An int, so it reads 0 when the answer leaves it out; only the value 1 marks a followed
         * member.
         */
        private int isFans;

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public void setPhotoURL(String PhotoURL) {
            this.PhotoURL = PhotoURL;
        }

        public void setIsFans(int isFans) {
            this.isFans = isFans;
        }

        public String getMid() {
            return mid;
        }

        public String getNickName() {
            return NickName;
        }

        public String getPhotoURL() {
            return PhotoURL;
        }

        public int getIsFans() {
            return isFans;
        }
    }
}
