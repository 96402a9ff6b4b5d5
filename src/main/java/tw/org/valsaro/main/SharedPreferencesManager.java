/*
 * Wraps the private preferences file named SETUP with typed getters and setters. Each put opens an
 * editor, writes one key and commits it synchronously, ignoring the returned success flag.
 */
package tw.org.valsaro.main;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SharedPreferencesManager {

    private SharedPreferences pref;

    public SharedPreferencesManager(Context act) {
        // Every instance, from any Context, opens the same named file, so values written through
        // one are read by the others.
        pref = act.getSharedPreferences("SETUP", Context.MODE_PRIVATE);
    }
    
    public void putStringValue(String key,String value) {
        pref.edit().putString(key,value).commit();
    }
    
    public String getStringValue(String key) {
        // A missing key yields an empty string rather than null.
        return pref.getString(key,"");
    }
    
    public void putIntValue(String key, int value) {
        pref.edit().putInt(key,value).commit();
    }

    public int getIntValue(String key,int defValue) {
        return pref.getInt(key,defValue);
    }

    public void putBooleanValue(String key, boolean value) {
        pref.edit().putBoolean(key,value).commit();
    }

    public boolean getBooleanValue(String key,boolean defValue) {
        return pref.getBoolean(key, defValue);
    }
    
    public void putLongValue(String key, long value) {
        pref.edit().putLong(key,value).commit();
    }

    public long getLongValue(String key,long defValue) {
        return pref.getLong(key, defValue);
    }
    
    public void putStringSet(String key, Set<String> set){
    	pref.edit().putStringSet(key, set).commit();
    }
    
    public Set<String> getStringSet(String key){
    	// Unlike getStringValue, a missing key yields null, so callers must check for it.
    	return pref.getStringSet(key, null);
    }
    
}
