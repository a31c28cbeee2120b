/*
 * Holds an int result and one Data record with a member's mid, School, region_name, Summary and
 * Utype, all as strings. Data is a non-static inner class, so it is created through an existing
 * bean, as in bean.new Data().
 */
package com.jalvivo.artistgallery.bean;

public class PersonIntroduceBean {


    /**
     * Defaults to 0 when never set; data stays null until setData runs, so readers must check for
     * null before calling methods on getData().
     */
    private int result;
    private Data data;

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public class Data {

        private String mid;
        private String School;
        private String region_name;
        private String Summary;
        private String Utype;

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getMid() {
            return mid;
        }

        public void setSchool(String School) {
            this.School = School;
        }

        public String getSchool() {
            return School;
        }

        public void setSummary(String Summary) {
            this.Summary = Summary;
        }

        public String getSummary() {
            return Summary;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }

        public String getRegion_name() {
            return region_name;
        }

        public String getUtype() {
            return Utype;
        }

        public void setUtype(String utype) {
            Utype = utype;
        }
    }
}
