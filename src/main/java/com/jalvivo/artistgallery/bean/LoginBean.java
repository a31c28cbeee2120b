/*
 * Holds a login reply in three nested levels: an outer part with an int result, an action and a
 * message; a data part with a token and one ListEntity; and that entity with mid, NickName,
 * CellPhone, PhotoURL, Status and the hx_username and hx_password pair. Callers reach the inner
 * values through getData().getList(), and each level stays null until its setter runs, so every
 * step of that chain needs a null check.
 */
package com.jalvivo.artistgallery.bean;

public class LoginBean {


    /**
     * Defaults to 0 when never set, so this field alone cannot tell an unset result from a real 0.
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

        private ListEntity list;
        private String token;

        public void setList(ListEntity list) {
            this.list = list;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public ListEntity getList() {
            return list;
        }

        public String getToken() {
            return token;
        }

        /**
         * Holds one record despite its name, not a collection; being static, it can be created
         * without a LoginBean or DataEntity instance.
         */
        public static class ListEntity {

            private String mid;
            private String NickName;
            private String CellPhone;
            private String PhotoURL;
            private String Status;

            /**
             * Declared apart from the other fields with their accessors placed last, but handled
             * the same way: stored and returned unchanged.
             */
            private String hx_username;
            private String hx_password;

            public void setMid(String mid) {
                this.mid = mid;
            }

            public void setNickName(String NickName) {
                this.NickName = NickName;
            }

            public void setCellPhone(String CellPhone) {
                this.CellPhone = CellPhone;
            }

            public void setPhotoURL(String PhotoURL) {
                this.PhotoURL = PhotoURL;
            }

            public void setStatus(String Status) {
                this.Status = Status;
            }

            public String getMid() {
                return mid;
            }

            public String getNickName() {
                return NickName;
            }

            public String getCellPhone() {
                return CellPhone;
            }

            public String getPhotoURL() {
                return PhotoURL;
            }

            public String getStatus() {
                return Status;
            }

            public String getHx_username() {
                return hx_username;
            }

            public void setHx_username(String hx_username) {
                this.hx_username = hx_username;
            }

            public String getHx_password() {
                return hx_password;
            }

            public void setHx_password(String hx_password) {
                this.hx_password = hx_password;
            }
        }
    }
}
