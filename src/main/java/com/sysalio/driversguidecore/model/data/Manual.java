/*
 * Holds one vehicle's manual as a database row keyed by VIN, with the rows that point back at it
 * loaded through ORMLite foreign collections. Each getter copies its collection into a plain list
 * on first call and returns that same list afterwards, so additions stay in memory and are not
 * written to the database. loadEntries sorts the top-level entry rows into the owner's manual list
 * and the list of the other kinds. Config lookups resolve file ids to paths, and the helpers for
 * the 360-degree view and the panorama build their file locations through VehicleFiles. Builder
 * fills a fresh instance and calls loadEntries before handing it out.
 */
package com.sysalio.driversguidecore.model.data;

import android.content.Context;
import android.util.SparseArray;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.sysalio.driversguidecore.ui.ManualCategory;

import org.joda.time.DateTime;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A downloaded owner's manual, keyed by its VIN. Its entries, links, index, animations, pictures
 * and PDFs are rows of their own tables that point back at it; ORMLite loads them eagerly with the
 * manual.
 */
@DatabaseTable
public class Manual implements Serializable {

    /**
     * Primary key of the table, and the only field equals and hashCode compare.
     */
    @DatabaseField(id = true)
    private String mVin;

    @DatabaseField
    private String mCorrId;

    @DatabaseField
    private String mDescription;

    @DatabaseField
    private String mCodeModel;

    @DatabaseField
    private String mContentUrl;

    @DatabaseField
    private String mGraphicsUrl;

    @DatabaseField
    private String mTitle;

    @DatabaseField(dataType = DataType.DATE_TIME)
    private DateTime mDate;

    @DatabaseField
    private String mRegion;

    @DatabaseField(dataType = DataType.DATE_TIME)
    private DateTime mTimestamp;

    @DatabaseField(dataType = DataType.DATE_TIME)
    private DateTime mUpdated;

    @DatabaseField
    private String mLanguage;

    /**
     * The column is declared non-null, so the field starts as an empty string and withTitle maps a
     * null title to an empty string too.
     */
    @DatabaseField(canBeNull = false)
    private String mTbid = "";

    @DatabaseField(canBeNull = false)
    private String mIntegrationLevel = "";

    /**
     * Starts at a fixed brand so the non-null column has a value before setBrand runs.
     */
    @DatabaseField(canBeNull = false)
    private Brand mBrand = Brand.BMW;

    @DatabaseField(dataType = DataType.DATE_TIME)
    private DateTime mBuildVersion;

    @DatabaseField(dataType = DataType.DATE_TIME)
    private DateTime mLastChange;

    @DatabaseField
    private String mCosyPanoramaImageUrl;

    /**
     * Stored as one serialized column; null or empty means the manual has no 360-degree view, and
     * supportsSmartview360 returns false.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<Cosy360ImageMetadata> mCosy360Images;

    @DatabaseField
    private String mIndexPath;

    @DatabaseField
    private String mMapPath;

    @DatabaseField
    private String mTocPath;

    @DatabaseField
    private String mValidityPath;

    /**
     * transient keeps these DAO-backed collections out of Java serialization of the manual; the
     * plain lists below carry the data instead. maxEagerLevel lets nested child entries load along
     * with the manual.
     */
    @ForeignCollectionField(eager = true, maxEagerLevel = 8)
    private transient ForeignCollection<ManualEntry> mEntryRows;

    @ForeignCollectionField(eager = true)
    private transient ForeignCollection<ManualLink> mLinkRows;

    @ForeignCollectionField(eager = true)
    private transient ForeignCollection<IndexEntry> mIndexRows;

    @ForeignCollectionField(eager = true)
    private transient ForeignCollection<Animation> mAnimationRows;

    @ForeignCollectionField(eager = true, maxEagerLevel = 2)
    private transient ForeignCollection<PictureSearchEntry> mPictureRows;

    @ForeignCollectionField(eager = true)
    private transient ForeignCollection<PdfMetadata> mPdfRows;

