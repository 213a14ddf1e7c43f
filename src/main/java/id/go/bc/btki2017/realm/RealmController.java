/*
 * Lazily creates a single RealmController that opens Realm.getDefaultInstance() in its
 * constructor. with() returns that same object on every call. Every caller shares one Realm, which
 * belongs to the thread that made the first call.
 */
package id.go.bc.btki2017.realm;

import android.app.Activity;

import io.realm.Realm;

/**
 * Hands the screens one shared Realm.
 */
public class RealmController {
    private static RealmController instance;
    private final Realm realm;

    private RealmController() {
        realm = Realm.getDefaultInstance();
    }

    /**
     * The first call creates the instance; later calls return it unchanged.
     */
    public static RealmController with(Activity activity) {
        if (instance == null) {
            instance = new RealmController();
        }
        return instance;
    }

    public Realm getRealm() {
        return realm;
    }
}
