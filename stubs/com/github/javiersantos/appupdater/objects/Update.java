/* Stand-in for AppUpdater's update description (see AppUpdaterUtils); the stand-in never makes one. */
package com.github.javiersantos.appupdater.objects;

import java.net.URL;

public class Update {
    private String latestVersion;
    private Integer latestVersionCode;
    private String releaseNotes;
    private URL urlToDownload;

    public String getLatestVersion() {
        return latestVersion;
    }

    public Integer getLatestVersionCode() {
        return latestVersionCode;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public URL getUrlToDownload() {
        return urlToDownload;
    }
}
