/*
 * Downloads files with a configured extension from an SFTP server into a local folder, moving each
 * downloaded remote file to an archive folder, and uploads local files to the server path. All
 * settings, credentials included, are read once from config.properties in a static block. Session
 * and channel state lives in static fields that openConnection fills; the public methods that
 * connect call closeConnection in a finally block. Host keys are checked strictly against the
 * user's known_hosts file.
 */
package gov.va.ccrs.helpers;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.ChannelSftp.LsEntry;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.apache.log4j.Level;

public class sFTPHelper {
	private static JSch _jsch = new JSch();
	private static String _sftpServer;
	private static String _sftpUser;
	private static String _sftpPassw;
	private static String _sftpPath;
	private static String _targetFolder;
	private static String _fileExt;
	private static String _sftpPort;
	private static String _sftpArchiveFolder;

	static {
		Properties prop = new Properties();
		InputStream input = null;
		try {
			// load a properties file
			input = new FileInputStream("config.properties");
			prop.load(input);
			_sftpServer = prop.getProperty("sftpServer");
			_sftpUser = prop.getProperty("sftpUser");
			_sftpPassw = prop.getProperty("sftpPassword");
			_sftpPath = prop.getProperty("sftpPath");
			_targetFolder = prop.getProperty("targetFolder");
			_fileExt = prop.getProperty("CompressfileExt");
			_sftpPort = prop.getProperty("sftpServerPort");
			_sftpArchiveFolder = prop.getProperty("sftpArchiveFolderPath");
		} catch (IOException ex) {
			LogHelper.Log(Level.ERROR, ex);
		} finally {
			if (input != null)
				try {
					input.close();
				} catch (IOException e) {
					LogHelper.Log(Level.ERROR,e);
				}
		}
	}
	/**
	 * Set by openConnection and not reset by closeConnection, so the next connection simply
	 * replaces them.
	 */
	private static Session _session = null;
	private static Channel _channel = null;
	private static ChannelSftp _sftpChannel = null;

	private static void closeSession() {
		_session.disconnect();
	}

	private static Channel openChannel(Session session) throws JSchException {
		Channel channel = session.openChannel("sftp");
		channel.connect();
		return channel;
	}

	private static void closeChannel() {
		_channel.disconnect();
	}

	private static void archiveFiles(String fileName, ChannelSftp sftpChannel)
			throws SftpException {
		// Archiving is skipped when the archive folder is blank, equals the download path or is
		// the root.
		if (_sftpArchiveFolder.trim().length() > 0
				&& !_sftpArchiveFolder.equals(_sftpPath)
				&& !_sftpArchiveFolder.equals("/")) {
			// Both paths are built from the home directory: home "/home/u" with sftpPath "in/"
			// gives "/home/u/in/", and "a.zip" is renamed to home plus "/" plus the archive folder
			// plus "a.zip", so both configured folders need a trailing slash.
			String remoteFolder = sftpChannel.getHome();
			sftpChannel.cd(remoteFolder
					+ (remoteFolder.endsWith("/") ? "" : "/") + _sftpPath);
			// get opens a stream on the remote file; a non-null result is taken to mean the file
			// is there.
			if (sftpChannel.get(fileName) != null) {
				sftpChannel.rename(
						remoteFolder
								+ (remoteFolder.endsWith("/") ? "" : "/")
								+ _sftpPath + fileName, remoteFolder
								+ (remoteFolder.endsWith("/") ? "" : "/")
								+ _sftpArchiveFolder + fileName);
			}
		}
	}

	private static ChannelSftp opensFTPChannel(Channel channel)
			throws SftpException {
		// The channel was opened with type "sftp", so the cast to ChannelSftp holds.
		return (ChannelSftp) channel;
	}

	private static void getAllsFTPFiles(ChannelSftp sftpChannel)
			throws SftpException {
		// A path of "/" keeps the login directory; any other value is changed into as given.
		if (_sftpPath.trim().equals("/") != true)
			sftpChannel.cd(_sftpPath);

		// An extension of ".zip" gives the pattern "*.zip".
		Vector<LsEntry> list = sftpChannel.ls("*" + _fileExt);
		for (LsEntry entry : list) {
			// The local path is plain concatenation, so targetFolder needs a trailing separator;
			// each file is archived right after it is copied.
			sftpChannel.get(entry.getFilename(), _targetFolder
					+ entry.getFilename());
			archiveFiles(entry.getFilename(), sftpChannel);
		}
	}

