/*
 * Holds the areas of one place as parsed from a server answer. placeTitle names the place, and
 * data lists its areas; each Data gives an area id (haid) and the title shown on that area's tab.
 */
package com.jalvivo.artistgallery.bean;

import java.util.List;

/**
 * Areas of one place (get_hypha_area): the place title and one tab per area.
 */
public class HyPhaAreaBean extends CommonBean {

    private String placeTitle;
    /**
     * Stays null unless set, so a caller checks it before building tabs from it.
     */
    private List<Data> data;

    public void setPlaceTitle(String placeTitle) {
        this.placeTitle = placeTitle;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public String getPlaceTitle() {
        return placeTitle;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String haid;
        private String title;

        public void setHaid(String haid) {
            this.haid = haid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHaid() {
            return haid;
        }

        public String getTitle() {
            return title;
        }
    }
}
