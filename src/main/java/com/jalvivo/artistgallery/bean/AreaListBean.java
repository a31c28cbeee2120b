/*
 * Holds the seats of one area as parsed from a server answer: result and msg come from CommonBean,
 * and data holds one Data per seat. A seat with an empty mid is free; otherwise mid and NickName
 * name the member sitting there, and seat_number is the label shown for the seat.
 */
package com.jalvivo.artistgallery.bean;

import java.util.List;

/**
 * Seats of one area (get_area_list); an empty mid is a free seat.
 */
public class AreaListBean extends CommonBean {

    /**
     * Stays null unless a setter or the JSON parser fills it, so a caller checks it before
     * iterating.
     */
    private List<Data> data;

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * seat_number is shown with setText, so it stays a String.
     */
    public static class Data {
        private String mid;
        private String NickName;
        private String seat_number;
        /**
         * seat_nums is kept as text next to seat_number; nothing in this class parses or checks
         * either one.
         */
        private String seat_nums;

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public void setSeat_number(String seat_number) {
            this.seat_number = seat_number;
        }

        public void setSeat_nums(String seat_nums) {
            this.seat_nums = seat_nums;
        }

        public String getMid() {
            return mid;
        }

        public String getNickName() {
            return NickName;
        }

        public String getSeat_number() {
            return seat_number;
        }

        public String getSeat_nums() {
            return seat_nums;
        }
    }
}
