/*
 * Holds a registration reply: an int result, an action and a message on the outside, and a static
 * DataEntity with the member's mid, Utype, CellPhone, PhotoURL and token. Getters return exactly
 * what the setters stored, with no checks.
 */
package com.jalvivo.artistgallery.bean;

public class RegisterBean {


    /**
     * Defaults to 0 when never set, like Utype in DataEntity.
     */
    private int result;
    private String action;
    private String msg;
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

    public static class DataEntity {

        private String mid;
        /**
         * Utype is an int here, while UserBean, MainHeaderBean and PersonIntroduceBean keep it as
         * a String, so moving a value between them needs Integer.parseInt or String.valueOf.
         */
        private int Utype;
        private String CellPhone;
        private String PhotoURL;
        private String token;

        public void setToken(String token) {
            this.token = token;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setUtype(int Utype) {
            this.Utype = Utype;
        }

        public void setCellPhone(String CellPhone) {
            this.CellPhone = CellPhone;
        }

        public void setPhotoURL(String PhotoURL) {
            this.PhotoURL = PhotoURL;
        }

        public String getToken() {
            return token;
        }

        public String getMid() {
            return mid;
        }

        public int getUtype() {
            return Utype;
        }

        public String getCellPhone() {
            return CellPhone;
        }

        public String getPhotoURL() {
            return PhotoURL;
        }
    }
}
