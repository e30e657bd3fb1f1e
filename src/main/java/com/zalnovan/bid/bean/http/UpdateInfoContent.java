/*
 * Update details: an integer VersionCode, version and URL strings, a force flag and the update
 * text, each public and with a getter and setter. IsForce and UpdateContent start as false and an
 * empty string.
 */
package com.zalnovan.bid.bean.http;

public class UpdateInfoContent{
    public int VersionCode;

    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int VersionCode) {
        this.VersionCode = VersionCode;
    }

    public String Version;

    public String Url;

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public boolean isForce() {
        return IsForce;
    }

    public void setForce(boolean IsForce) {
        this.IsForce = IsForce;
    }

    public String getUpdateContent() {
        return UpdateContent;
    }

    public void setUpdateContent(String UpdateContent) {
        this.UpdateContent = UpdateContent;
    }

    /**
     * These initializers run on construction, before any setter, so an instance that is never
     * filled reads false and "". Version and Url stay null in that case.
     */
    public boolean IsForce = false;
    public String UpdateContent = "";
}
