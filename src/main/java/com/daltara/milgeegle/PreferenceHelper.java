/*
 * Stores and reads string pairs in private SharedPreferences files through static methods. Each
 * section name maps to two entries, section+"_key" and section+"_value", inside the preferences
 * file named by strXml. setContext must run first; until it does, every getter and setter returns
 * early with its fallback. Setters write synchronously and report whether the write succeeded.
 */
package com.daltara.milgeegle;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class PreferenceHelper {
	/**
	 * Static, so one Context serves every call; it stays null, and all methods do nothing useful,
	 * until setContext is called.
	 */
	private static Context mContext = null;
	
	public static  void setContext( Context ct ) {
		mContext = ct;
	}
	
	public static  String getKey( String strXml, String section, String defValue ) {
		// A null section or missing context gives null here, while getValue gives "" for the same
		// case; defValue is only used when the file exists but lacks the entry.
		if( section == null || mContext == null ) return( null );
		String strKey = section+"_key";
		
		SharedPreferences settings = null;
		settings = mContext.getSharedPreferences(strXml, Context.MODE_PRIVATE);
		
		String strRet = "";
		if( settings != null ) {
			strRet = settings.getString(strKey, defValue);
		}
		
		return( strRet );
	}
	
	public static  String getValue( String strXml, String section, String defValue ) {
		// For example, section "mode" reads the entry "mode_value", separate from the "mode_key"
		// entry that getKey reads.
		if( section == null || mContext == null ) return( "" );
		String strKey = section+"_value";
		
		SharedPreferences settings = null;
		settings = mContext.getSharedPreferences(strXml, Context.MODE_PRIVATE);
		
		String strRet = "";
		if( settings != null ) {
			strRet = settings.getString(strKey, defValue);
		}
		
		return( strRet );
	}
	
	public static  boolean setKey( String strXml, String section, String value ) {
		if( section == null || mContext == null ) return( false );
		String strKey = section+"_key";
		
		SharedPreferences settings = null;
		settings = mContext.getSharedPreferences(strXml, Context.MODE_PRIVATE);
		
		boolean bRet = false;
		if( settings != null ) {
			SharedPreferences.Editor editor = settings.edit();
			if( editor != null ) {
				editor.putString(strKey, value);
				// commit() writes synchronously and returns whether the write succeeded; that
				// result becomes the return value, so false covers both early exit and a failed
				// write.
				bRet = editor.commit();
			}
		}
		
		return( bRet );
	}
	
	public static  boolean setValue( String strXml, String section, String value ) {
		if( section == null || mContext == null ) return( false );
		String strKey = section+"_value";
		
		// World-accessible modes are rejected by newer platforms
		SharedPreferences settings = null;
		settings = mContext.getSharedPreferences(strXml, Context.MODE_PRIVATE);
		
		boolean bRet = false;
		if( settings != null ) {
			SharedPreferences.Editor editor = settings.edit();
			if( editor != null ) {
				editor.putString(strKey, value);
				// Same synchronous write as setKey, but under the "_value" suffix, so a section's
				// key and value can be updated independently.
				bRet = editor.commit();
			}
		}
		
		return( bRet );
	}
	
}
