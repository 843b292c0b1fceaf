/*
 * Reads whole files from disk, text into a String and binary into a byte array, and tests whether
 * a path exists; each method turns a failure into null or false instead of throwing.
 */
package com.solrenor.apps.metdaemon;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;

/**
 * Handles various file input and output operations.
 */
public class Daemon_FileOperations {

	/**
	 * Reads an entire text file into one string.  Mostly used for reading in HTML pages.  This
	 * method requires a fully qualified file name to be passed in to it to correctly locate
	 * the file on the whatever file system it may reside upon.
	 */
	protected static String readTextFile(String filename) {

		StringBuffer fileBuffer = new StringBuffer("");
		String readText = "";

		try {
			File inputFile = new File(filename);
			FileReader input = new FileReader(inputFile);
			BufferedReader bf = new BufferedReader(input,8192);

			while ((readText = bf.readLine()) != null) {
				// readLine drops each line ending, so "\r\n" and "\r" both become "\n", and a last
				// line without an ending gets one.
				fileBuffer.append(readText+"\n");
			}

			bf.close();
		}
		catch (Exception err) {
			// A missing or unreadable file comes back as null, not as an empty string.
			return null;
		}

		return fileBuffer.toString();
	}

	/**
	 * Reads an entire binary file into one byte array.  Mostly used for reading in objects for
	 * web page display such as images, sound files, movies, etc.  This
	 * method requires a fully qualified file name to be passed in to it to correctly locate
	 * the file on the whatever file system it may reside upon.
	 */
	protected static byte[] readBinaryFile(String filename) {

		byte[] binaryData;

		try {
			File inputFile = new File(filename);
			BufferedInputStream inFile = new BufferedInputStream(new FileInputStream(inputFile),8192);

			// The array is sized from File.length() cast to int and filled by a single read call.
			int numOfBytes = (int)inputFile.length();
			binaryData = new byte[numOfBytes];

			inFile.read(binaryData);
			inFile.close();
		}
		catch (Exception err) {
			return null;
		}

		return binaryData;
	}

	/**
	 * Determines if the input file exists on the file system.  This prevents
	 * exceptions from occurring when some other method, etc. attempts to
	 * read an input file that doesn't exist.
	 */
	protected static boolean fileExists(String fileName)  {

		try {
	 		File testCase = new File(fileName);

	    	// The catch also gives false when building or checking the File throws, such as for a
	    	// null name.
	    	if (!testCase.exists()) {
				return false;
			}
	     	else {
				return true;
			}
		}
		catch (Exception err) {
			return false;
		}
  	}
}
