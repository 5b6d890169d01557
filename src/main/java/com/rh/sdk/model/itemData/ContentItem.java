/*
 * Holds the data for one content item in a feed: its id, video duration, position and media type,
 * each read and written through plain getters and setters.
 */
package com.rh.sdk.model.itemData;

public class ContentItem {

    /** 内容id **/
    public String id;

    /** 视频时长 **/
    public long videoDuration;

    /** 内容位置（第几个内容） **/
    public int position;

    /** 媒资类型，取值见 ContentPage.MaterialType **/
    public int materialType = ContentPage.MaterialType.UNKNOWN;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMaterialType() {
        return materialType;
    }

    /**
     * Any int is stored without a check, so callers must pass one of the ContentPage.MaterialType
     * constants; a new item starts as UNKNOWN (0).
     */
    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

}