    /**
     * Null until the matching getter or loadEntries copies the rows in; the null is how each
     * getter knows it has not run yet.
     */
    private List<ManualEntry> mManualEntries;
    private List<ManualEntry> mTableOfContents;
    private List<ManualLink> mManualLinks;
    private List<IndexEntry> mIndexes;
    private List<Animation> mAnimations;
    private List<PictureSearchEntry> mPictureSearchEntries;
    private List<PdfMetadata> mPdfMetadata;
    /**
     * Start empty so getPath and findPath can loop without a null check; the setters must not be
     * given null.
     */
    private List<ManualConfig> mManualConfigs = new ArrayList<>();
    private List<ManualConfig> mEntryConfigs = new ArrayList<>();
    private final List<String> mGraphics = new ArrayList<>();
    private final List<String> mParagraphs = new ArrayList<>();
    private final List<ManualCategory> mCategories = new ArrayList<>();

    public Manual() {
    }

    /**
     * Copies the rows so that later add calls change only this list and not the foreign
     * collection; a manual made in memory has no collection, and gets an empty list.
     */
    private static <T> List<T> listOf(Collection<T> rows) {
        return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
    }

    /**
     * Runs once: a non-null mManualEntries means both lists exist. With top-level rows of index 0,
     * 0 and 3, the two index-0 rows go to mManualEntries and the index-3 row goes to
     * mTableOfContents.
     */
    private void loadEntries() {
        if (mManualEntries != null) return;
        mManualEntries = new ArrayList<>();
        mTableOfContents = new ArrayList<>();
        for (ManualEntry entry : listOf(mEntryRows)) {
            // Child rows also point at this manual, so they appear in its collection; they are
            // reached through their parent's children and would be listed twice if kept here.
            if (entry.getParent() != null) continue;
            (entry.getIndex() == 0 ? mManualEntries : mTableOfContents).add(entry);
        }
    }

    public String getVin() {
        return mVin;
    }

    public String getVehicleId() {
        return mVin;
    }

    public String getCorrelationId() {
        return mCorrId;
    }

    public String getDescription() {
        return mDescription;
    }

    /** The model name the vehicle is shown under: its description. */
    public String getModel() {
        return mDescription;
    }

    /** The model name analytics reports the manual under: its model description. */
    public String getModelName(Context context) {
        return getModel();
    }

    /** Whether the manual offers the 360-degree view: its metadata names the frames. */
    public boolean supportsSmartview360(Context context) {
        // The context is not used; the answer comes only from the stored metadata.
        return mCosy360Images != null && !mCosy360Images.isEmpty();
    }

    /** How many of the 360-degree frames are stored on the device. */
    public int getCosyImageCount(Context context) {
        app.brand.VehicleFiles files = app.brand.VehicleFiles.INSTANCE;
        // listFiles returns null when the folder is missing or cannot be read, which counts as
        // zero. Every file in the folder is counted, whether or not the metadata names it.
        java.io.File[] frames = files.getCosy360Dir(files.getCosyDir(files.getVehicleDir(context, mVin))).listFiles();
        return frames == null ? 0 : frames.length;
    }

    public String getCodeModel() {
        return mCodeModel;
    }

    public String getContentUrl() {
        return mContentUrl;
    }

    public String getDownloadUrl() {
        return mContentUrl;
    }

