package com.sysalio.driversguidecore.model.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Objects;

/**
 * A video of a manual: its stream URL on the content host and, once downloaded, its local file
 * name.
 */
@DatabaseTable
public class Animation implements Serializable {

    @DatabaseField(generatedId = true)
    private int mId;

    @DatabaseField
    private String mTitle;

    @DatabaseField
    private String mText;

    @DatabaseField
    private String mUrl;

    @DatabaseField
    private String mImageSource;

    @DatabaseField
    private String mGraphicSource;

    @DatabaseField
    private String mFile;

    @DatabaseField(foreign = true)
    private Manual mManual;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getSubtitle() {
        return mText;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /** The asset name: the last path segment of the stream URL. */
    public String getVideoId() {
        if (mUrl == null) return null;
        return mUrl.substring(mUrl.lastIndexOf('/') + 1);
    }

    /** The name searched for: the title, or the asset name of an untitled video. */
    public String getName() {
        if (mTitle != null) return mTitle;
        String videoId = getVideoId();
        return videoId == null ? "" : videoId;
    }

    public String getImageSource() {
        return mImageSource;
    }

    public void setImageSource(String imageSource) {
        mImageSource = imageSource;
    }

    public String getGraphicSource() {
        return mGraphicSource;
    }

    public void setGraphicSource(String graphicSource) {
        mGraphicSource = graphicSource;
    }

    /** The downloaded file's name, or null while the video is only streamed. */
    public String getFile() {
        return mFile;
    }

    public void setFile(String file) {
        mFile = file;
    }

    public String getFileName() {
        return mFile;
    }

    public Manual getManual() {
        return mManual;
    }

    public void setManual(Manual manual) {
        mManual = manual;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Animation)) return false;
        Animation animation = (Animation) other;
        return Objects.equals(mUrl, animation.mUrl) && Objects.equals(mTitle, animation.mTitle);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mUrl, mTitle);
    }
}
