/*
 * Wraps the private "app" preferences file to hold the device id and the chosen wall type.
 */
package dope.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AppPreferences {
    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    /** A random id made on first use and kept from then on. */
    public String getDeviceId() {
        String id = preferences.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes to disk in the background, yet later reads in this process see the new
            // value at once.
            preferences.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /**
     * Portrait until a type is stored.
     */
    public String getWallType() { return preferences.getString("wall_type", "Portrait"); }

    public void setWallType(String wallType) { preferences.edit().putString("wall_type", wallType).apply(); }
}
