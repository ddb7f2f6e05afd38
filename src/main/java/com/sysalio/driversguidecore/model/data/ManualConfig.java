package com.sysalio.driversguidecore.model.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One entry of a manual's configuration: an id (such as "tpo" or "iwl") and the path of the file
 * it names, from wwwconfig.xml or ctxmap.mml.
 */
@DatabaseTable
public class ManualConfig implements Serializable {

    @DatabaseField(generatedId = true)
    private int mKey;

    @DatabaseField
    private String mId;

    @DatabaseField
    private String mPath;

    @DatabaseField
    private String mTocPath;

    @DatabaseField(foreign = true)
    private Manual mManual;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getTocPath() {
        return mTocPath;
    }

    public void setTocPath(String tocPath) {
        mTocPath = tocPath;
    }

    public Manual getManual() {
        return mManual;
    }

    public void setManual(Manual manual) {
        mManual = manual;
    }
}
