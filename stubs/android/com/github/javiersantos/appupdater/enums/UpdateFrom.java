// Stands in for the AppUpdater library's UpdateFrom (not served by any registry).
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    GOOGLE_PLAY
}
