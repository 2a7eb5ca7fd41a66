/* Stand-in for AppUpdater's update source (see AppUpdaterUtils). */
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    GOOGLE_PLAY
}
