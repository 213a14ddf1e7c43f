// Stand-in for Realm's database handle: the real package is served, but its native core does not
// load on the JVM. Nothing in the app stores or reads through it.
package io.realm;

public class Realm {
    public static Realm getDefaultInstance() {
        return new Realm();
    }
}
