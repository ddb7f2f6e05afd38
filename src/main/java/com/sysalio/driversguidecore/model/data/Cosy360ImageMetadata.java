package com.sysalio.driversguidecore.model.data;

import java.io.Serializable;

/**
 * One frame of a vehicle's 360-degree view as the manual metadata names it: its URL and its angle.
 * Stored with its manual in the serialized mCosy360Images column.
 */
public class Cosy360ImageMetadata implements Serializable {

    private String mUrl;
    private String mAngle;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getAngle() {
        return mAngle;
    }

    public void setAngle(String angle) {
        mAngle = angle;
    }
}
