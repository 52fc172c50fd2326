/*
 * Tests the ad SDK singleton that the Application starts, against the test servers. Each listener
 * callback is recorded as a short string in events, and each test compares the whole list, so both
 * the number and the order of callbacks are checked. Before each test the setup waits for the SDK
 * to finish initializing. The tests cover targeting by installed package, a Turkish locale, a
 * request made before start-up finishes, and an id the backend refuses.
 */
package pro.talriro.adnet;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.fg.dota.TestServers;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import pro.talriro.adnet.api.Api;
import pro.talriro.adnet.api.response.model.Ad;
import pro.talriro.adnet.listener.AdNetListener;
import pro.talriro.adnet.listener.AdsListener;

import static com.fg.dota.TestServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad SDK as the Application starts it, against the ad backend stand-in, whose native ads are
 * pk 1 (no targeting), 2 (for devices without com.example.cardbattles) and 3 (for devices with it).
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetTest {

    /**
     * JUnit creates a new test instance for each test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    private final AdNetListener adNetListener = new AdNetListener() {
        @Override
        public void onInitialized() {
            events.add("initialized");
        }

        @Override
        public void onInitializationFailed(String reason) {
            events.add("failed: " + reason);
        }
    };

    private final AdsListener adsListener = new AdsListener() {
        @Override
        public void onAdsReady(List<Ad> ads) {
            // Pks are recorded in the order the ads arrive.
            List<Long> pks = new ArrayList<>();
            for (Ad ad : ads) {
                pks.add(ad.getPk());
            }
            events.add("ads " + pks);
        }

        @Override
        public void onAdsFailed(String message) {
            events.add("no ads");
        }
    };

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Before
    public void registered() throws Exception {
        waitFor(() -> AdNet.getInstance().isInitialized());
    }

    @Test
    public void adsAreKeptByTheirLocalAppTargetings() throws Exception {
        AdNet.getInstance().requestAds(Ad.AdType.NATIVE, adsListener);
        // Waiting for the first answer before installing the package keeps that request on a
        // device without it.
        waitFor(() -> events.size() == 1);

        PackageInfo cardBattles = new PackageInfo();
        cardBattles.packageName = "com.example.cardbattles";
        cardBattles.applicationInfo = new ApplicationInfo();
        cardBattles.applicationInfo.packageName = cardBattles.packageName;
        // Installing the package in the shadow package manager changes the next request's
        // targeting.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(cardBattles);
        AdNet.getInstance().requestAds(Ad.AdType.NATIVE, adsListener);
        waitFor(() -> events.size() == 2);

        // Without the package: ad 1 (untargeted) and ad 2; with it: ad 1 and ad 3.
        assertEquals("[ads [1, 2], ads [1, 3]]", events.toString());
    }

    @Test
    @Config(qualifiers = "tr")
    public void aTurkishDeviceGetsItsAds() throws Exception {
        AdNet.getInstance().requestAds(Ad.AdType.NATIVE, adsListener);
        waitFor(() -> events.size() == 1);

        assertEquals("[ads [1, 2]]", events.toString());
    }

    @Test
    public void adsRequestedBeforeTheSdkIsReadyFail() {
        // The background start-up never runs.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
        });
        AdNet.init(RuntimeEnvironment.getApplication(), "key");

        AdNet.getInstance().requestAds(Ad.AdType.NATIVE, adsListener);

        // Checked without waiting, so the failure is reported within the requestAds call.
        assertEquals("[no ads]", events.toString());
    }

    @Test
    public void anAdNetIdTheBackendRefusesIsRegisteredAgain() throws Exception {
        AdNet.getInstance().addListener(adNetListener);
        // Replaces the registered id with one the backend does not know.
        Api.getInstance().setAdNetId("not-registered");

        AdNet.getInstance().requestAds(Ad.AdType.NATIVE, adsListener);
        // Three events are expected before the second request: "initialized", then "no ads" for
        // the refused request, then "initialized" again after registering anew.
        waitFor(() -> events.size() == 3);
        AdNet.getInstance().requestAds(Ad.AdType.NATIVE, adsListener);
        waitFor(() -> events.size() == 4);

        // With the new registration, the second request gets ads 1 and 2.
        assertEquals("[initialized, no ads, initialized, ads [1, 2]]", events.toString());
    }
}
