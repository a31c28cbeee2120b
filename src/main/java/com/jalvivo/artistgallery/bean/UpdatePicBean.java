package com.jalvivo.artistgallery.bean;

/**
 * Answer of photourl_edit: data is the new avatar path.
 */
public class UpdatePicBean extends CommonBean {

    /**
     * Here data is a plain String path, not an object or a list.
     */
    private String data;

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
