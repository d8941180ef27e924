/*
 * Starts one Apache MINA SSHD server for the whole class, serving a temporary folder with inbox
 * and archive subfolders and accepting only the user and password from config.properties.
 * Reflection points sFTPHelper's private static port and target folder at this server. A
 * known_hosts file under a temporary user.home holds the server's generated host keys. All tests
 * share the server, the inbox and the target folder, so a test that leaves files in the inbox can
 * change what another test downloads.
 */
package gov.va.ccrs.helpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jcraft.jsch.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs sFTPHelper against a real SFTP server (Apache MINA SSHD) that serves a temporary folder as the user's root.
 * The server takes a free port, since the README's server may hold the configured one, and the helper is pointed at it.
 */
public class sFTPHelperTest {
	/**
	 * As a class rule, the folder lives for every test and is removed after the last one.
	 */
	@ClassRule
	public static TemporaryFolder _temp = new TemporaryFolder();
	private static SshServer _server;
	private static Path _inbox;
	private static Path _archive;
	private static File _target;
	/**
	 * Captured at class load, before startServer replaces it, so stopServer can restore it.
	 */
	private static String _userHome = System.getProperty("user.home");

	@BeforeClass
	public static void startServer() throws Exception {
		Properties config = new Properties();
		try (InputStream input = new FileInputStream("config.properties")) {
			config.load(input);
		}
		Path root = _temp.newFolder("sftp").toPath();
		_inbox = Files.createDirectory(root.resolve("inbox"));
		_archive = Files.createDirectory(root.resolve("archive"));
		_target = new File(_temp.getRoot(), "target");

		String host = config.getProperty("sftpServer");
		_server = SshServer.setUpDefaultServer();
		_server.setHost(host);
		// Port 0 lets the system pick a free port, and getPort reports the real one once the
		// server has started.
		_server.setPort(0);
		_server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		_server.setPasswordAuthenticator((user, password, session) -> user.equals(config.getProperty("sftpUser"))
				&& password.equals(config.getProperty("sftpPassword")));
		_server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		// The virtual file system makes the temporary root the user's root, so "/inbox" on the
		// server maps to _inbox.
		_server.setFileSystemFactory(new VirtualFileSystemFactory(root));
		_server.start();
		// This can only happen after start, when the chosen port is known.
		setSetting("_sftpPort", String.valueOf(_server.getPort()));
		setSetting("_targetFolder", _target.getPath() + File.separator);

		File home = _temp.newFolder("home");
		List<String> knownHosts = new ArrayList<>();
		for (KeyPair key : _server.getKeyPairProvider().loadKeys(null))
			knownHosts.add("[" + host + "]:" + _server.getPort() + " " + PublicKeyEntry.toString(key.getPublic()));
		Files.write(Files.createDirectory(home.toPath().resolve(".ssh")).resolve("known_hosts"), knownHosts);
		// With user.home pointing here, a lookup of ~/.ssh/known_hosts finds these keys instead of
		// the real user's file.
		System.setProperty("user.home", home.getPath());
	}

	@AfterClass
	public static void stopServer() throws Exception {
		System.setProperty("user.home", _userHome);
		_server.stop();
	}

	/**
	 * Returns the previous value so callers can restore it in a finally block; a renamed field
	 * makes this throw NoSuchFieldException.
	 */
	private static String setSetting(String name, String value) throws Exception {
		Field field = sFTPHelper.class.getDeclaredField(name);
		field.setAccessible(true);
		String old = (String) field.get(null);
		field.set(null, value);
		return old;
	}

	/**
	 * Each file's content is its own name, so reading the bytes back shows which file arrived.
	 */
	private static void write(Path folder, String... names) throws Exception {
		Files.createDirectories(folder);
		for (String name : names)
			Files.write(folder.resolve(name), name.getBytes());
	}

	private static String[] list(File folder) {
		// File.list gives no fixed order, so the names are sorted before array comparison.
		String[] names = folder.list();
		Arrays.sort(names);
		return names;
	}

	@Test
	public void downloadsZipsAndArchivesThemOnTheServer() throws Exception {
		// c.txt is not a zip file and is expected to stay in the inbox, undownloaded.
		write(_inbox, "a.zip", "b.zip", "c.txt");
		// stale.zip is absent from the expected listing, so the download is expected to clear
		// earlier files from the target folder.
		write(_target.toPath(), "stale.zip");

		sFTPHelper.getsFTPFiles();

		assertArrayEquals(new String[] { "a.zip", "b.zip" }, list(_target));
		assertEquals("b.zip", new String(Files.readAllBytes(_target.toPath().resolve("b.zip"))));
		assertArrayEquals(new String[] { "a.zip", "b.zip" }, list(_archive.toFile()));
		assertFalse(Files.exists(_inbox.resolve("a.zip")));
		assertTrue(Files.exists(_inbox.resolve("c.txt")));
	}

	@Test
	public void uploadsEveryFileOfAFolder() throws Exception {
		Path folder = _temp.newFolder("upload").toPath();
		write(folder, "one.csv", "two.csv");

		sFTPHelper.uploadFiles(folder.toString());

		assertEquals("one.csv", new String(Files.readAllBytes(_inbox.resolve("one.csv"))));
		assertEquals("two.csv", new String(Files.readAllBytes(_inbox.resolve("two.csv"))));
	}

	@Test
	public void uploadsSeveralFilesIntoARelativeSftpPath() throws Exception {
		Path folder = _temp.newFolder("relative").toPath();
		write(folder, "three.csv", "four.csv");
		// A relative "inbox/" resolves against the user's root and must land in the same inbox.
		String path = setSetting("_sftpPath", "inbox/");
		try {
			sFTPHelper.uploadFiles(folder.toString());
		} finally {
			setSetting("_sftpPath", path);
		}
		assertTrue(Files.exists(_inbox.resolve("three.csv")));
		assertTrue(Files.exists(_inbox.resolve("four.csv")));
	}

	@Test
	public void failedDownloadAndUploadCloseTheSession() throws Exception {
		Field session = sFTPHelper.class.getDeclaredField("_session");
		session.setAccessible(true);
		// "/missing/" does not exist on the server, so both calls fail. The test expects neither
		// to throw and each to leave the session disconnected.
		String path = setSetting("_sftpPath", "/missing/");
		try {
			sFTPHelper.getsFTPFiles();
			assertFalse(((Session) session.get(null)).isConnected());
			sFTPHelper.uploadFiles(Arrays.asList("config.properties"));
			assertFalse(((Session) session.get(null)).isConnected());
		} finally {
			setSetting("_sftpPath", path);
		}
	}

	@Test
	public void emptyPasswordDownloadsNothingAndThrowsNothing() throws Exception {
		write(_inbox, "kept.zip");
		// The authenticator rejects the empty password, so nothing should be downloaded or moved.
		String password = setSetting("_sftpPassw", "");
		try {
			sFTPHelper.getsFTPFiles();
		} finally {
			setSetting("_sftpPassw", password);
		}
		assertTrue(Files.exists(_inbox.resolve("kept.zip")));
		assertEquals(0, list(_target).length);
		// Deleting kept.zip keeps it out of the exact file listing expected by the download test.
		Files.delete(_inbox.resolve("kept.zip"));
	}
}
