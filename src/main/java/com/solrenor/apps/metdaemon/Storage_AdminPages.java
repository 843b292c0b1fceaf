package com.solrenor.apps.metdaemon;

import com.solrenor.lib.string.StringUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;

/**
 * Serves admin page files either from adminPagesDirectory on disk or from the lib/adminHTML.jar
 * entry inside METDaemon.jar, caching results unless caching is disabled.
 */
public class Storage_AdminPages
{
	// the admin pages are stored in a jar nested inside the daemon jar
	private final static String ADMIN_JAR_FILENAME = "lib/adminHTML.jar";
	/**
	 * Built once at class load, so workingDirectory must already be set when this class is first
	 * used.
	 */
	private final static String DAEMON_JAR_FILENAME = Daemon_SystemManager.workingDirectory + "METDaemon.jar";

	private static boolean DEBUG_DISABLE_ADMIN_CACHING = false;

	/**
	 * Until this runs the flag stays false, so caching is on.
	 */
	protected static void initialize()
	{
		try
		{
			DEBUG_DISABLE_ADMIN_CACHING = StringUtil.getTrueFalse(Daemon_SystemManager.getSystemParameterValue("DEBUG_disable_admin_caching", "false"));
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
		}
	}

	// this method passes to the other two methods based on whether or not the requested file is an image
	protected static Class_CacheFile getFileFromAdminStorage(String fileName)
	{
		Class_CacheFile returnFile = null;

		try
		{
			// check to see whether or not caching is enabled, if not then don't check the cache
			if (!DEBUG_DISABLE_ADMIN_CACHING)
			{
				// The flag is only read in initialize, so changing the parameter later has no
				// effect here.
				returnFile = Daemon_CacheManager.getCachedObject(fileName, null, true);
				if (returnFile != null)
				{
					return returnFile;
				}
			}

			// we need to know if this file is supposed to be read in as binary or as text
			boolean isBinary = Daemon_Parser.isBinaryFromFileName(fileName);

			if (isBinary)
			{
				returnFile = getFileAsBytes(fileName);
			}
			else
			{
				returnFile = getFileAsString(fileName);
			}

			// Failed reads are not cached, so a later request tries the read again.
			if (returnFile == null)
			{
				return null;
			}

			// add this object to the cache
			if (!DEBUG_DISABLE_ADMIN_CACHING)
			{
				Daemon_CacheManager.cacheClassCacheFile(returnFile);
			}

			return returnFile;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}


	// this gets a non-text file out of adminHTML.jar - files this should be used to get include JPG, PNG, etc
	private static Class_CacheFile getFileAsBytes(String fileName)
	{
		try
		{
			// if we're reading from disk, then we'll use this statement
			if (Daemon_SystemManager.GET_ADMIN_PAGES_FROM_DISK)
			{
				// Checked before reading, so names that resolve outside the directory, such as
				// ones climbing with "..", yield null.
				if (!isWithinAdminPagesDirectory(fileName))
				{
					return null;
				}
				return new Class_CacheFile(fileName, null, true, Daemon_FileOperations.readBinaryFile(Daemon_SystemManager.adminPagesDirectory + fileName), null);
			}

			// set up a stream for our jar file
			JarInputStream jarFile = getAdminStorageJarStream();

			JarEntry jarEntry;

			try
			{
				// read the next file in the jar
				while (true)
				{
					// At the end of the jar this returns null and getName throws, so a missing
					// file lands in the catch below and returns null without being recorded.
					jarEntry = jarFile.getNextJarEntry();

					// if we found our file, stop here
					if (jarEntry.getName().equalsIgnoreCase(fileName))
					{
						break;
					}
				}

				int numOfBytes = (int)jarEntry.getSize();

				// size the byte array; an entry written with a data descriptor has no size in its
				// header (-1) and is read to its end instead
				byte[] binaryFile = (numOfBytes < 0) ? jarFile.readAllBytes() : new byte[numOfBytes];

				// connect to this jar entry
				BufferedInputStream isr = new BufferedInputStream(jarFile, 8192);

				// read the file into the byte array, a single read may return only part of it
				int totalRead = 0;
				while (totalRead < numOfBytes)
				{
					int bytesRead = isr.read(binaryFile, totalRead, numOfBytes - totalRead);
					if (bytesRead < 0)
					{
						break;
					}
					totalRead += bytesRead;
				}

				// close up our file objects
				isr.close();
				jarFile.close();

				// return the file based on what we just read in
				return new Class_CacheFile(fileName, null, true, binaryFile, null);
			}
			catch (Exception e)
			{
				// close jar file on error
				jarFile.close();
			}

			// we had an error if we've reached this point
			return null;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	// this gets a text file out of adminHTML.jar - files this should be used to get include HTML, CSS, JS
	private static Class_CacheFile getFileAsString(String fileName)
	{
		// create your string
		StringBuffer pageText = new StringBuffer("");

		try
		{
			// if we're reading from disk, then we'll use this statement
			if (Daemon_SystemManager.GET_ADMIN_PAGES_FROM_DISK)
			{
				if (!isWithinAdminPagesDirectory(fileName))
				{
					return null;
				}
				return new Class_CacheFile(fileName, null, true, null, Daemon_FileOperations.readTextFile(Daemon_SystemManager.adminPagesDirectory + fileName));
			}

			// set up a stream for our jar file
			JarInputStream jarFile = getFileJarStream(fileName);

			if (jarFile == null)
			{
				return null;
			}

			// open it up
			InputStreamReader isr = new InputStreamReader(jarFile);

			// Text is decoded with the platform default charset.
			BufferedReader reader = new BufferedReader(isr, 8192);

			String s;

			// read one line at a time
			while ((s = reader.readLine()) != null)
			{
				// Lines are rejoined with "\n", so "a\r\nb" becomes "a\nb\n": line endings become
				// LF and a final newline is always present.
				pageText.append(s + "\n");
			}

			// close up our file objects
			jarFile.close();
			reader.close();

			// return the file based on what we just read in
			return new Class_CacheFile(fileName, null, true, null, pageText.toString());
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	// checks that the requested file resolves to a location inside the admin pages directory
	private static boolean isWithinAdminPagesDirectory(String fileName) throws IOException
	{
		// Canonical paths resolve ".." and symbolic links before comparing.
		String basePath = new File(Daemon_SystemManager.adminPagesDirectory).getCanonicalPath();
		String filePath = new File(Daemon_SystemManager.adminPagesDirectory + fileName).getCanonicalPath();
		if (!basePath.endsWith(File.separator))
		{
			// The trailing separator keeps a sibling such as "admin2" from passing for base
			// "admin"; an empty file name, which resolves to the base itself, also fails.
			basePath = basePath + File.separator;
		}
		return filePath.startsWith(basePath);
	}

	/**
	 * Returns the nested jar stream positioned at the entry matching fileName, or null when no
	 * entry matches or the jar can't be opened.
	 */
	private static JarInputStream getFileJarStream(String fileName)
	{
		try
		{
			File file = new File(DAEMON_JAR_FILENAME);

			JarFile jarFile = new JarFile(file);

			JarEntry entry = jarFile.getJarEntry(ADMIN_JAR_FILENAME);

			InputStream input = jarFile.getInputStream(entry);

			JarInputStream adminFile = new ClosingJarInputStream(input, jarFile);

			JarEntry jarEntry;

			try
			{
				while (true)
				{
					jarEntry = adminFile.getNextJarEntry();

					// if we found our file, stop here
					if (jarEntry.getName().equalsIgnoreCase(fileName))
					{
						break;
					}
				}

				return adminFile;
			}
			// reaching the end of the jar without finding the entry lands here, so just return null
			catch (Exception e)
			{
				adminFile.close();
			}

			return null;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	/**
	 * Returns the nested jar stream before its first entry, so callers search the entries
	 * themselves; null after recording the error if opening fails.
	 */
	private static JarInputStream getAdminStorageJarStream()
	{
		try
		{
			File file = new File(DAEMON_JAR_FILENAME);

			JarFile jarFile = new JarFile(file);

			JarEntry entry = jarFile.getJarEntry(ADMIN_JAR_FILENAME);

			InputStream input = jarFile.getInputStream(entry);

			return new ClosingJarInputStream(input, jarFile);
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	// The nested jar stream closes the daemon jar it was opened from when it is closed itself
	private static class ClosingJarInputStream extends JarInputStream
	{
		private final JarFile jarFile;

		private ClosingJarInputStream(InputStream input, JarFile jarFile) throws IOException
		{
			super(input);
			this.jarFile = jarFile;
		}

		public void close() throws IOException
		{
			super.close();
			jarFile.close();
		}
	}
}