	private static void exitsFTPChannel() {
		_sftpChannel.exit();

	}

	/**
	 * Only files are deleted, since postVisitDirectory is not overridden, so subfolders remain. A
	 * missing folder is created at a single level.
	 */
	private static void removeFilesFromLocalFolder() throws IOException {
		Path path = Paths.get(_targetFolder);
		if (Files.exists(path)) {
			Files.walkFileTree(path, new SimpleFileVisitor<Path>() {
				@Override
				public FileVisitResult visitFile(Path file,
						BasicFileAttributes attrs) throws IOException {
					Files.delete(file);
					return FileVisitResult.CONTINUE;

				}
			});
		} else {
			Files.createDirectory(path);
		}
	}

	private static Session openSftpConnection() throws JSchException {
		Session session = null;
		// A missing or blank user, server or password fails before any network work.
		if (_sftpUser == null || _sftpServer == null || _sftpPassw == null
				|| _sftpUser.trim().length() == 0
				|| _sftpServer.trim().length() == 0
				|| _sftpPassw.trim().length() == 0) {
			throw new JSchException(
					"The sFTP User, Password or Server name can't Empty");
		}
		_jsch.setKnownHosts(Paths.get(System.getProperty("user.home"), ".ssh", "known_hosts").toString());
		session = _jsch.getSession(_sftpUser, _sftpServer);
		session.setPassword(_sftpPassw);
		Properties config = new Properties();
		// With strict checking, connect fails unless the server's key is already in known_hosts.
		config.put("StrictHostKeyChecking", "yes");
		session.setConfig(config);
		// A blank port keeps the session's default port 22.
		if (_sftpPort.trim().length() > 0)
			session.setPort(Integer.parseInt(_sftpPort));
		session.connect();
		return session;
	}
	private static List<String> getFilesInFolder(String folder) {
		List<String> fileList = new ArrayList<>();
		File directory = new File(folder);
		// listFiles also returns subfolders, and returns null for a missing folder; the resulting
		// exception is logged by uploadFiles(String).
		for (File file : directory.listFiles()) {
			fileList.add(file.getAbsolutePath());
		}
		return fileList;
	}

	/**
	 * The channel needs a connected session, and the SFTP channel is the same object seen as
	 * ChannelSftp.
	 */
	private static void openConnection() throws JSchException, SftpException {
		_session = openSftpConnection();
		_channel = openChannel(_session);
		_sftpChannel = opensFTPChannel(_channel);

	}

	private static void closeConnection() {
		// Closes from the innermost object outward and checks isConnected, so it is harmless after
		// a partial or failed open.
		if (_sftpChannel != null && _sftpChannel.isConnected())
			exitsFTPChannel();
		if (_channel != null && _channel.isConnected())
			closeChannel();
		if (_session != null && _session.isConnected())
			closeSession();
	}
	private static void uploadFile(String fileName) throws FileNotFoundException, SftpException{
		// Returning home first makes sftpPath resolve the same way for each file in a batch.
		_sftpChannel.cd(_sftpChannel.getHome());
		_sftpChannel.cd(_sftpPath);
		File f1 = new File(fileName);
		_sftpChannel.put(new FileInputStream(f1), f1.getName());
	}

	public static void getsFTPFiles() {
		try {

		// Clearing the target folder first leaves only this run's downloads in it.
		removeFilesFromLocalFolder();
		openConnection();
		getAllsFTPFiles(_sftpChannel);
		} catch (IOException ex) {
			LogHelper.Log(Level.ERROR, ex);
		} catch (JSchException ex) {
			LogHelper.Log(Level.ERROR, ex);
		} catch (SftpException ex) {
			LogHelper.Log(Level.ERROR, ex);
		} finally {
			closeConnection();
		}
	}
	public static void uploadFiles(List<String> fileList){
		// A null or empty list opens no connection.
		if (fileList!=null && fileList.size()>0){
		try {
			openConnection();
			for (String fileName : fileList)
				uploadFile(fileName);
		}		catch (JSchException ex) {
			LogHelper.Log(Level.ERROR, ex);
		} catch (SftpException ex) {
			LogHelper.Log(Level.ERROR, ex);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			closeConnection();
		}
		}
	}	
	public static void uploadFiles(String sourceFolder){
		try {
			List<String> fileList = getFilesInFolder(sourceFolder);
			uploadFiles(fileList);
		}
		catch (Exception ex){
			LogHelper.Log(Level.ERROR, ex);
		}

	}

}
