// Stand-in for AppUpdater's AppUpdaterError enum (com.github.javiersantos:AppUpdater).
package com.github.javiersantos.appupdater.enums;

public enum AppUpdaterError {
    /** No latest version is known (the "latest_version" setting is not set). */
    UPDATE_VARIES_BY_DEVICE
}
