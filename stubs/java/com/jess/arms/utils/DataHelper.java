// Stand-in for MVPArms (com.jess.arms): a small working replacement with only the members this app calls.
package com.jess.arms.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Values in the SharedPreferences file "config"; objects are Java-serialized and kept there as Base64. */
public final class DataHelper {
    private static final String FILE = "config";

    private DataHelper() {
    }

    private static SharedPreferences cached;

    /** The store is kept once got, so a caller without a context yet (a field initialiser) still reads it. */
    private static SharedPreferences prefs(Context context) {
        // An activity read in a field initialiser is not attached yet (no base context): it reads the kept store too.
        boolean unattached = context instanceof android.content.ContextWrapper && ((android.content.ContextWrapper) context).getBaseContext() == null;
        if (context != null && !unattached) cached = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        return cached;
    }

    public static int getIntergerSF(Context context, String key) {
        return prefs(context).getInt(key, -1);
    }

    public static void setIntergerSF(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getStringSF(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void setStringSF(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void removeSF(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void saveDeviceData(Context context, String key, Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot serialize " + key, e);
        }
        setStringSF(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }

    /** The object saved under key, or null if there is none (or it no longer deserializes). */
    @SuppressWarnings("unchecked")
    public static <T> T getDeviceData(Context context, String key) {
        String data = getStringSF(context, key);
        if (data == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }
}
