// Stands in for the AppUpdater library's AppUpdaterError (not served by any registry).
package com.github.javiersantos.appupdater.enums;

public enum AppUpdaterError {
    NETWORK_NOT_AVAILABLE
}
