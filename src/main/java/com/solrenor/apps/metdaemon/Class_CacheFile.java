/*
 * Holds one file's cached content together with facts worked out from it at construction: MIME
 * type, binary or parsable status, and length.
 */
package com.solrenor.apps.metdaemon;

import java.util.Date;

public class Class_CacheFile {


	public String filename;
	public String sessionID;
	public boolean adminMode;
	public boolean isBinary;
	public boolean isParsable;
	public int length;
	public String mimeType;


	public byte[] binaryData;
	public String textData;

	// When the object was read, from which its stale time counts
	public Date created = new Date();

	/**
	 * Non-null bytes win: the entry is then binary, never parsable, and its length is in bytes.
	 * Otherwise text sets isParsable and a length in chars, and both null gives length 0.
	 */
	public Class_CacheFile (String filename, String sessionID, boolean adminMode, byte[] newBinaryData, String newTextData) {

		this.filename = filename;
		this.sessionID = sessionID;
		this.adminMode = adminMode;
		binaryData = newBinaryData;
		textData = newTextData;

		// A null session ID is kept as an empty string.
		if (sessionID == null) this.sessionID = "";

		mimeType = Daemon_Parser.getMIMEType (filename);

		if (newBinaryData != null) {
			isBinary = true;
			isParsable = false;
			this.length = newBinaryData.length;

		} else {
			isBinary = false;

			if (newTextData != null) {
				isParsable = Daemon_Parser.isParsable (newTextData);
				this.length = newTextData.length ();

			} else {
				isParsable = false;
				this.length = 0;
			}

		}

	}

}