    public String getGraphicsUrl() {
        return mGraphicsUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public DateTime getDate() {
        return mDate;
    }

    public DateTime getReleaseDate() {
        return mDate;
    }

    /** Newer manuals sort first by this: the release date, or the epoch when it is unknown. */
    public DateTime getVersion() {
        // An epoch value puts undated manuals after dated ones when sorting newest first.
        return mDate != null ? mDate : new DateTime(0L);
    }

    public String getRegion() {
        return mRegion;
    }

    public DateTime getTimestamp() {
        return mTimestamp;
    }

    public DateTime getUpdated() {
        return mUpdated;
    }

    public DateTime getLastUpdate() {
        return mUpdated;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getTbid() {
        return mTbid;
    }

    public String getIntegrationLevel() {
        return mIntegrationLevel;
    }

    public Brand getBrand() {
        return mBrand;
    }

    public void setBrand(Brand brand) {
        mBrand = brand;
    }

    public String getCosyPanoramaImageUrl() {
        return mCosyPanoramaImageUrl;
    }

    public ArrayList<Cosy360ImageMetadata> getCosy360Images() {
        return mCosy360Images;
    }

    public String getIndexPath() {
        return mIndexPath;
    }

    public void setIndexPath(String indexPath) {
        mIndexPath = indexPath;
    }

    public String getMapPath() {
        return mMapPath;
    }

    public void setMapPath(String mapPath) {
        mMapPath = mapPath;
    }

    public String getTocPath() {
        return mTocPath;
    }

    public void setTocPath(String tocPath) {
        mTocPath = tocPath;
    }

    public String getValidityPath() {
        return mValidityPath;
    }

    public void setValidityPath(String validityPath) {
        mValidityPath = validityPath;
    }

    public List<ManualConfig> getManualConfigs() {
        return mManualConfigs;
    }

    public void setManualConfigs(List<ManualConfig> manualConfigs) {
        mManualConfigs = manualConfigs;
    }

    public List<ManualConfig> getEntryConfigs() {
        return mEntryConfigs;
    }

    public void setEntryConfigs(List<ManualConfig> entryConfigs) {
        mEntryConfigs = entryConfigs;
    }

    /** The path that wwwconfig.xml gives the file with this id, or null. */
    public String getPath(String id) {
        // The first config with an equal id wins; id must not be null, and a config whose id is
        // null never matches.
        for (ManualConfig config : mManualConfigs) {
            if (id.equals(config.getId())) return config.getPath();
        }
        return null;
    }

    /** The path that ctxmap.mml gives the file with this id, else the one wwwconfig.xml gives. */
    public String findPath(String id) {
        // Example: if the entry configs map "tpo" to a and the manual configs map it to b, the
        // result is a; an id such as "iwl" that only the manual configs hold falls through to
        // them.
        for (ManualConfig config : mEntryConfigs) {
            if (id.equals(config.getId())) return config.getPath();
        }
        return getPath(id);
    }

    public List<ManualEntry> getManualEntries() {
        // Returns the live list, so changes made by callers stay on this manual.
        loadEntries();
        return mManualEntries;
    }

    /** Replaces the toc's top-level entries. */
    public void updateEntries(List<ManualEntry> entries) {
        // loadEntries runs first so mTableOfContents is filled. Otherwise a later loadEntries
        // would see mManualEntries already set, return early and leave the other list null.
        loadEntries();
        mManualEntries = new ArrayList<>(entries);
    }

    /** The entries of the quick reference, quick links, FAQ and warning-light lists. */
    public List<ManualEntry> getTableOfContents() {
        loadEntries();
        return mTableOfContents;
    }

    public void addEntry(ManualEntry entry) {
        // Appends to the non-toc list whatever index the entry has.
        getTableOfContents().add(entry);
    }

    public List<ManualLink> getManualLinks() {
        if (mManualLinks == null) mManualLinks = listOf(mLinkRows);
        return mManualLinks;
    }

    public void addLink(ManualLink link) {
        getManualLinks().add(link);
    }

    /** The links of a section's nested sections join the manual's links. */
    public void setSublinks(List<ManualLink> sublinks) {
        // Appends rather than replaces, so passing the same list twice adds its links twice; a
        // null list throws.
        getManualLinks().addAll(sublinks);
    }

    public List<IndexEntry> getIndexes() {
        if (mIndexes == null) mIndexes = listOf(mIndexRows);
        return mIndexes;
    }

    public List<Animation> getAnimations() {
        if (mAnimations == null) mAnimations = listOf(mAnimationRows);
        return mAnimations;
    }

    public void addAnimation(Animation animation) {
        getAnimations().add(animation);
    }

    public List<PictureSearchEntry> getPictureSearchEntries() {
        if (mPictureSearchEntries == null) mPictureSearchEntries = listOf(mPictureRows);
        return mPictureSearchEntries;
    }

    public void addPictureSearchEntry(PictureSearchEntry entry) {
        getPictureSearchEntries().add(entry);
    }

    /** The vehicle's 360-degree frames on disk (cosy/cosy360/NNN.jpg of its folder), by angle. */
    public SparseArray<String> getImagePaths(Context context) {
        SparseArray<String> paths = new SparseArray<>();
        File cosyDir = app.brand.VehicleFiles.INSTANCE.getCosyDir(app.brand.VehicleFiles.getVehicleDir(context, mVin));
        if (mCosy360Images != null) {
            for (Cosy360ImageMetadata image : mCosy360Images) {
                File frame = app.brand.VehicleFiles.INSTANCE.getAngleImageFile(cosyDir, image.getAngle());
                // Keys are the parsed angle, so "015" becomes 15; a frame that is not on disk is
                // left out, and an angle that is not a number throws NumberFormatException.
                if (frame.exists()) paths.put(Integer.parseInt(image.getAngle()), frame.getAbsolutePath());
            }
        }
        return paths;
    }

    /** True when every 360-degree frame the metadata names is on disk. */
    public boolean isAvailable(Context context) {
        // The && stops the check early when the metadata is null, so size() is reached only on a
        // non-null list. Example: four frames listed and three files on disk gives false.
        return supportsSmartview360(context) && getCosyImageCount(context) == mCosy360Images.size();
    }

    /** The interior panorama on disk (panorama/panorama.jpg of the vehicle folder), or null. */
    public String getLocalPath(Context context) {
        File panorama = app.brand.VehicleFiles.INSTANCE.getPanoramaJpg(app.brand.VehicleFiles.getVehicleDir(context, mVin));
        return panorama.exists() ? panorama.getAbsolutePath() : null;
    }

    public List<PdfMetadata> getPdfMetadata() {
        if (mPdfMetadata == null) mPdfMetadata = listOf(mPdfRows);
        return mPdfMetadata;
    }

    public void addGraphic(String source) {
        mGraphics.add(source);
    }

    public void addParagraph(String paragraph) {
        mParagraphs.add(paragraph);
    }

    public void addCategory(ManualCategory category) {
        mCategories.add(category);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Manual)) return false;
        Manual manual = (Manual) other;
        // Two manuals with the same VIN are equal whatever their other fields hold, and two with
        // null VINs are equal as well.
        return mVin != null ? mVin.equals(manual.mVin) : manual.mVin == null;
    }

