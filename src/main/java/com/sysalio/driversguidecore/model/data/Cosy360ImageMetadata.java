package com.sysalio.driversguidecore.model.data;

import java.io.Serializable;

/**
 * One image of a vehicle's 360-degree view, as the manual metadata names it. Stored with its
 * manual in the serialized mCosy360Images column.
 */
public class Cosy360ImageMetadata implements Serializable {

    private String mUrl;
    private String mType;
    private String mFileName;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }
}
