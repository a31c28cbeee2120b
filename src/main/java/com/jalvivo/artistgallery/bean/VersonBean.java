/*
 * Holds a reply with an int result, an action, a message and one Data record of settings: Version
 * and VersionIOS strings, a DownloadURL, site_name, site_desc, Telephone and site_logo, an
 * OpenImage and OpenURL, and a MustUpgrade flag. Data is a non-static inner class, so it exists
 * only through an enclosing VersonBean, as in bean.new Data(). Every Data value is a string that
 * is stored and returned unchanged.
 */
package com.jalvivo.artistgallery.bean;

public class VersonBean {


    /**
     * Defaults to 0 when never set; data stays null until setData runs.
     */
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

    public class Data {

        /**
         * Version and VersionIOS are plain strings, so compareTo orders them character by
         * character and puts "1.10" before "1.9"; comparing them as numbers needs each dotted part
         * parsed on its own.
         */
        private String Version;
        private String VersionIOS;
        private String DownloadURL;
        private String site_name;
        private String site_desc;
        private String Telephone;
        private String site_logo;
        private String OpenImage;
        private String OpenURL;

        /**
         * A string, not a boolean, so any decision based on it means comparing text; it is null by
         * default when unset, and that case must be handled before equals is called on it.
         */
        private String MustUpgrade;

        public void setMustUpgrade(String MustUpgrade){
            this.MustUpgrade= MustUpgrade;
        }
        public String getMustUpgrade(){
           return MustUpgrade;
        }

        public void setVersion(String Version) {
            this.Version = Version;
        }

        public String getVersion() {
            return Version;
        }

        public void setVersionIOS(String VersionIOS) {
            this.VersionIOS = VersionIOS;
        }

        public String getVersionIOS() {
            return VersionIOS;
        }

        public void setDownloadURL(String DownloadURL) {
            this.DownloadURL = DownloadURL;
        }

        public String getDownloadURL() {
            return DownloadURL;
        }

        public void setSite_name(String site_name) {
            this.site_name = site_name;
        }

        public String getSite_name() {
            return site_name;
        }

        public void setSite_desc(String site_desc) {
            this.site_desc = site_desc;
        }

        public String getSite_desc() {
            return site_desc;
        }

        public void setTelephone(String Telephone) {
            this.Telephone = Telephone;
        }

        public String getTelephone() {
            return Telephone;
        }

        public void setSite_logo(String site_logo) {
            this.site_logo = site_logo;
        }

        public String getSite_logo() {
            return site_logo;
        }

        public void setOpenImage(String OpenImage) {
            this.OpenImage = OpenImage;
        }

        public String getOpenImage() {
            return OpenImage;
        }

        public void setOpenURL(String OpenURL) {
            this.OpenURL = OpenURL;
        }

        public String getOpenURL() {
            return OpenURL;
        }
    }

}
