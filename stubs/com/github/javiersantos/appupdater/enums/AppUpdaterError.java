/* Stand-in for AppUpdater's failure reasons (see AppUpdaterUtils). */
package com.github.javiersantos.appupdater.enums;

public enum AppUpdaterError {
    NETWORK_NOT_AVAILABLE
}
