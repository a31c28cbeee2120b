/*
 * Holds a search answer on two levels. data lists the groups, each with a name and a works list of
 * the members found in it. Each Works entry gives one member's id, nickname and avatar URL. A
 * caller walks data first and then each group's works.
 */
package com.jalvivo.artistgallery.bean;

import java.util.List;

/**
 * Search answer: groups (name) each with the members found (works).
 */
public class SearchBean extends CommonBean {

    /**
     * Stays null unless set.
     */
    private List<Data> data;

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String name;
        /**
         * Stays null unless set, so a group parsed without it has no list; check it before
         * iterating.
         */
        private List<Works> works;

        public void setName(String name) {
            this.name = name;
        }

        public void setWorks(List<Works> works) {
            this.works = works;
        }

        public String getName() {
            return name;
        }

        public List<Works> getWorks() {
            return works;
        }

        public static class Works {
            private String mid;
            private String NickName;
            private String PhotoURL;

            public void setMid(String mid) {
                this.mid = mid;
            }

            public void setNickName(String NickName) {
                this.NickName = NickName;
            }

            public void setPhotoURL(String PhotoURL) {
                this.PhotoURL = PhotoURL;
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
        }
    }
}
