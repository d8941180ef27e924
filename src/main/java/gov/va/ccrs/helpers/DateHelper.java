/*
 * Formats dates to strings and parses strings to dates with SimpleDateFormat, giving an empty
 * string or null instead of an exception when the input or pattern is bad.
 */
package gov.va.ccrs.helpers;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {

	public static String toString(Date date){
		String strDate = "";

		if (date != null)
			strDate = date.toString();

		return strDate;
	}

	public static String toString(Date date, String format){
		String strDate = "";
		try{
			if (date != null)
				strDate = new SimpleDateFormat(format).format(date);
		}
		catch (Exception ex){
			strDate = "";
		}

		return strDate;
	}
	public static Date toDate(String strDate, String format){
		Date date = null;
		try
		{
			// An empty string skips parsing and gives null; a null string throws inside the try
			// and also ends as null.
			if (strDate.length()>0)
			  date = new SimpleDateFormat(format).parse(strDate);
		}
		catch (Exception ex){
			date = null;
		}
		return date;
	}

	
}
