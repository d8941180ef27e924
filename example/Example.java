/*
 * Exercises every helper once: it converts a boolean and a number, round-trips today's date
 * through a dd/MM/yyyy string, logs a message and an exception, and appends a line to the dated
 * log file. It then downloads from the SFTP server and uploads the logs folder, all using
 * config.properties from the working folder.
 */
import java.util.Date;

import org.apache.log4j.Level;

import gov.va.ccrs.helpers.BooleanHelper;
import gov.va.ccrs.helpers.DateHelper;
import gov.va.ccrs.helpers.LogHelper;
import gov.va.ccrs.helpers.NumberHelper;
import gov.va.ccrs.helpers.TextFileHelper;
import gov.va.ccrs.helpers.sFTPHelper;

/** Calls the helpers as a caller would, with config.properties from the working folder. */
public class Example {
	public static void main(String[] args) throws Exception {
		System.out.println("toBoolean(\"TRUE\"): " + BooleanHelper.toBoolean("TRUE"));
		System.out.println("stringToInteger(\"42\"): " + NumberHelper.stringToInteger("42"));
		String today = DateHelper.toString(new Date(), "dd/MM/yyyy");
		// The parsed Date keeps only the day, so the value printed back shows midnight rather than
		// the current time.
		System.out.println("today: " + today + ", back: " + DateHelper.toDate(today, "dd/MM/yyyy"));

		LogHelper.Log(Level.INFO, "example started");
		LogHelper.Log(Level.WARN, new IllegalStateException("an example exception"));
		TextFileHelper.WriteText("example ran");
		System.out.println("wrote a line into the dated file in logs/");

		sFTPHelper.getsFTPFiles();
		System.out.println("downloaded into download/: " + String.join(", ", new java.io.File("download").list()));
		// This upload runs after the WriteText call, so the logs folder already holds the line
		// written above.
		sFTPHelper.uploadFiles("logs");
		System.out.println("uploaded logs/ into the server's inbox");
	}
}
