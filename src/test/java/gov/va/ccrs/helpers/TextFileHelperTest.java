/*
 * Writes two lines through TextFileHelper and reads them back from the dated file named by
 * config.properties. It checks the timestamp format and that no blank lines appear between
 * entries.
 */
package gov.va.ccrs.helpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

public class TextFileHelperTest {
	@Test
	public void appendsTimestampedLinesToTodaysFile() throws Exception {
		Properties config = new Properties();
		try (InputStream input = new FileInputStream("config.properties")) {
			config.load(input);
		}
		String fileName = config.getProperty("fileName");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The date is inserted before the last four characters, so "app.txt" becomes "app_" +
		// today + ".txt".
		String datedName = fileName.substring(0, fileName.length() - 4) + "_" + today + fileName.substring(fileName.length() - 4);
		// nanoTime makes each line unique, so the last two lines can only come from this run.
		String first = "first " + System.nanoTime();
		String second = "second " + System.nanoTime();

		TextFileHelper.WriteText(first);
		TextFileHelper.WriteText(second);

		List<String> lines = Files.readAllLines(Paths.get(config.getProperty("filePath"), datedName));
		// The pattern expects a day-month-year hours:minutes:seconds stamp, then a colon and a
		// space before the text.
		String stamp = "\\d{2}-\\d{2}-\\d{4} \\d{2}:\\d{2}:\\d{2}: ";
		assertTrue(lines.toString(), lines.get(lines.size() - 2).matches(stamp + first));
		assertTrue(lines.toString(), lines.get(lines.size() - 1).matches(stamp + second));
		assertFalse(lines.toString(), lines.contains(""));
	}
}
