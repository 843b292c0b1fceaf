/*
 * Keeps an in-memory cache of file contents, text or binary, keyed by file name, session ID and
 * admin mode, so request handlers can skip rereading files. startup reads the on/off switch, the
 * byte budget and the stale times from system parameters, and it must run before anything is
 * cached: until then cacheBytesAvailable is zero and every non-empty object is refused. Each store
 * goes through isOkayToCache, which checks lockdown, free bytes and duplicates; it then adds the
 * entry and moves its size from cacheBytesAvailable to cacheBytesUsed. Each lookup goes through
 * getCachedObject, which first lets removeStaleObjects sweep expired entries and give their bytes
 * back. All state is static and shared by every caller.
 */
package com.solrenor.apps.metdaemon;

import com.solrenor.lib.string.StringUtil;

import java.util.Iterator;
import java.util.Vector;

/**
 * Responsible for temporarily caching HTML pages and other objects to speed up the return
 * of data to the web browser client.  This class is not responsible for checking that the
 * object exists on the file system - it assumes that this was already done by the caller.
 */
public class Daemon_CacheManager {

	/* The vector containing all cached objects */
    private static Vector objectCache = new Vector(10,5); // Initial capacity, add 5 when growing

	/* The number of bytes remaining in the system cache */
	private static int cacheBytesAvailable = 0;

	/* The number of bytes used in the system cache */
	private static int cacheBytesUsed = 0;

	/* When stale objects were last removed */
	private static long lastStaleCheck = System.currentTimeMillis();

	/* The module name to identify the source of logged messages */
	private static String moduleName = "CACHEMN";

	/* Variables for values loaded from system parameters */
    private static boolean CACHE_MANAGER_ACTIVE = true;
    /**
     * Minutes between stale sweeps; startup replaces it with the parameter value, whose fallback
     * is "15", clamped to 1..1440.
     */
    private static int CACHE_MANAGER_STALE_CHECK_MINUTES = 5;
    /**
     * Byte budget for all cached objects; startup clamps the parameter to 10000..10000000 and
     * copies it into cacheBytesAvailable, so after startup cacheBytesAvailable plus cacheBytesUsed
     * equals this value.
     */
    private static int CACHE_MANAGER_MAX_CACHE_SIZE = 1000000;
    /**
     * Stale times in minutes for each kind of entry, each clamped to 1..1440 by startup;
     * removeStaleObjects picks one by admin mode first, then by session, then by binary or text.
     */
    private static int CACHE_MANAGER_STALE_GENERAL_BINARY = 60;
    private static int CACHE_MANAGER_STALE_GENERAL_TEXT = 60;
    private static int CACHE_MANAGER_STALE_SESSION_BINARY = 60;
    private static int CACHE_MANAGER_STALE_SESSION_TEXT = 60;
    private static int CACHE_MANAGER_STALE_ADMIN_BINARY = 30;
    private static int CACHE_MANAGER_STALE_ADMIN_TEXT = 30;

	/**
	 * Issues the startup statements to initialize the Daemon_CacheManager.  This method is to be
	 * called only by the Daemon_SystemManager.  There is no reason to
	 * reinitialize the Daemon_CacheManager more than once.
	 */
 	protected static boolean startup() {

		// Every value goes through parseIntWithRange, so a missing or non-numeric value falls to
		// the range minimum and an out-of-range one to the nearest bound; for example a max size
		// of "50000000" becomes 10000000.
		try {
			// Identify if cache manager is active
            CACHE_MANAGER_ACTIVE = StringUtil.getTrueFalse(Daemon_SystemManager.getSystemParameterValue("CACHE_MANAGER_active","True"));
            // Returning before the budget is assigned leaves cacheBytesAvailable at zero, so
            // isOkayToCache refuses every object longer than zero while the manager is inactive.
            if (!CACHE_MANAGER_ACTIVE) {
				return false;
			}

			// Write the startup message
			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID,103), 103, 0, "", Daemon_SystemManager.defaultDaemonLanguageID,"",moduleName,true);

