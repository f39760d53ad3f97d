/*
 * Wraps the app's default SharedPreferences behind one shared helper instance. init must run once
 * with a context before any getter, setter or listener call. Until then, the static preferences
 * field is null and those calls throw NullPointerException. The writes use apply, so they return
 * before the data reaches disk.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {

    /**
     * The field is static, so every PreferenceHelper instance, including any created with the
     * public constructor, shares it.
     */
    public static SharedPreferences preferences = null;

    public PreferenceHelper(){

    }

    public static PreferenceHelper getInstance(){
        return InstanceHolder.get();
    }

    /**
     * The instance is created when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    public static class InstanceHolder{

        public static PreferenceHelper instance = new PreferenceHelper();

        public static PreferenceHelper get(){
            return instance;
        }
    }


    public void init(final Context context){
        // Later calls keep the first SharedPreferences, even if they pass a different context.
        if(preferences == null){
            preferences= PreferenceManager.getDefaultSharedPreferences(context); //创建对象
        }
    }

    public boolean getBoolean(final String name,final boolean defaultValue){
        return preferences.getBoolean(name,defaultValue);
    }
    public String getString(final String name){
        // A missing key returns an empty string, never null.
        return preferences.getString(name,"");
    }

    public void putBoolean(final String name, final boolean value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(name,value);
        editor.apply();
    }

    public void putString(final String name, final String value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(name,value);
        editor.apply();
    }

    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener){
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener){
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
