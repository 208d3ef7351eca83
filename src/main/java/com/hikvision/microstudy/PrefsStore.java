/*
 * Stores Serializable objects in private SharedPreferences by writing each with Java
 * serialization, Base64-encoding the bytes and saving the text under a key; reading reverses those
 * steps. putObject and getObject open the named preferences file with the same mode flags, so a
 * value written by one is found by the other when the file name and key match.
 */
package com.hikvision.microstudy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PrefsStore {

    /**
     * Returns the object's serialized bytes as Base64 text. The object graph must be Serializable;
     * a NotSerializableException is an IOException, so that case ends here as null.
     */
    private static String serialize(Object object) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            // Encode to String (Base64-based)
            String serializedStr = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
            objectOutputStream.close();
            return serializedStr;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Turns Base64 text back into bytes and then into an object. Any failure while reading the
     * stream, such as a stored class that no longer matches, is printed and yields null, so
     * callers cannot tell a bad entry from a missing one.
     */
    private static Object deserialize(String serializedStr) {
        // Decode from String (Base64-based)
        byte[] mobileBytes = Base64.decode(serializedStr.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(mobileBytes);
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            Object object = objectInputStream.readObject();
            objectInputStream.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object getObject(Context context, String pref_name, String key) {
        // 读取已保存的数据
        SharedPreferences p = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        // A null default separates a missing key from stored text; both a missing key and a failed
        // decode still return null to the caller.
        String str = p.getString(key, null);
        if (str != null) {
            return deserialize(str);
        }
        return null;
    }

    public static void putObject(Context context, String pref_name, String key, Object obj){
        SharedPreferences sharedPreferences = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // If serialize failed and returned null, putString with null acts as remove, so the old
        // value under this key is dropped rather than kept.
        editor.putString(key, serialize(obj));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getObject in this process right afterwards already sees the new value.
        editor.apply();
    }
}
