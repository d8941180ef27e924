/*
 * Sends messages to a log4j logger at a chosen level and turns exceptions into a message followed
 * by stack-trace lines. A static block creates the logger and sets a debug flag when the JVM was
 * started with the jdwp agent argument. The exception overload builds its text, passes it to the
 * string overload, and also prints the stack trace to standard error when that flag is set.
 */
package gov.va.ccrs.helpers;

import java.lang.management.ManagementFactory;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class LogHelper {
	private static Logger _log =	null;
	private static boolean _isDebug = false;
	static {
		_log = Logger.getLogger(LogHelper.class);
		List<String> args = ManagementFactory.getRuntimeMXBean().getInputArguments();
			// The list's toString starts with "[", so a matching argument always sits past index
			// 0.
			if (args.toString().indexOf("-agentlib:jdwp")>0)
				_isDebug = true;
	}

	public static void Log(Level level, String message) throws Exception
	{
		try{

			// Checks run from most to least severe, so a level lands in the first branch whose
			// threshold it meets: WARN fails the FATAL and ERROR tests and is logged with warn.
			// Level.ALL is caught by the first branch and logged as fatal.
			if (level == Level.ALL || level.toInt() >= Level.FATAL_INT)
				_log.fatal(message);
			else if (level == Level.ALL || level.toInt() >= Level.ERROR_INT)
				_log.error(message);
			else if (level == Level.ALL || level.toInt() >= Level.WARN_INT)
				_log.warn(message);
			else if (level == Level.ALL || level.toInt() >= Level.INFO_INT)
				_log.info(message);
			else if (level == Level.ALL || level.toInt() >= Level.DEBUG_INT)
				_log.debug(message);
			else if (level == Level.ALL|| level.toInt() >= Level.TRACE_INT)
				_log.trace(message);
		}
		catch(Exception ex){
			ex.printStackTrace();
			throw ex;
		}
	}
	public static void Log(Level level, Exception exception)
	{
		try{
		StringBuilder logMessage = new StringBuilder();
		logMessage.append("Message: " + exception.getMessage());
		logMessage.append(System.lineSeparator());
		for (StackTraceElement trace : exception.getStackTrace()){
		logMessage.append("Stack Trace: " + trace.toString());
			logMessage.append(System.lineSeparator());
		}
		

		Log(level,logMessage.toString());
		if (_isDebug){
		 exception.printStackTrace();
		}
		
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
