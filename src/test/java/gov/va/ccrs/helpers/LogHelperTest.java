/*
 * Captures LogHelper output by attaching a WriterAppender with a level-and-message layout to the
 * root logger. It then checks that a plain message and an exception are written at the requested
 * levels.
 */
package gov.va.ccrs.helpers;

import static org.junit.Assert.assertTrue;

import java.io.StringWriter;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class LogHelperTest {
	@Test
	public void logsMessagesAndExceptionsAtTheLevelAsked() throws Exception {
		StringWriter output = new StringWriter();
		WriterAppender appender = new WriterAppender(new PatternLayout("%p %m%n"), output);
		Logger.getRootLogger().addAppender(appender);
		try {
			LogHelper.Log(Level.WARN, "disk nearly full");
			LogHelper.Log(Level.ERROR, new IllegalStateException("broken"));
		} finally {
			// Removing the appender in finally keeps later tests from writing into this
			// StringWriter.
			Logger.getRootLogger().removeAppender(appender);
		}
		String text = output.toString();
		assertTrue(text, text.startsWith("WARN disk nearly full"));
		assertTrue(text, text.contains("ERROR Message: broken"));
		// The stack trace text is expected to start at this test method, because the exception was
		// created here.
		assertTrue(text, text.contains("Stack Trace: gov.va.ccrs.helpers.LogHelperTest.logsMessagesAndExceptionsAtTheLevelAsked"));
	}
}
