/*
 * Keeps a lower-cased snapshot of installed package names so that lookups do not query the package
 * manager each time. The snapshot is empty until reloadApps is called. It stays as it was until
 * reloadApps is called again, so apps installed or removed in between are not seen.
 */
package pro.talriro.adnet.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class AppsManager {

    private final PackageManager packageManager;

    private final List<String> installedPackages = new ArrayList<>();

    public AppsManager(@NonNull Context context) {
        packageManager = context.getPackageManager();
    }

    public void reloadApps() {
        // Clearing first makes each reload a full replacement instead of appending duplicates.
        installedPackages.clear();
        List<ApplicationInfo> applicationInfos = packageManager.getInstalledApplications(
                PackageManager.GET_META_DATA
        );
        for (ApplicationInfo applicationInfo : applicationInfos) {
            installedPackages.add(applicationInfo.packageName.toLowerCase());
        }
    }

    public boolean isPackageInstalled(String packageName) {
        // The query is trimmed and lower-cased to match the stored form, so " Com.Example " finds
        // com.example. A null name throws NullPointerException.
        return installedPackages.contains(packageName.trim().toLowerCase());
    }
}
