/*
 * Holds the photo catalogue and the selected photo as static state shared by the activities. Photo
 * ids 1 to 52 map to drawable resource ids in PhotoResMap and to jpg paths built by
 * getPhotoFullPath, and icon ids 1 to 10 map to paths in IcnFullPathMap. Each lookup falls back to
 * entry 1 instead of returning null. MainActivity writes currentPhotoId through setCurrentPhotoId
 * before FullActivity reads it back through getCurrentPhotoId.
 */
package com.weltario.wallpaper;

import com.weltario.wallpaper.superwomen.R;

import java.util.HashMap;
import java.util.Map;

public class DataModel {
	/**
	 * Upper bound of valid photo ids; it has to match the highest key in PhotoResMap and the
	 * highest s<n>.jpg file, because getPhotoFullPath checks ids against this constant without
	 * consulting the map.
	 */
	public static final int PHOTO_MAX_COUNT =52;
	/**
	 * 0 means no photo chosen yet; getCurrentPhotoId turns it into 1.
	 */
	public static int currentPhotoId = 0;
	public static Map<Integer, Integer> PhotoResMap = new HashMap<Integer, Integer>();
	public static Map<Integer, Integer> IcnResMap = new HashMap<Integer, Integer>();
	public static Map<Integer, String> IcnFullPathMap = new HashMap<Integer, String>();
	/**
	 * Read only while the static block builds IcnFullPathMap, so changing it afterwards leaves the
	 * stored icon paths unchanged.
	 */
	public static String fullPathPrefix="/res/drawable/";
	public static final int TIME_SPAN=40;
	static {
		// Keys 1 to 52 follow the drawable names s1 to s52 one for one.
		PhotoResMap.put(1, R.drawable.s1);
		PhotoResMap.put(2, R.drawable.s2);
		PhotoResMap.put(3, R.drawable.s3);
		PhotoResMap.put(4, R.drawable.s4);
		PhotoResMap.put(5, R.drawable.s5);
		PhotoResMap.put(6, R.drawable.s6);
		PhotoResMap.put(7, R.drawable.s7);
		PhotoResMap.put(8, R.drawable.s8);
		PhotoResMap.put(9, R.drawable.s9);
		PhotoResMap.put(10, R.drawable.s10);
		PhotoResMap.put(11, R.drawable.s11);
		PhotoResMap.put(12, R.drawable.s12);
		PhotoResMap.put(13, R.drawable.s13);
		PhotoResMap.put(14, R.drawable.s14);
		PhotoResMap.put(15, R.drawable.s15);
		PhotoResMap.put(16, R.drawable.s16);
		PhotoResMap.put(17, R.drawable.s17);
		PhotoResMap.put(18, R.drawable.s18);
		PhotoResMap.put(19, R.drawable.s19);
		PhotoResMap.put(20, R.drawable.s20);
		PhotoResMap.put(21, R.drawable.s21);
		PhotoResMap.put(22, R.drawable.s22);
		PhotoResMap.put(23, R.drawable.s23);
		PhotoResMap.put(24, R.drawable.s24);
		PhotoResMap.put(25, R.drawable.s25);
		PhotoResMap.put(26, R.drawable.s26);
		PhotoResMap.put(27, R.drawable.s27);
		PhotoResMap.put(28, R.drawable.s28);
		PhotoResMap.put(29, R.drawable.s29);
		PhotoResMap.put(30, R.drawable.s30);
		PhotoResMap.put(31, R.drawable.s31);
		PhotoResMap.put(32, R.drawable.s32);
		PhotoResMap.put(33, R.drawable.s33);
		PhotoResMap.put(34, R.drawable.s34);
		PhotoResMap.put(35, R.drawable.s35);
		PhotoResMap.put(36, R.drawable.s36);
		PhotoResMap.put(37, R.drawable.s37);
		PhotoResMap.put(38, R.drawable.s38);
		PhotoResMap.put(39, R.drawable.s39);
		PhotoResMap.put(40, R.drawable.s40);
		PhotoResMap.put(41, R.drawable.s41);
		PhotoResMap.put(42, R.drawable.s42);
		PhotoResMap.put(43, R.drawable.s43);
		PhotoResMap.put(44, R.drawable.s44);
		PhotoResMap.put(45, R.drawable.s45);
		PhotoResMap.put(46, R.drawable.s46);
		PhotoResMap.put(47, R.drawable.s47);
		PhotoResMap.put(48, R.drawable.s48);
		PhotoResMap.put(49, R.drawable.s49);
		PhotoResMap.put(50, R.drawable.s50);
		PhotoResMap.put(51, R.drawable.s51);
		PhotoResMap.put(52, R.drawable.s52);
		// Icon ids 1 to 10; entry 1 is the fallback used by getIcnFullPath.
		IcnFullPathMap.put(1, fullPathPrefix+"smallflake.png");
		IcnFullPathMap.put(2, fullPathPrefix+"smallwater.png");
		IcnFullPathMap.put(3, fullPathPrefix+"smallstar.png");
		IcnFullPathMap.put(4, fullPathPrefix+"smallflow.png");
		IcnFullPathMap.put(5, fullPathPrefix+"smalleg.png");
		IcnFullPathMap.put(6, fullPathPrefix+"smallice.png");
		IcnFullPathMap.put(7, fullPathPrefix+"smallmasonry.png");
		IcnFullPathMap.put(8, fullPathPrefix+"smallspider.png");
		IcnFullPathMap.put(9, fullPathPrefix+"smallgoldingot.png");
		IcnFullPathMap.put(10, fullPathPrefix+"smalldollar.png");
	}
	
	public static final float ICN_SCALE=1.5f;
	public static String PrefsBackground="background_choose";
	public static Integer getPhotoResId(Integer i) {
		Integer resId = PhotoResMap.get(i);
		// Any id without an entry, such as 0, 53 or null, yields the s1 drawable.
		if (resId==null) resId=R.drawable.s1;
		return resId;
	}
	public static String getPhotoFullPath(Integer i) {
    	// Null or anything outside 1..52 falls back to s1.jpg; otherwise 7 becomes
    	// /res/drawable/s7.jpg. Both activities pass the result to getResourceAsStream.
    	if (i==null||(i<1||i>PHOTO_MAX_COUNT)) {
    		return "/res/drawable/s1.jpg";
    	}
    	return "/res/drawable/s"+i+".jpg";
    }
	public static String getIcnFullPath(Integer i) {
		String ret = IcnFullPathMap.get(i);
    	// Unknown icon ids return the path stored under 1.
    	if (ret==null) ret = IcnFullPathMap.get(1);
    	return ret;
    }
	public static void setCurrentPhotoId(int i) {
		currentPhotoId = i;
	}
	public static int getCurrentPhotoId() {
		// Resets 0 and anything above 52 to 1 and stores that, so later reads see the corrected
		// value.
		if (currentPhotoId==0||currentPhotoId>PHOTO_MAX_COUNT) currentPhotoId=1;
		return currentPhotoId;
	}
}
