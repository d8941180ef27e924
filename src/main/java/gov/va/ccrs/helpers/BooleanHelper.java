/*
 * Static conversions between booleans and strings or integer flags, where 1 counts as true and any
 * other integer as false.
 */
package gov.va.ccrs.helpers;

public class BooleanHelper {
	/**
	 * Only "true" in any letter case gives true; null and every other text give false.
	 */
	public static boolean toBoolean(String value){
		boolean bool = false;
		try{
		bool = Boolean.parseBoolean(value);
		}
		catch (Exception ex){
			bool = false;
		}
		return bool;
	}
	public static boolean toBoolean(int value){
		boolean bool = false;
		if (value==1)
			bool = true;
		return bool;
	}
	public static boolean toBoolean(Integer value){
		boolean bool = false;
		if (value==1)
			bool = true;
		return bool;
	}
	
	public static String toString(boolean value){
		return Boolean.toString(value);
	}
	public static String toString(Boolean value){
		// A null Boolean maps to a null string rather than "false".
		return (value!=null)? Boolean.toString(value): null;
	}
	
}
