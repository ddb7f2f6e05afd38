package com.sysalio.driversguidecore.model.data;

import app.brand.VehicleFiles;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.sysalio.driversguidecore.ui.ManualCategory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a manual's structure: a toc topic, tab or chapter (with its child entries), or a
 * section of the quick reference, quick links, FAQ or warning-light lists. The target names the
 * article file and, after '#', the section in it.
 */
@DatabaseTable
public class ManualEntry implements Serializable {

    @DatabaseField(generatedId = true)
    private int mId;

    @DatabaseField
    private int mUid;

    /** 0 for the owner's manual toc; 1 quick reference, 2 quick links, 3 FAQ, 4 warning lights. */
    @DatabaseField
    private int mIndex;

    @DatabaseField
    private String mTitle;

    @DatabaseField
    private String mDescription;

    @DatabaseField
    private String mGraphic;

    @DatabaseField
    private String mTarget;

    @DatabaseField(foreign = true)
    private Manual mManual;

    @DatabaseField(foreign = true)
    private ManualEntry mParent;

    @ForeignCollectionField(eager = true, maxEagerLevel = 8, foreignFieldName = "mParent")
    private transient ForeignCollection<ManualEntry> mChildRows;

    private List<ManualEntry> mChildren;

    public ManualEntry() {
    }

    public ManualEntry(int uid, Manual manual) {
        this(uid, manual, null);
    }

    public ManualEntry(int uid, Manual manual, ManualEntry parent) {
        mUid = uid;
        mManual = manual;
        mParent = parent;
        mChildren = new ArrayList<>();
    }

    public int getUid() {
        return mUid;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public ManualCategory getItemType() {
        switch (mIndex) {
            case 1:
                return ManualCategory.QUICK_REFERENCE_GUIDE;
            case 2:
                return ManualCategory.QUICK_LINKS;
            case 3:
                return ManualCategory.FREQUENTLY_ASKED_QUESTIONS;
            case 4:
                return ManualCategory.INDICATOR_WARNING_LIGHTS;
            default:
                return ManualCategory.OWNERS_MANUAL;
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void updateTitle(String title) {
        setTitle(title);
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void updateDescription(String description) {
        setDescription(description);
    }

    public String getSubtitle() {
        return mDescription;
    }

    public String getGraphic() {
        return mGraphic;
    }

    public void updateGraphic(String graphic) {
        mGraphic = graphic;
    }

    public void setImageSource(String imageSource) {
        mGraphic = imageSource;
    }

    public String getTarget() {
        return mTarget;
    }

    public void updateTarget(String target) {
        mTarget = target;
    }

    public void setLinkTarget(String target) {
        mTarget = target;
    }

    /** The article's html file: "dir/page.xml#part" gives "page.html"; null without a target. */
    public String getFileName() {
        if (mTarget == null) return null;
        return VehicleFiles.getFileStem(mTarget) + ".html";
    }

    /**
     * A section of the owner's manual toc is a top-level topic: it groups tabs and has no article
     * of its own. Its id is its uid; other entries are no section (null).
     */
    public String getSectionId() {
        return mParent == null && mIndex == 0 && mTarget == null ? String.valueOf(mUid) : null;
    }

    public String getSectionTitle() {
        return getSectionId() == null ? null : mTitle;
    }

    /** The article with its anchor: "page.html#part". */
    public String getPath() {
        String fileName = getFileName();
        if (fileName == null) return null;
        return fileName + VehicleFiles.getFragment(mTarget);
    }

    public String getArticleId() {
        return getPath();
    }

    public Manual getManual() {
        return mManual;
    }

    public ManualEntry getParent() {
        return mParent;
    }

    public List<ManualEntry> getChildren() {
        if (mChildren == null) {
            mChildren = mChildRows == null ? new ArrayList<>() : new ArrayList<>(mChildRows);
        }
        return mChildren;
    }

    public void addChild(ManualEntry child) {
        getChildren().add(child);
    }
}
