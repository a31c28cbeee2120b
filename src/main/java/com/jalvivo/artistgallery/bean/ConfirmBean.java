/*
 * Adds one payload to CommonBean's result and msg: a DataEntity whose status is a String. Callers
 * therefore compare text such as "1", not an int. data stays null unless it is set.
 */
package com.jalvivo.artistgallery.bean;

/**
 * Answer of get_utype: status -1 not applied, 0 under review, 1 confirmed.
 */
public class ConfirmBean extends CommonBean {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String status;

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }
}
