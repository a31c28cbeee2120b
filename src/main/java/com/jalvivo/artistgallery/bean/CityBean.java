/*
 * Holds a result string and a list of region records, each with its own region_id, the parent_id
 * of the region above it, a region_name, a region_type and an agency_id, all kept as strings.
 * Setters store what they are given and getters return the same references; nothing checks or
 * converts values.
 */
package com.jalvivo.artistgallery.bean;

import java.util.List;

public class CityBean {


    private String result;
    /**
     * getData returns this list itself, not a copy, so a caller that edits it changes the bean's
     * data; it stays null until setData runs.
     */
    private List<DataEntity> data;

    public void setResult(String result) {
        this.result = result;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String region_id;
        private String parent_id;
        private String region_name;
        private String region_type;
        private String agency_id;

        public void setRegion_id(String region_id) {
            this.region_id = region_id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }

        public void setRegion_type(String region_type) {
            this.region_type = region_type;
        }

        public void setAgency_id(String agency_id) {
            this.agency_id = agency_id;
        }

        public String getRegion_id() {
            return region_id;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getRegion_name() {
            return region_name;
        }

        public String getRegion_type() {
            return region_type;
        }

        public String getAgency_id() {
            return agency_id;
        }
    }
}
