/*
 * A saved bookmark stored as an ORMLite row. It holds a VIN, a title and a link into the manual.
 * Only the title can change after construction.
 */
package com.sysalio.driversguidecore.model.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/** A bookmarked article anchor of the manual with the given VIN. */
@DatabaseTable
public class Bookmark implements Serializable {

    /**
     * Assigned by the database on insert, so it stays 0 until the row is created.
     */
    @DatabaseField(generatedId = true)
    private int mId;

    @DatabaseField
    private String mVin;

    @DatabaseField
    private String mTitle;

    @DatabaseField
    private String mLink;

    /**
     * ORMLite needs this no-argument constructor to build bookmarks from rows it reads.
     */
    public Bookmark() {
    }

    public Bookmark(String vin, String title, String link) {
        mVin = vin;
        mTitle = title;
        mLink = link;
    }

    public int getId() {
        return mId;
    }

    public String getVin() {
        return mVin;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getLink() {
        return mLink;
    }
}
