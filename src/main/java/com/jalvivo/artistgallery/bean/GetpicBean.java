package com.jalvivo.artistgallery.bean;

import java.util.List;

/**
 * Answer of upload_img / upload_video; data[0].p is the stored path. A list of these beans is
 * sent back as the atlas parameter, so the getters here are that wire format.
 */
public class GetpicBean extends CommonBean {

    /**
     * The element type is shared with WritingDescriptionBean, so changing its getters changes both
     * the parsed answer and the atlas format sent back.
     */
    private List<WritingDescriptionBean.DataEntity.AtlasEntity> data;

    public void setData(List<WritingDescriptionBean.DataEntity.AtlasEntity> data) {
        this.data = data;
    }

    public List<WritingDescriptionBean.DataEntity.AtlasEntity> getData() {
        return data;
    }
}
