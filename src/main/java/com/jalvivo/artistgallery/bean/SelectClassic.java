/*
 * Holds the work categories as parsed from a server answer. data lists them, and each DataEntity
 * pairs a category id (scid) with the catname shown to the user. Both are text, and data stays
 * null unless set.
 */
package com.jalvivo.artistgallery.bean;

import java.util.List;

/**
 * Work categories (get_works_classify).
 */
public class SelectClassic extends CommonBean {

    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String scid;
        private String catname;

        public void setScid(String scid) {
            this.scid = scid;
        }

        public void setCatname(String catname) {
            this.catname = catname;
        }

        public String getScid() {
            return scid;
        }

        public String getCatname() {
            return catname;
        }
    }
}
