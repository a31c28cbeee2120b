/*
 * Holds a full member profile reply: an outer part with an int result, an action and a message,
 * and a static DataEntity with 29 string fields covering ids, contact details, account flags,
 * location, profile text and activity counts. Every one of those fields, flags and counts
 * included, is a String, so callers compare or parse text rather than reading numbers or booleans.
 * Getters return the stored reference unchanged, and each field stays null until its setter runs.
 */
package com.jalvivo.artistgallery.bean;

public class UserBean {


    /**
     * Defaults to 0 when never set. The data field stays null until setData is called, so a chain
     * such as getData().getMid() needs a null check first.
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

    /**
     * Static nested class, so it can be created on its own without a UserBean instance.
     */
    public static class DataEntity {

        private String mid;
        private String openid;
        private String NickName;
        private String CellPhone;
        private String PhotoURL;
        private String Utype;
        private String Status;
        /**
         * Ispro, Isart, Iscon and Isgallery are strings, not booleans, so any test has to compare
         * text with equals, and a null value has to be handled before equals is called on it.
         */
        private String Ispro;
        private String Isart;
        private String Iscon;
        private String Isgallery;
        private String CreateTime;
        private String TrueName;
        private String Email;
        private String Sex;
        /**
         * Balance and Credit are strings. new BigDecimal(Balance) keeps the decimal digits
         * exactly, while Double.parseDouble can round them; both throw NumberFormatException on
         * non-numeric text and also fail on null.
         */
        private String Balance;
        private String Credit;
        private String province;
        private String city;
        private String county;
        private String Summary;
        private String School;
        private String Weixin;
        private String Device;
        private String Tag;
        /**
         * The four count fields are declared last, but their accessors come first. Each count is a
         * string, so a value like "12" must be parsed, and Integer.parseInt throws
         * NumberFormatException on null or non-numeric text.
         */
        private String Articlenums;
        private String Fansnums;
        private String Focusnums;
        private String Worksnums;

        public String getWorksnums() {
            return Worksnums;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so it does
         * not shadow the field and needs no this prefix; the same holds for the next three
         * setters.
         */
        public void setWorksnums(String worksnums) {
            Worksnums = worksnums;
        }

        public String getArticlenums() {
            return Articlenums;
        }

        public void setArticlenums(String articlenums) {
            Articlenums = articlenums;
        }

        public String getFocusnums() {
            return Focusnums;
        }

        public void setFocusnums(String focusnums) {
            Focusnums = focusnums;
        }

        public String getFansnums() {
            return Fansnums;
        }

        public void setFansnums(String fansnums) {
            Fansnums = fansnums;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        /**
         * Here the parameter has exactly the field's name, so this.NickName is required; without
         * this the parameter would be assigned to itself and the field would stay null.
         */
        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public void setCellPhone(String CellPhone) {
            this.CellPhone = CellPhone;
        }

        public void setPhotoURL(String PhotoURL) {
            this.PhotoURL = PhotoURL;
        }

        public void setUtype(String Utype) {
            this.Utype = Utype;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public void setIspro(String Ispro) {
            this.Ispro = Ispro;
        }

        public void setIsart(String Isart) {
            this.Isart = Isart;
        }

        public void setIscon(String Iscon) {
            this.Iscon = Iscon;
        }

        public void setIsgallery(String Isgallery) {
            this.Isgallery = Isgallery;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public void setTrueName(String TrueName) {
            this.TrueName = TrueName;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public void setBalance(String Balance) {
            this.Balance = Balance;
        }

        public void setCredit(String Credit) {
            this.Credit = Credit;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public void setSummary(String Summary) {
            this.Summary = Summary;
        }

        public void setSchool(String School) {
            this.School = School;
        }

        public void setWeixin(String Weixin) {
            this.Weixin = Weixin;
        }

        public void setDevice(String Device) {
            this.Device = Device;
        }

        public void setTag(String Tag) {
            this.Tag = Tag;
        }

        public String getMid() {
            return mid;
        }

        public String getOpenid() {
            return openid;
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

        public String getUtype() {
            return Utype;
        }

        public String getStatus() {
            return Status;
        }

        public String getIspro() {
            return Ispro;
        }

        public String getIsart() {
            return Isart;
        }

        public String getIscon() {
            return Iscon;
        }

        public String getIsgallery() {
            return Isgallery;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getTrueName() {
            return TrueName;
        }

        public String getEmail() {
            return Email;
        }

        public String getSex() {
            return Sex;
        }

        public String getBalance() {
            return Balance;
        }

        public String getCredit() {
            return Credit;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getSummary() {
            return Summary;
        }

        public String getSchool() {
            return School;
        }

        public String getWeixin() {
            return Weixin;
        }

        public String getDevice() {
            return Device;
        }

        public String getTag() {
            return Tag;
        }
    }
}
