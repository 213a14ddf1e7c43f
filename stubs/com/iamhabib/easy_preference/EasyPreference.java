// Stand-in for the EasyPreference library, which is not served here: a small replacement over the
// context's SharedPreferences, so a saved value survives a new screen and a restart.
package com.iamhabib.easy_preference;

import android.content.Context;
import android.content.SharedPreferences;

public class EasyPreference {
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    private EasyPreference(Context context) {
        preferences = context.getSharedPreferences("easy_preference", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static EasyPreference with(Context context) {
        return new EasyPreference(context);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public EasyPreference addInt(String key, int value) {
        editor.putInt(key, value);
        return this;
    }

    public void save() {
        editor.apply();
    }
}
