package com.sysalio.driversguidecore.model.data;

import app.brand.VehicleFiles;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Objects;

/** One keyword of a manual's index, pointing at the article (target) that explains it. */
@DatabaseTable
public class IndexEntry implements Serializable, Comparable<IndexEntry> {

    @DatabaseField(generatedId = true)
    private int mId;

    @DatabaseField
    private String mName = "";

    @DatabaseField
    private String mTitle;

    @DatabaseField
    private String mSubtitle;

    @DatabaseField
    private String mDescription;

    @DatabaseField
    private String mTarget;

    @DatabaseField
    private String mInitial;

    @DatabaseField(foreign = true)
    private Manual mManual;

    public IndexEntry() {
    }

    public IndexEntry(Manual manual) {
        mManual = manual;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name == null ? "" : name;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public void setSubtitle(String subtitle) {
        mSubtitle = subtitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getTarget() {
        return mTarget;
    }

    public void setTarget(String target) {
        mTarget = target;
    }

    /** The article the entry opens, by its file's base name: "xml/lights.xml#headlights" gives "lights". */
    public String getArticleId() {
        if (mTarget == null) return null;
        return VehicleFiles.getFileStem(mTarget);
    }

    /**
     * The converted page and anchor the entry opens, as the pages link each other:
     * "xml/lights.xml#headlights" gives "lights.html#headlights".
     */
    public String getAnchor() {
        if (mTarget == null) return null;
        return getArticleId() + ".html" + VehicleFiles.getFragment(mTarget);
    }

    public String getInitialKey() {
        return mInitial;
    }

    public void setInitial(String initial) {
        mInitial = initial;
    }

    /** The key the search results are ordered by: the name. */
    public String getSortKey() {
        return mName;
    }

    public Manual getManual() {
        return mManual;
    }

    public void setManual(Manual manual) {
        mManual = manual;
    }

    /** Index entries sort by their name, ignoring case. */
    @Override
    public int compareTo(IndexEntry other) {
        return mName.compareToIgnoreCase(other.mName);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof IndexEntry)) return false;
        IndexEntry entry = (IndexEntry) other;
        return Objects.equals(mName, entry.mName) && Objects.equals(mTitle, entry.mTitle)
                && Objects.equals(mTarget, entry.mTarget);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mName, mTitle, mTarget);
    }
}