    @Override
    public int hashCode() {
        return mVin != null ? mVin.hashCode() : 0;
    }

    public static class Builder {
        /**
         * build returns this same instance, so calling a with-method after build changes the
         * manual already handed out.
         */
        private final Manual manual = new Manual();

        public Builder withVin(String vin) {
            manual.mVin = vin;
            return this;
        }

        public Builder withCorrelationId(String correlationId) {
            manual.mCorrId = correlationId;
            return this;
        }

        public Builder withDescription(String description) {
            manual.mDescription = description;
            return this;
        }

        public Builder withCodeModel(String codeModel) {
            manual.mCodeModel = codeModel;
            return this;
        }

        public Builder withContentUrl(String contentUrl) {
            manual.mContentUrl = contentUrl;
            return this;
        }

        public Builder withGraphicsUrl(String graphicsUrl) {
            manual.mGraphicsUrl = graphicsUrl;
            return this;
        }

        /** The metadata's title is the manual's tbid (ManualMetadataHandler); both are kept. */
        public Builder withTitle(String title) {
            manual.mTitle = title;
            // The title is stored both as mTitle and as the non-null tbid.
            manual.mTbid = title == null ? "" : title;
            return this;
        }

        public Builder withDate(DateTime date) {
            manual.mDate = date;
            return this;
        }

        public Builder withRegion(String region) {
            manual.mRegion = region;
            return this;
        }

        public Builder withTimestamp(DateTime timestamp) {
            manual.mTimestamp = timestamp;
            return this;
        }

        /** The PDFs join the manual as its own rows. */
        public Builder withPdfs(List<PdfMetadata> pdfs) {
            if (pdfs != null) {
                for (PdfMetadata pdf : pdfs) {
                    // Points each PDF back at this manual, so that saving the PDF row links it
                    // here. getPdfMetadata creates the empty list on first use, because a new
                    // manual has no foreign collection.
                    pdf.setManual(manual);
                    manual.getPdfMetadata().add(pdf);
                }
            }
            return this;
        }

        public Builder withUpdated(DateTime updated) {
            manual.mUpdated = updated;
            return this;
        }

        public Builder withLanguage(String language) {
            manual.mLanguage = language;
            return this;
        }

        public Builder withCosy360Images(ArrayList<Cosy360ImageMetadata> images) {
            manual.mCosy360Images = images;
            return this;
        }

        public Manual build() {
            // A new manual has no entry rows, so this leaves both entry lists as empty lists
            // rather than null.
            manual.loadEntries();
            return manual;
        }
    }
}