			/* Read in the stale check minutes - the number of minutes between automatic clean-up of expired daemon
			   cache objects.*/
            CACHE_MANAGER_STALE_CHECK_MINUTES = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("CACHE_MANAGER_stale_check_minutes","15"),1,1440);

			/* Read in the maximum cache size - the number of bytes okay to be used in the cache.
			    This prevents memory over-use during typical server load. */
            CACHE_MANAGER_MAX_CACHE_SIZE = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("CACHE_MANAGER_max_size","1000000"),10000,10000000);

			/* Read in the stale times for general cache (anonymous access), session cache (authenticated) and
			   admin cache text and binary files. */
            CACHE_MANAGER_STALE_GENERAL_BINARY = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("CACHE_MANAGER_stale_general_binary","60"),1,1440);
            CACHE_MANAGER_STALE_GENERAL_TEXT = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("CACHE_MANAGER_stale_general_text","60"),1,1440);
            CACHE_MANAGER_STALE_SESSION_BINARY = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("CACHE_MANAGER_stale_session_binary","60"),1,1440);
            CACHE_MANAGER_STALE_SESSION_TEXT = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("CACHE_MANAGER_stale_session_text","60"),1,1440);
            CACHE_MANAGER_STALE_ADMIN_BINARY = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("CACHE_MANAGER_stale_admin_binary","30"),1,1440);
            CACHE_MANAGER_STALE_ADMIN_TEXT = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("CACHE_MANAGER_stale_admin_text","30"),1,1440);

			// Assign default value for the cacheBytesAvailable
            cacheBytesAvailable = CACHE_MANAGER_MAX_CACHE_SIZE;

            // Write the startup message
			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID,104), 104, 0, "", Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName,true);

			return true;
		}
		catch (Exception err) {
			// Any failure is logged and reported as false; values read before the failure keep
			// their new settings.
			Daemon_ErrorHandling.recordError(err);
			return false;
		}
	}

	/**
	 * Forcefully and immediately dumps all contents of the cache manager.  Shared data and
	 * web page variables alike will be destroyed.  This method should only be used during
	 * emergency memory fail-overs.
	 */
	static synchronized boolean emergencyMemoryDump() {

		try {
			// Clearing the list lets the garbage collector clean up its contents.
			objectCache.clear();

			// Reset the cache variables
			cacheBytesAvailable += cacheBytesUsed;
			// Folding the used bytes back into cacheBytesAvailable before zeroing keeps their sum
			// equal to the budget; 300000 used and 700000 available become 0 and 1000000.
			cacheBytesUsed = 0;

			return true;
		}
		catch (Exception err) {
			Daemon_ErrorHandling.recordError(err);
			return false;
		}
	}

	/**
	 * Caches only binary objects in the cache factory.  If the object
	 * to be cached is larger than the amount of allowed cache, or if the object is
	 * already being cached, the method will fail.
	 *
	 * @param filename The new, fully qualified object (file) name.
	 *
	 * @param binaryData The new binary data.
	 *
	 * @param sessionID The session ID to identify cache restrictions.  If null,
	 * the cache file will default to general (anonymous access - all branches).
	 *
	 * @param adminMode True if the requesting client is part of an administrative session and
	 * false if the requesting client is using the unauthenticated (anonymous access) mode.
	 */
	protected static boolean cacheBinaryObject(String filename, byte[] binaryData, String sessionID, boolean adminMode) {

		// Both overloads funnel into cacheBinaryObjectInternal; this one passes the raw session
		// ID, where null means a general entry.
		try {
			return cacheBinaryObjectInternal(filename,binaryData,sessionID,adminMode);
		}
		catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Caches only binary objects in the cache factory.  If the object
	 * to be cached is larger than the amount of allowed cache, or if the object is
	 * already being cached, the method will fail.
	 *
	 * @param filename The new, fully qualified object (file) name.
	 *
	 * @param binaryData The new binary data.
	 *
	 * @param session The session that the object is being cached for.  If the session is null,
	 * the cache file will default to general (anonymous access - all branches).
	 *
	 * @param adminMode True if the requesting client is part of an administrative session and
	 * false if the requesting client is using the unauthenticated (anonymous access) mode.
	 */
	protected static boolean cacheBinaryObject(String filename, byte[] binaryData, Class_Session session, boolean adminMode) {

		try {
			// A null session stores a general entry; otherwise the entry is bound to that
			// session's ID.
			if (session == null) {
				return cacheBinaryObjectInternal(filename,binaryData,null,adminMode);
			}
			else {
				return cacheBinaryObjectInternal(filename,binaryData,session.sessionID,adminMode);
			}
		}
		catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Caches only binary objects in the cache factory.  If the object
	 * to be cached is larger than the amount of allowed cache, or if the object is
	 * already being cached, the method will fail.  This method is
	 * used exclusively for cacheBinaryObject because of the different request types that cacheBinaryObject
	 * can receive - it's one internal method with two public wrapper methods.
	 *
	 * @param filename The new, fully qualified object (file) name.
	 *
	 * @param binaryData The new binary data.
	 *
	 * @param sessionID The session ID to identify cache restrictions.  If null,
	 * the cache file will default to general (anonymous access - all branches).
	 *
	 * @param adminMode True if the requesting client is part of an administrative session and
	 * false if the requesting client is using the unauthenticated (anonymous access) mode.
	 */
	private static boolean cacheBinaryObjectInternal(String filename, byte[] binaryData, String sessionID, boolean adminMode) {

		// A null session ID is stored as the empty string, which is what getCachedObject and
		// removeStaleObjects test for to recognise general entries.
		String sessionCompare = "";

		try {
			// Null or empty names and null or empty data are refused before any space check, so no
			// zero-length entry comes in through this path.
			if (filename == null) {
				return false;
			}
			if (filename.length() == 0) {
				return false;
			}
			if (binaryData == null) {
				return false;
			}
			if (binaryData.length == 0) {
				return false;
			}
			if (sessionID != null) {
				sessionCompare = sessionID;
			}

			// The size charged is binaryData.length, and the counters below change only after the
			// entry has been added.
			if (isOkayToCache(filename,binaryData.length,sessionCompare,adminMode)) {
				// Cache the object
				objectCache.add(new Class_CacheFile(filename,sessionCompare,adminMode,binaryData,null));

				// Adjust the cache management variables
				cacheBytesUsed += binaryData.length;
				// Keeps available plus used equal to the budget; with 1000000 free, storing a
				// 2048-byte image leaves 997952 available and raises used by 2048.
				cacheBytesAvailable -= binaryData.length;
				return true;
			}
			else {
				// Refused for lockdown, lack of space or a duplicate; nothing is added and the
				// counters are unchanged.
				return false;
			}
		}
		catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Caches only text objects in the cache factory.  If the object
	 * to be cached is larger than the amount of allowed cache, or if the object is
	 * already being cached, the method will fail.
	 *
	 * @param textData The new text data.
	 *
	 * @param filename The new, fully qualified object (file) name.
	 *
	 * @param sessionID The session ID to identify cache restrictions.  If null,
	 * the cache file will default to general (anonymous access - all branches).
	 *
	 * @param adminMode True if the requesting client is part of an administrative session and
	 * false if the requesting client is using the unauthenticated (anonymous access) mode.
	 */
	protected static boolean cacheTextObject(String filename, String textData, String sessionID, boolean adminMode) {

		try {
			return cacheTextObjectInternal(filename,textData,sessionID,adminMode);
		}
		catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Caches only text objects in the cache factory.  If the object
	 * to be cached is larger than the amount of allowed cache, or if the object is
	 * already being cached, the method will fail.
	 *
	 * @param filename The new, fully qualified object (file) name.
	 *
	 * @param textData The new text data.
	 *
	 * @param session The session that the object is being cached for.  If the session is null,
	 * the cache file will default to general (anonymous access - all branches).
	 *
	 * @param adminMode True if the requesting client is part of an administrative session and
	 * false if the requesting client is using the unauthenticated (anonymous access) mode.
	 */
	protected static boolean cacheTextObject(String filename, String textData, Class_Session session, boolean adminMode) {

		try {
			if (session == null) {
				return cacheTextObjectInternal(filename,textData,null,adminMode);
			}
			else {
				return cacheTextObjectInternal(filename,textData,session.sessionID,adminMode);
			}
		}
		catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Caches only text objects in the cache factory.  If the object
	 * to be cached is larger than the amount of allowed cache, or if the object is
	 * already being cached, the method will fail.  This method is
	 * used exclusively for cacheTextObject because of the different request types that cacheTextObject
	 * can receive - it's one internal method with two public wrapper methods.
	 *
	 * @param filename The new, fully qualified object (file) name.
	 *
	 * @param textData The new text data.
	 *
	 * @param sessionID The session ID to identify cache restrictions.  If null,
	 * the cache file will default to general (anonymous access - all branches).
	 *
	 * @param adminMode True if the requesting client is part of an administrative session and
	 * false if the requesting client is using the unauthenticated (anonymous access) mode.
	 */
	private static boolean cacheTextObjectInternal(String filename, String textData, String sessionID, boolean adminMode) {

		String sessionCompare = "";

		try {
			if (filename == null) {
				return false;
			}
			if (filename.length() == 0) {
				return false;
			}
			if (textData == null) {
				return false;
			}
			if (textData.length() == 0) {
				return false;
			}
			if (sessionID != null) {
				sessionCompare = sessionID;
			}

			// The size charged is textData.length(), the string's count of chars rather than an
			// encoded byte count, so a 500-char page charges 500.
			if (isOkayToCache(filename,textData.length(),sessionCompare,adminMode)) {
				// Cache the object
				objectCache.add(new Class_CacheFile(filename,sessionCompare,adminMode,null,textData));

				// Adjust the cache management variables
				cacheBytesUsed += textData.length();
				cacheBytesAvailable -= textData.length();
				return true;
			}
			else {
				return false;
			}
		}
		catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Stores a Class_CacheFile built by the caller, using its own filename, length, sessionID and
	 * adminMode for the checks and the accounting. Its sessionID should be empty rather than null
	 * for a general entry, since getCachedObject and removeStaleObjects call length() on it. A
	 * null cacheFile throws inside the try and the method returns false.
	 */
	protected static boolean cacheClassCacheFile(Class_CacheFile cacheFile) {
		try {
			// Cache the object if we're allowed to do so
			if (isOkayToCache(cacheFile.filename,cacheFile.length,cacheFile.sessionID,cacheFile.adminMode)) {
				objectCache.add(cacheFile);

				// Adjust the cache management variables
				cacheBytesUsed += cacheFile.length;
				cacheBytesAvailable -= cacheFile.length;

				return true;
			}
			else {
				return false;
			}
		}
		catch (Exception err) {
			Daemon_ErrorHandling.recordError(err);
			return false;
		}
	}

	/**
	 * Returns the text data for the specified object.  If the object is not
	 * in the cache, the method will return null.
	 *
	 * @param filename The new, fully qualified object (file) name.
	 *
	 * @param sessionID The session ID to identify cache restrictions.  If null,
	 * the cache file will default general (anonymous access - all branches).
	 *
	 * @param adminMode True if the requesting client is part of an administrative session and
	 * false if the requesting client is using the unauthenticated (anonymous access) mode.
	 */
	protected static String getCachedTextObject(String filename, String sessionID, boolean adminMode) {

		try {
			return getCachedTextObjectInternal(filename,sessionID,adminMode);
		}
		catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	/**
	 * Returns the text data for the specified object.  If the object is not
	 * in the cache, the method will return null.
	 *
	 * @param filename The new, fully qualified object (file) name.
	 *
	 * @param session The session that the object is being requested from.  If the session is null,
	 * the only cache file name that will be searched for is general (anonymous access - all branches).
	 *
	 * @param adminMode True if the requesting client is part of an administrative session and
	 * false if the requesting client is using the unauthenticated (anonymous access) mode.
	 */
	protected static String getCachedTextObject(String filename, Class_Session session, boolean adminMode) {

		try {
			if (session == null) {
				return getCachedTextObjectInternal(filename,null,adminMode);
			}
			else {
				return getCachedTextObjectInternal(filename,session.sessionID,adminMode);
			}
		}
		catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	/**
	 * Returns the text data for the specified object.  If the object is not
	 * in the cache, the method will return null.  This method is used exclusively for getCachedTextObject because
	 * of the different request types that getCachedTextObject can receive - it's one internal method with two public
	 * wrapper methods.
	 *
	 * @param filename The new, fully qualified object (file) name.
	 *
	 * @param sessionID The session ID to identify cache restrictions.  If null,
	 * the cache file will default general (anonymous access - all branches).
	 *
	 * @param adminMode True if the requesting client is part of an administrative session and
	 * false if the requesting client is using the unauthenticated (anonymous access) mode.
	 */
	private static String getCachedTextObjectInternal(String filename, String sessionID, boolean adminMode) {

		try {
			Class_CacheFile cachedObject = getCachedObject(filename,sessionID,adminMode);
			if (cachedObject == null) {
				return null;
			}
			else {
				// Entries stored through cacheBinaryObject are built with null textData, so a text
				// lookup that finds a binary entry also yields null.
				return cachedObject.textData;
			}
		}
		catch (Exception err) {
			Daemon_ErrorHandling.recordError(err);
			return null;
		}
	}

	/**
	 * Returns the binary data for the specified object.  If the object is not
	 * in the cache, the method will return null.
	 *
	 * @param filename The new, fully qualified object (file) name.
	 *
	 * @param sessionID The session ID to identify cache restrictions.  If null,
	 * the cache file will default general (anonymous access - all branches).
	 *
	 * @param adminMode True if the requesting client is part of an administrative session and
	 * false if the requesting client is using the unauthenticated (anonymous access) mode.
	 */
	protected static byte[] getCachedBinaryObject(String filename, String sessionID, boolean adminMode) {

		try {
			return getCachedBinaryObjectInternal(filename,sessionID,adminMode);
		}
		catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	/**
	 * Returns the binary data for the specified object.  If the object is not
	 * in the cache, the method will return null.
	 *
	 * @param filename The new, fully qualified object (file) name.
	 *
	 * @param session The session that the object is being requested from.  If the session is null,
	 * the only cache file name that will be searched for is general (anonymous access - all branches).
	 *
	 * @param adminMode True if the requesting client is part of an administrative session and
	 * false if the requesting client is using the unauthenticated (anonymous access) mode.
	 */
	protected static byte[] getCachedBinaryObject(String filename, Class_Session session, boolean adminMode) {

		try {
			if (session == null) {
				return getCachedBinaryObjectInternal(filename,null,adminMode);
			}
			else {
				return getCachedBinaryObjectInternal(filename,session.sessionID,adminMode);
			}
		}
		catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	/**
	 * Returns the binary data for the specified object.  If the object is not
	 * in the cache, the method will return null.  This method is used exclusively for getCachedBinaryObject because
	 * of the different request types that getCachedBinaryObject can receive - it's one internal method with two public
	 * wrapper methods.
	 *
	 * @param filename The new, fully qualified object (file) name.
	 *
	 * @param sessionID The session ID to identify cache restrictions.  If null,
	 * the cache file will default general (anonymous access - all branches).
	 *
	 * @param adminMode True if the requesting client is part of an administrative session and
	 * false if the requesting client is using the unauthenticated (anonymous access) mode.
	 */
	private static byte[] getCachedBinaryObjectInternal(String filename, String sessionID, boolean adminMode) {

		try {
			Class_CacheFile cachedObject = getCachedObject(filename,sessionID,adminMode);
			if (cachedObject == null) {
				return null;
			}
			else {
				// Entries stored through cacheTextObject are built with null binaryData, so a
				// binary lookup that finds a text entry also yields null.
				return cachedObject.binaryData;
			}
		}
		catch (Exception err) {
			Daemon_ErrorHandling.recordError(err);
			return null;
		}
	}

	/**
	 * Returns the cache entry for the specified object.  If the object is not
	 * in the cache, the method will return null.
	 *
	 * @param filename The new, fully qualified object (file) name.
	 *
	 * @param sessionID The session ID to identify cache restrictions.  If null or empty,
	 * only a general (anonymous access) cache entry with a matching name and mode will be returned.
	 *
	 * @param adminMode True if the requesting client is part of an administrative session and
	 * false if the requesting client is using the unauthenticated (anonymous access) mode.
	 */
	protected static Class_CacheFile getCachedObject(String filename, String sessionID, boolean adminMode) {

		try {
			// Every lookup may trigger a sweep, so an entry past its stale time can vanish between
			// an isObjectCached call and a later get.
			removeStaleObjects();
			// The size is read after the sweep, and the loop returns the first match in insertion
			// order.
			int numObjects = objectCache.size();
			if (numObjects > 0) {
				Class_CacheFile cachedObject = null;

				for (int i=0;i < numObjects;i++) {
					cachedObject = (Class_CacheFile)objectCache.get(i);
					// Names compare ignoring case, so "Index.html" and "index.html" are the same
					// entry.
					if (cachedObject.filename.equalsIgnoreCase(filename)) {
						// Admin and non-admin entries never match each other, even with the same
						// name and session.
						if (adminMode == cachedObject.adminMode) {
							// A null request ID matches only general entries, those stored with an
							// empty sessionID.
							if (sessionID == null) {
								if (cachedObject.sessionID.length() == 0) {
									return cachedObject;
								}
							}
							else {
								// A non-empty ID matches only an entry with the same ID, ignoring
								// case; a general entry of the same name is not returned as a
								// fallback.
								if (sessionID.length() > 0) {
									if (cachedObject.sessionID != null) {
										if (cachedObject.sessionID.equalsIgnoreCase(sessionID)) {
											return cachedObject;
										}
									}
								}
								else if (cachedObject.sessionID.length() == 0) {
									// An empty request ID behaves like null: only a general entry
									// matches.
									return cachedObject;
								}
							}
						}
					}
				}
				return null;
			}
			else {
				return null;
			}
		}
		catch (Exception err) {
			Daemon_ErrorHandling.recordError(err);
			return null;
		}
	}

	/**
	 * Every CACHE_MANAGER_STALE_CHECK_MINUTES, removes the objects cached for longer than the stale
	 * minutes of their kind (admin, session or general; binary or text) and frees their bytes, so
	 * that changed files are read again and new objects find room.
	 */
	private static void removeStaleObjects() {

		long now = System.currentTimeMillis();
		// The interval check keeps most lookups from sweeping; with a 15-minute interval, calls
		// within 900000 ms of lastStaleCheck return at once.
		if (now - lastStaleCheck < CACHE_MANAGER_STALE_CHECK_MINUTES * 60000L) {
			return;
		}
		// The time is recorded before the sweep, so a lookup that reaches this method later within
		// the interval returns early.
		lastStaleCheck = now;
		// Locks the Vector while iterating, so Vector's own synchronized methods called from other
		// threads wait until the sweep ends.
		synchronized (objectCache) {
			Iterator cachedObjects = objectCache.iterator();
			while (cachedObjects.hasNext()) {
				Class_CacheFile cachedObject = (Class_CacheFile)cachedObjects.next();
				int staleMinutes;
				// Admin mode is tested first, so an admin entry uses the admin times even when it
				// carries a session ID.
				if (cachedObject.adminMode) {
					staleMinutes = cachedObject.isBinary ? CACHE_MANAGER_STALE_ADMIN_BINARY : CACHE_MANAGER_STALE_ADMIN_TEXT;
				}
				else if (cachedObject.sessionID.length() > 0) {
					staleMinutes = cachedObject.isBinary ? CACHE_MANAGER_STALE_SESSION_BINARY : CACHE_MANAGER_STALE_SESSION_TEXT;
				}
				else {
					staleMinutes = cachedObject.isBinary ? CACHE_MANAGER_STALE_GENERAL_BINARY : CACHE_MANAGER_STALE_GENERAL_TEXT;
				}
				// Age is measured from the entry's created time; for a general text entry with a
				// 60-minute stale time, an entry created 3600000 ms or more before now is removed.
				if (now - cachedObject.created.getTime() >= staleMinutes * 60000L) {
					// Removing through the iterator lets the loop go on without a
					// ConcurrentModificationException, and the entry's length is then moved back
					// from used to available.
					cachedObjects.remove();
					cacheBytesUsed -= cachedObject.length;
					cacheBytesAvailable += cachedObject.length;
				}
			}
		}
	}

	/**
	 * Determines if the specified object is in the daemon cache.  If the
	 * object is cached, the method will return true.  Otherwise, the method
	 * will return false.
	 *
	 * @param filename The new, fully qualified object (file) name.
	 *
	 * @param sessionID The session ID to identify cache restrictions.  If null,
	 * the cache file will default general (anonymous access - all branches).
	 *
	 * @param adminMode True if the requesting client is part of an administrative session and
	 * false if the requesting client is using the unauthenticated (anonymous access) mode.
	 */
	protected static boolean isObjectCached(String filename, String sessionID, boolean adminMode) {

		try {
			// Null or empty names get false without a search; otherwise the answer is whether
			// getCachedObject finds an entry, which may also run the stale sweep.
			if (filename == null) {
				return false;
			}
			else {
				if (filename.length() == 0) {
					return false;
				}
				else {
					if (getCachedObject(filename,sessionID,adminMode) == null) {
						return false;
					}
					else {
						return true;
					}
				}
			}
		}
		catch (Exception err) {
			Daemon_ErrorHandling.recordError(err);
			return false;
		}
	}

	/**
	 * Determines if it is okay for the cache manager to accept the object into
	 * its storage space.  Problems are determined based on: emergency memory lockdown,
	 * file name duplicate caching, and cache space availability.
	 *
	 * @param filename The new, fully qualified object (file) name.
	 *
	 * @param sessionID The session ID to identify cache restrictions.  If null,
	 * the cache file will default general (anonymous access - all branches).
	 *
	 * @param adminMode True if the requesting client is part of an administrative session and
	 * false if the requesting client is using the unauthenticated (anonymous access) mode.
	 */
	private static boolean isOkayToCache(String filename, int objectSize, String sessionID, boolean adminMode) {

		try {
			// Don't accept the file into the cache if the system is being forced into emergency memory lockdown.
			if (Daemon_SystemManager.EMERGENCY_MEMORY_LOCKDOWN) {
				return false;
			}

			// Don't accept the file into the cache if it's too large.
			if (objectSize > cacheBytesAvailable) {
				// The size is checked against the bytes left, not the budget: with 5000 free, a
				// 6000-byte object lands here even when the budget is 1000000.
				return false;
			}

			// Don't accept the file into the cache if its file name is already cached.
			if (isObjectCached(filename,sessionID,adminMode)) {
				// The duplicate test uses the same name, session and mode matching as lookups, so
				// one file may be cached once as general, once per session and once per mode.
				return false;
			}
			else {
				return true;
			}
		}
		catch (Exception err) {
			Daemon_ErrorHandling.recordError(err);
			return false;
		}
	}
}
