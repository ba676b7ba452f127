// Stand-in for the Didomi consent SDK (not served): a plain consent service that stores the user's answer on the device.
package io.didomi.sdk;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import androidx.appcompat.app.AppCompatActivity;
import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.HideNoticeEvent;
import io.didomi.sdk.events.NoticeClickAgreeEvent;
import io.didomi.sdk.events.NoticeClickDisagreeEvent;
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent;
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent;
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent;
import io.didomi.sdk.events.ReadyEvent;
import io.didomi.sdk.events.ShowNoticeEvent;
import io.didomi.sdk.exceptions.DidomiNotReadyException;
import io.didomi.sdk.functionalinterfaces.DidomiEventListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Consent is one answer for every vendor (the notice: agree / disagree), optionally changed per
 * vendor in the preferences (over the vendors the app asked about). Answers live in the
 * SharedPreferences file {@value #PREFS}; consent must be collected while no answer is stored.
 */
public class Didomi {
    private static final String TAG = "Didomi";
    static final String PREFS = "didomi_consent";
    private static final String KEY_ALL = "all_vendors";
    private static final String KEY_VENDORS = "known_vendors";
    private static final String KEY_VENDOR = "vendor_";

    private static Didomi instance;

    private final List<DidomiEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private SharedPreferences prefs;
    private boolean ready;

    public static synchronized Didomi getInstance() {
        if (instance == null) {
            instance = new Didomi();
        }
        return instance;
    }

    /** Loads the stored answers and becomes ready once the caller's main-thread work is done. */
    public void initialize(Application application, String apiKey, String localConfigurationPath,
            String remoteConfigurationUrl, String providerId, Boolean disableDidomiRemoteConfig) {
        // This stub loads no notice configuration, neither from the local file nor from Didomi's
        // servers as the SDK does, and ignores the key and provider: it only opens the stored
        // answers and reports ready on the next main-thread turn.
        prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        ready = false;
        main.post(() -> {
            ready = true;
            Log.i(TAG, "ready, consent to collect: " + shouldConsentBeCollected());
            for (DidomiEventListener l : listeners) l.ready(new ReadyEvent());
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void addEventListener(DidomiEventListener listener) {
        listeners.add(listener);
    }

    public void removeEventListener(DidomiEventListener listener) {
        listeners.remove(listener);
    }

    public boolean shouldConsentBeCollected() {
        return prefs == null || !prefs.contains(KEY_ALL);
    }

    /** The stored answer for this vendor; false while none is stored. */
    public boolean getUserConsentStatusForVendorAndRequiredPurposes(String vendorId) {
        if (prefs == null) return false;
        Set<String> known = new TreeSet<>(prefs.getStringSet(KEY_VENDORS, new TreeSet<>()));
        if (known.add(vendorId)) prefs.edit().putStringSet(KEY_VENDORS, known).apply();
        // There are no purposes here. A vendor's answer is its own saved choice, or else the
        // answer for all vendors, and a vendor id joins the preferences list only once the app
        // asks about it, whereas the SDK works from the vendors and purposes in its configuration.
        return prefs.getBoolean(KEY_VENDOR + vendorId, prefs.getBoolean(KEY_ALL, false));
    }

    /** Shows the consent notice when consent must be collected. */
    public void setupUI(AppCompatActivity activity) {
        if (!shouldConsentBeCollected()) return;
        fire(l -> l.showNotice(new ShowNoticeEvent()));
        // A fixed two-button dialog takes the place of the notice that the SDK builds from its
        // configuration.
        new AlertDialog.Builder(activity)
                .setTitle("Vos choix de confidentialité")
                .setMessage("Nous et nos partenaires utilisons des traceurs pour mesurer l'audience, "
                        + "envoyer des notifications et afficher de la publicité. Acceptez-vous ?")
                .setCancelable(false)
                .setPositiveButton("Accepter", (d, w) -> {
                    fire(l -> l.noticeClickAgree(new NoticeClickAgreeEvent()));
                    storeAll(true);
                })
                .setNegativeButton("Refuser", (d, w) -> {
                    fire(l -> l.noticeClickDisagree(new NoticeClickDisagreeEvent()));
                    storeAll(false);
                })
                .setOnDismissListener(d -> fire(l -> l.hideNotice(new HideNoticeEvent())))
                .show();
    }

    /** Lets the user change the answer per vendor. */
    public void showPreferences(AppCompatActivity activity) throws DidomiNotReadyException {
        if (!ready) throw new DidomiNotReadyException();
        List<String> vendors = new ArrayList<>(prefs.getStringSet(KEY_VENDORS, new TreeSet<>()));
        boolean[] checked = new boolean[vendors.size()];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = getUserConsentStatusForVendorAndRequiredPurposes(vendors.get(i));
        }
        new AlertDialog.Builder(activity)
                .setTitle("Préférences de consentement")
                .setMultiChoiceItems(vendors.toArray(new String[0]), checked, (d, i, on) -> checked[i] = on)
                .setPositiveButton("Enregistrer", (d, w) -> {
                    fire(l -> l.preferencesClickSaveChoices(new PreferencesClickSaveChoicesEvent()));
                    SharedPreferences.Editor e = prefs.edit().putBoolean(KEY_ALL, prefs.getBoolean(KEY_ALL, false));
                    for (int i = 0; i < checked.length; i++) e.putBoolean(KEY_VENDOR + vendors.get(i), checked[i]);
                    e.apply();
                    fire(l -> l.consentChanged(new ConsentChangedEvent()));
                })
                .setNeutralButton("Tout accepter", (d, w) -> {
                    fire(l -> l.preferencesClickAgreeToAll(new PreferencesClickAgreeToAllEvent()));
                    storeAll(true);
                })
                .setNegativeButton("Tout refuser", (d, w) -> {
                    fire(l -> l.preferencesClickDisagreeToAll(new PreferencesClickDisagreeToAllEvent()));
                    storeAll(false);
                })
                .show();
    }

    private void storeAll(boolean agreed) {
        SharedPreferences.Editor e = prefs.edit().putBoolean(KEY_ALL, agreed);
        for (String v : prefs.getStringSet(KEY_VENDORS, new TreeSet<>())) e.remove(KEY_VENDOR + v);
        e.apply();
        Log.i(TAG, "consent " + (agreed ? "given" : "refused") + " for all vendors");
        fire(l -> l.consentChanged(new ConsentChangedEvent()));
    }

    private interface Call {
        void on(DidomiEventListener listener);
    }

    private void fire(Call call) {
        for (DidomiEventListener l : listeners) call.on(l);
    }
}
