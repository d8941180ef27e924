/*
 * Appends timestamped lines to a dated text file whose folder and base name are read once from
 * config.properties in a static block. WriteText puts today's date into the stored name, creates
 * the folder and file when missing, then appends one entry. The name, file and new-file flag are
 * static fields shared by all calls.
 */
package gov.va.ccrs.helpers;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import org.apache.log4j.Level;

public class TextFileHelper {
	private static File _file;
	private static String _fileName = "";
	private static String _filePath = "";
	private static boolean _isNew = false;
static{
	Properties prop = new Properties();
	InputStream input = null;
	try {
		//load a properties file
		input = new FileInputStream("config.properties");
		prop.load(input);
		_filePath = prop.getProperty("filePath");
		_fileName = prop.getProperty("fileName");
		
	} catch (IOException ex) {
		LogHelper.Log(Level.ERROR, ex);
	}
	finally{
		if (input!=null)
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}
}
private static void formatFileName(){
	String dateFormatted = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	// The stored name is overwritten, so once it holds today's date later calls that day leave it
	// unchanged.
	if (_fileName.contains(dateFormatted)==false){
		 // The last four characters are taken as the extension: "app.txt" becomes "app_" plus the
		 // yyyy-MM-dd date plus ".txt".
		 String fileName = _fileName.substring(0,_fileName.length()-4);
		 String fileExt = _fileName.substring(_fileName.length()-4);
		fileName=fileName.concat("_").concat(dateFormatted).concat(fileExt);
		_fileName = fileName;
	}
}
private static void createFolderIfDoesntExist() throws IOException
{
	_file = new File(_filePath);
	// mkdir creates only the last folder level, so the parent of filePath must already exist.
	if (!_file.exists())
		_file.mkdir();
}

private static void createFile() throws IOException
{
	_file = new File(_filePath,_fileName);
    if (_file.exists() == false)
    {
    	_file.createNewFile();
    	// The flag tells writeText whether to begin with a line break, keeping one entry per line
    	// without a blank first line.
    	_isNew = true;
    }
	else
		_isNew = false;
}

private static void writeText(String text) throws IOException
{
	// Append mode keeps earlier entries; try-with-resources closes both writers, which flushes the
	// buffer.
	try (FileWriter fileWriter = new FileWriter(_file.getAbsoluteFile(), true))
    {
        try (BufferedWriter buffWriter = new BufferedWriter(fileWriter))
        {
            if (!_isNew)
                buffWriter.newLine();
            buffWriter.write(new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(new Date()).concat(": ").concat(text));
        }
    }
}

/**
 * IO failures are logged through LogHelper and not passed to the caller.
 */
public static void WriteText(String text){
	formatFileName();
	try {
		createFolderIfDoesntExist();
		createFile();
		writeText(text);
	} catch (IOException ex) {
		LogHelper.Log(Level.ERROR, ex);
	}

}


}
