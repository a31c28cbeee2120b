package com.jalvivo.artistgallery.bean;

/**
 * Plain server answer {result, msg}; the other answer beans extend it with their payload.
 */
public class CommonBean {

    /**
     * Reads 0 when the answer has no result key, since an unset int is 0.
     */
    private int result;
    private String msg;

    public void setResult(int result) {
        this.result = result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
