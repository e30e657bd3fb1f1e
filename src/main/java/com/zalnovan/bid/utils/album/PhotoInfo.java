package com.zalnovan.bid.utils.album;

/**
 * A picked or captured photo, by the path of its file on the device.
 */
public class PhotoInfo {
    /**
     * Kept exactly as given; nothing checks that the file exists.
     */
    private String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
