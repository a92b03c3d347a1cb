// Stands in for the AppUpdater library's AppUpdaterUtils (not served by any registry).
// The store's latest version is read from the system property "appupdater.latest";
// unset means the store can't be reached (onFailed NETWORK_NOT_AVAILABLE).
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;

import java.net.MalformedURLException;
import java.net.URL;

public class AppUpdaterUtils {
    public static final String LATEST_VERSION_PROPERTY = "appupdater.latest";

    private final Context context;
    private UpdateFrom updateFrom = UpdateFrom.GOOGLE_PLAY;
    private UpdateListener listener;

    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    /**
     * The value is stored but never read here: the version always comes from the system property
     * and the URL always points at the Play Store. The library instead fetches the latest version
     * from the chosen source.
     */
    public AppUpdaterUtils setUpdateFrom(UpdateFrom updateFrom) {
        this.updateFrom = updateFrom;
        return this;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        final String latest = System.getProperty(LATEST_VERSION_PROPERTY);
        final UpdateListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                URL url = storeUrl();
                if (latest == null || latest.isEmpty() || url == null) {
                    l.onFailed(AppUpdaterError.NETWORK_NOT_AVAILABLE);
                    return;
                }
                l.onSuccess(new Update(latest, url), compareVersions(latest, installedVersion()) > 0);
            }
        });
    }

    private URL storeUrl() {
        try {
            return new URL("https://play.google.com/store/apps/details?id=" + context.getPackageName());
        } catch (MalformedURLException e) {
            return null;
        }
    }

    private String installedVersion() {
        try {
            String v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return v != null ? v : "0";
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\D+"), pb = b.split("\\D+");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length && !pa[i].isEmpty() ? Long.parseLong(pa[i]) : 0;
            long y = i < pb.length && !pb[i].isEmpty() ? Long.parseLong(pb[i]) : 0;
            if (x != y) return x > y ? 1 : -1;
        }
        return 0;
    }
}
