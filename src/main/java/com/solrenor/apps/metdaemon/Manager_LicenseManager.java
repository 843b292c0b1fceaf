/*
 * Keeps the daemon's licenses in memory and in a licenses.xml file in the working directory, and
 * issues new license numbers and authorization codes against a registration database. startup must
 * run first: it sets the working directory and calls loadLicenses, which accepts one valid license
 * whose number starts with "DMN" as the system license, records it in systemID, and then loads the
 * other valid licenses. Product licenses are validated against that systemID, so without a system
 * license none can load or be added. addLicense and deleteLicense update both the in-memory Vector
 * and the XML file. The registration methods build fixed-layout license numbers and insert rows
 * through PostgreSQL connections on port 5432.
 */
package com.solrenor.apps.metdaemon;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * All state is static and shared by every caller; only addLicense, deleteLicense and the
 * registration methods are synchronized, while the readers rely on Vector's own per-call locking.
 */
public class Manager_LicenseManager {

	/**
	 * Passed to the system logger as the module tag for the messages startup writes.
	 */
	private static String moduleName = "LCNSMAN";
	
	/**
	 * Holds Class_License objects; when loaded from the file, the system license is added first
	 * and the product licenses follow.
	 */
	private static Vector availableLicenses = new Vector();
	/**
	 * Upper-cased number of the accepted system license; an empty string means the system is
	 * unlicensed and makes every product validation fail in getAuthCode.
	 */
	private static String systemID = "";
	/**
	 * Prefixed directly onto "licenses.xml" with no separator added, so the value passed to
	 * startup must already end with a path separator.
	 */
	private static String workingDirectory = "";
	
	/**
	 * Returns false only when an exception escapes; finding no valid license is logged as a
	 * warning but still returns true.
	 */
	protected static boolean startup(String workDir) {
		
		try {
			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(
					Daemon_SystemManager.defaultDaemonLanguageID, 82),
					82, 0, "", 
					Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);
			
			workingDirectory = workDir;
			
			// Loading has to happen after workingDirectory is set, because loadLicenses builds the
			// file path from it.
			int numLicensesLoaded = loadLicenses();
			// A count of zero covers a missing file, no valid system license, or a parse error,
			// because loadLicenses returns the running size in every case.
			if (numLicensesLoaded == 0) {
				Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(
						Daemon_SystemManager.defaultDaemonLanguageID, 96),
						96, 4, "",
						Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);
			}
				
			
			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(
					Daemon_SystemManager.defaultDaemonLanguageID, 83),
					83, 0, "",
					Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);
			
			return true;
			
		} catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	protected static String getSystemLicense() {
		return systemID;
	}
	
	/**
	 * Case-insensitive linear scan that returns the first match; null means no installed license
	 * has that number.
	 */
	private static Class_License getLicenseByLicenseNumber(String licenseNumber) {
		
		try {
			int numLicenses = availableLicenses.size();
			for (int i = 0; i < numLicenses; i++) {
				Class_License license = (Class_License) availableLicenses.get(i);
				if (license.licenseNumber.equalsIgnoreCase(licenseNumber)) {
					return license;
				}					
			}
			return null;		
		} catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * systemID is only set by loadLicenses or addLicense, and only after a system license
	 * validated, so this reflects a successful validation.
	 */
	protected static boolean systemIsLicensed() {
		
		if (systemID.length() > 0) {
			return true;
		} else {
			return false;
		}		
	}
	
	protected static String getLicenseAuthByLicenseNumber(String licenseNumber) {
		try {
			// A missing license and a failure inside the lookup both come back as null, so callers
			// cannot tell them apart.
			Class_License license = getLicenseByLicenseNumber(licenseNumber);
			if (license == null)
				return null;
			
			return license.authCode;
			
		} catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * Joins the stored option codes with single spaces, for example A123 and B456 give "A123
	 * B456"; an unknown license, a null option list or an empty one all return null rather than an
	 * empty string.
	 */
	protected static String getLicenseOptionsByLicenseNumber(String licenseNumber) {
		
		try {
			
			String returnString = "";
			Class_License license = getLicenseByLicenseNumber(licenseNumber);
			if (license == null)
				return null;
			
			if (license.productOptions == null)
				return null;
			
			if (license.productOptions.size() == 0)
				return null;
			
			int numOptions = license.productOptions.size();
			for(int i = 0; i < numOptions; i++) 
				returnString = returnString + (String) license.productOptions.get(i) + " ";
			
			// trim drops the trailing space left by the loop; the codes were already upper-cased
			// when stored, so toUpperCase only matters for codes added some other way.
			returnString = returnString.trim().toUpperCase();
			return returnString;
			
		} catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * Returns null instead of an empty array when nothing is installed, so callers must check for
	 * null.
	 */
	protected static String[] getAllLicenseNumbers() {
		
		try {
			
			int numLicenses = availableLicenses.size();
			if (numLicenses == 0)
				return null;
			
			String[] allLicenseNumbers = new String[numLicenses];
			
			for (int i = 0; i < numLicenses; i++) {
				Class_License license = (Class_License) availableLicenses.get(i);
				allLicenseNumbers[i] = license.licenseNumber;
			}
			
			return allLicenseNumbers;
			
		} catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * Returns the number of licenses held after loading, including the system license; a missing
	 * file returns 0 without clearing what is already in memory.
	 */
	private static int loadLicenses() {
		
		try {
			
			
			if (!Daemon_FileOperations.fileExists(workingDirectory + "licenses.xml"))
				return 0;
							
			// Cleared only after the file check, so a missing file leaves the previous in-memory
			// list untouched.
			availableLicenses.clear();
			
			Document licenseDocument = Daemon_XMLOperations.getXMLDocumentFromDisk(workingDirectory+"licenses.xml");
			// getElementsByTagName searches all descendants, so license elements are found at any
			// depth, and the option lookups below also find options nested inside the options
			// element that addLicense writes.
			Element licenseDocumentElement = licenseDocument.getDocumentElement();
			
			//First go through and find the system (DMN) license
			NodeList systemLicenseNL = licenseDocumentElement.getElementsByTagName("license");
			int numSystemLicenses = systemLicenseNL.getLength();
			for (int i = 0; i < numSystemLicenses; i++) {
				Element licenseElement = (Element) systemLicenseNL.item(i);
				String licenseNumber = licenseElement.getAttribute("licensenumber");
				String authCode = licenseElement.getAttribute("authorizationcode");
				
				// Only numbers starting with "DMN", in any case, are candidates for the system
				// license; the first one that validates wins and later ones are ignored.
				if (licenseNumber.toUpperCase().startsWith("DMN")) {
					//this is the special system DMN license
					Vector licenseOptions = new Vector();
					NodeList optionsNL = licenseElement.getElementsByTagName("option");
					int numOptions = optionsNL.getLength();
					if (numOptions > 0) {
						for (int j = 0; j < numOptions; j++) {
							Element optionElement = (Element) optionsNL.item(j);
							String productOption = optionElement.getAttribute("optioncode");
							// Codes are upper-cased before validation and before being fed into
							// the auth-code calculation, so the stored authorization code must
							// have been made from upper-case options.
							productOption = productOption.toUpperCase();	
							
							if (isValidProductOption(productOption)) {
								licenseOptions.add(productOption);
							}
						}
					}
					
					// Check whether the system ID is valid
					if (licenseIsValid(licenseNumber, licenseNumber, licenseOptions, authCode)) {
						availableLicenses.add(new Class_License(licenseNumber, licenseOptions, authCode));
						//set the system ID because it is a valid DMN license 
						systemID = licenseNumber.toUpperCase();					
						break; //got our special system license, so break out of for loop
					} else {
						// An invalid system license is skipped rather than aborting, so a later
						// DMN entry in the file can still be accepted.
						continue; //not a valid system license, so move on to find the actual license
					}
				}
			}
			
			// Without a system license no product license can validate, so loading stops here and
			// returns 0.
			if (systemID.length() == 0)
				return 0;
				
			// Look up all subordinate licenses
			licenseDocumentElement.getElementsByTagName("license");
			
			// Get the length
			int numProdLicenses = systemLicenseNL.getLength();
			
			// Loop through the length and store each license
			for (int i = 0; i < numProdLicenses; i++) {
				
				Element licenseElement = (Element) systemLicenseNL.item(i);
				String licenseNumber = licenseElement.getAttribute("licensenumber");
				String authCode = licenseElement.getAttribute("authorizationcode");										
				
				// The second pass walks the same license node list and skips every DMN entry,
				// including ones that failed the first pass.
				if (!licenseNumber.toUpperCase().startsWith("DMN")) { //don't load DMN licenses
					//check to see if the license is already in the vector of available licenses
					if (licenseIsInstalled(licenseNumber))
						continue;
					
					Vector licenseOptions = new Vector();
					// Create a NodeList for the options for each license
					NodeList optionsNL = licenseElement.getElementsByTagName("option");
					// Get the length
					int numOptions = optionsNL.getLength();
					// Invalid option codes are dropped silently, so a license whose stored auth
					// code was made with such a code fails validation here.
					if (numOptions > 0) {
						// Loop through and store each option for each license
						for (int j = 0; j < numOptions; j++) {
							Element optionElement = (Element) optionsNL.item(j);
							String productOption = optionElement.getAttribute("optioncode");
							productOption = productOption.toUpperCase();	
							
							if (isValidProductOption(productOption)) {
								licenseOptions.add(productOption);
							}
						}
					}
					
					// Check whether the license is valid
					if (licenseIsValid(licenseNumber, systemID, licenseOptions, authCode))
						availableLicenses.add(new Class_License(licenseNumber, licenseOptions, authCode));
					
				}
			}
		} catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
		}		
		
		// Also reached after an exception, so a partial load reports how many licenses made it in
		// before the failure.
		return availableLicenses.size();
	}
	
	/**
	 * First recomputes the authorization code and compares it case-insensitively, then checks
	 * expiry from characters 17 to 19 of the license number; any exception, such as a number
	 * shorter than 20 characters, counts as invalid.
	 */
	private static boolean licenseIsValid(String licenseNumber, String systemID, Vector productOptions, String authCode) {
		
		try {
			
			String correctAuthCode = getAuthCode(licenseNumber, systemID, productOptions);
			if (correctAuthCode == null)
				return false;
			
			// Case-insensitive so that a code addLicense wrote to the file in lower case still
			// matches the checksum.
			if (!correctAuthCode.equalsIgnoreCase(authCode))
				return false;
			
			// We get here when the license is properly validated against a system or system id
			
			String dateCode = licenseNumber.substring(17, 20).toUpperCase();
			// The date code is a month letter A to L followed by a two-digit year after 2000, for
			// example "F27" means valid through June 2027.
			if (dateCode.equals("A00"))
				return true; // A00 is a special case that means a license never expires
			
			// Determine the month
			int expiresMonth = 1;
			// A first letter outside A to L leaves the month at 1, and a non-numeric year throws,
			// which the catch turns into false. For "F27" the license is valid during every month
			// of 2026 and up to the end of June 2027, and invalid from July 2027, since the
			// calendar month is made one-based before comparing.
			if (dateCode.startsWith("A"))
				expiresMonth = 1;
			else if (dateCode.startsWith("B"))
				expiresMonth = 2;
			else if (dateCode.startsWith("C"))
				expiresMonth = 3;
			else if (dateCode.startsWith("D"))
				expiresMonth = 4;
			else if (dateCode.startsWith("E"))
				expiresMonth = 5;
			else if (dateCode.startsWith("F"))
				expiresMonth = 6;
			else if (dateCode.startsWith("G"))
				expiresMonth = 7;
			else if (dateCode.startsWith("H"))
				expiresMonth = 8;
			else if (dateCode.startsWith("I"))
				expiresMonth = 9;
			else if (dateCode.startsWith("J"))
				expiresMonth = 10;
			else if (dateCode.startsWith("K"))
				expiresMonth = 11;
			else if (dateCode.startsWith("L"))
				expiresMonth = 12;
			
			// Get the year
			int expiresYear = 2000 + Integer.parseInt(dateCode.substring(1));
			
			// Get the current date
			GregorianCalendar calendar = new GregorianCalendar();
			
			// Return true if license has yet to expire
			if (calendar.get(Calendar.YEAR) < expiresYear)
				return true;
			else if (calendar.get(Calendar.YEAR) > expiresYear)
				return false;
			else
				// Calendar months are zero-based
				if (calendar.get(Calendar.MONTH) + 1 <= expiresMonth)
					return true;
				else
					return false;
		} catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	/**
	 * Re-runs the full validation, expiry included, on each call, so a license loaded earlier
	 * stops counting once its date passes; returns true on the first matching product code.
	 */
	protected static boolean productIsLicensedNoSeatOptionChecks(String productCode) {
		
		try {
			
			int numLicenses = availableLicenses.size();
			for (int i = 0; i < numLicenses; i++) {
				Class_License license = (Class_License) availableLicenses.get(i);
				if (license.productCode.equalsIgnoreCase(productCode)
						&& licenseIsValid(license.licenseNumber, systemID, license.productOptions, license.authCode))
					return true;
			}
			
			return false;
			
		} catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	/**
	 * Accepts exactly one letter followed by three digits, for example "A123"; "AB12" or "A12"
	 * fail. Character.isLetter and isDigit also accept non-ASCII letters and digits.
	 */
	private static boolean isValidProductOption(String optionCode) {
		
		try {
	
			//length must be 4
			if (optionCode.length() != 4)
				return false;
			
			if (!Character.isLetter(optionCode.charAt(0)))
				return false;
			
			if (!Character.isDigit(optionCode.charAt(1)))
				return false;
			
			if (!Character.isDigit(optionCode.charAt(2)))
				return false;
			
			if (!Character.isDigit(optionCode.charAt(3)))
				return false;
			
			return true;
			
		} catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	/**
	 * Builds a string from the license number, the system ID or the number itself for DMN
	 * licenses, the concatenated option codes, and hex text taken from
	 * Manager_EncryptionManager.keyStoreV1, then returns getChecksumV1 of it. A null or empty
	 * system ID returns null, which callers treat as invalid.
	 */
	private static String getAuthCode(String licenseNumber, String systemID, Vector productOptions) {
		
		String doubleCode = "";
		String privateKey = "";
		String completeLicense = "";
		String allProductOptions = "";
		
		// Don't proceed if the system ID is not valid
		if (systemID == null)
			return null;
		if (systemID.length() == 0)
			return null;
		
		// Assumes a license number laid out as product code, dash, eight-digit serial, dash, so
		// characters 4 to 11 are the serial; a non-digit there throws and returns null.
		try {
			
			// check to see if this is a system auth code for  special DMN license number
			if (licenseNumber.toUpperCase().startsWith("DMN"))
				doubleCode = licenseNumber + licenseNumber;
			else
				doubleCode = licenseNumber + systemID;
			
			// Options are concatenated without separators in list order, so the same codes in a
			// different order produce a different authorization code.
			if (productOptions != null) {
				
				int numOptions = productOptions.size();
				
				if (numOptions > 0) {
					
					for (int i = 0; i < numOptions; i++) {
						allProductOptions = allProductOptions + ((String) productOptions.get(i));				
					}
				}
			}
			
	// Get the starting point
			String serialString = licenseNumber.substring(4, 12);
			// The start offset is ten times the digit sum of the serial; for serial "00012345" the
			// sum is 15, giving offset 150.
			int startPosition = 0;
			int stringLength = serialString.length();
			for (int i = 0; i < stringLength; i++) {
				startPosition = startPosition + Integer.parseInt(String.valueOf(serialString.charAt(i)));
			}
			
			startPosition = startPosition * 10;
			
	// Get the number of bytes to skip  (stuff to help complicate the system)
			int skipBytes = (Integer.parseInt(String.valueOf(serialString.charAt(6))));
			if (skipBytes == 0)
			skipBytes = 1;
			
	// Get the number of private key bytes (even more complicated stuff for the system)
			int keyLength = (Integer.parseInt(String.valueOf(serialString.charAt(7)))) * 3;
			if (keyLength == 0)
			keyLength = 1;
			
	// Get the private key
			int pointer = startPosition;
			// Integer.toHexString receives the byte widened to int, so a negative byte such as -1
			// becomes the eight characters "ffffffff" while a positive one gives one or two
			// characters.
			for (int i = 0; i < keyLength; i++) {
	// Get the private key byte
				byte keybyte = Manager_EncryptionManager.keyStoreV1[pointer];								
	// convert the byte to a hex value
				privateKey = privateKey + Integer.toHexString(keybyte);
	// Move the pointer
				pointer = pointer + skipBytes + 1;
			}
			
	// Combine the serial and unencrypted auth codes with the private key
			completeLicense = doubleCode + allProductOptions + privateKey;
	
	//Do the checksum and return the value
			return Manager_EncryptionManager.getChecksumV1(completeLicense);
		} catch (Exception e) {
			// An index past the end of keyStoreV1 also ends up here, making the license invalid.
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	protected static int getNumLicenses() {
		return availableLicenses.size();
	}
	
	/**
	 * Validates the license, adds it to memory, then appends it to licenses.xml, creating the file
	 * with a licenses root if it is missing. A second system license, a duplicate number, or a
	 * product license before any system license is refused with false.
	 */
	protected static synchronized boolean addLicense(String licenseNumber, String productOptionsString,
			String authCode) {
		
		try {
			
			// Check to see if this is a system license and if we already have one
			if (licenseNumber.toUpperCase().startsWith("DMN") && systemID.length() > 0)
				return false;
			
			// check to see if license is already installed
			if (licenseIsInstalled(licenseNumber))
				return false;
			
			// Create a vector for the product options from a string
			Vector productOptions = makeProductOptionsVector(productOptionsString);	
			
			// Validation checking
			if (licenseNumber.toUpperCase().startsWith("DMN")) {
				// Check to see if license can be validated to be the system ID
				if (!licenseIsValid(licenseNumber.toUpperCase(), licenseNumber, productOptions, authCode))
					return false;
				else 
					systemID = licenseNumber.toUpperCase();
			} else {
				// Check to see if the license can be validated on this system
				if (!licenseIsValid(licenseNumber.toUpperCase(), systemID, productOptions, authCode))
					return false;
			}
			
			// We have a validated license, add it to the vector of available licenses
			availableLicenses.add(new Class_License(licenseNumber, productOptions, authCode));
					
			Document licenseDocument = null;
			Element licenseDocumentElement = null;
			
			// Determine if this is a new document
			boolean licenseFileExists = Daemon_FileOperations.fileExists(workingDirectory + "licenses.xml");
			
			// An existing file is reloaded from disk so the new entry is appended to its current
			// contents rather than to a cached copy.
			if (licenseFileExists) {
				licenseDocument = Daemon_XMLOperations.getXMLDocumentFromDisk(workingDirectory+"licenses.xml");
				licenseDocumentElement = licenseDocument.getDocumentElement();
			} else {
				licenseDocument = Daemon_XMLOperations.createNewXMLDocument();
								
				// Document element
				licenseDocumentElement = licenseDocument.createElement("licenses");
			}			
								
			// License element
			Element licenseElement = licenseDocument.createElement("license");
			licenseElement.setAttribute("licensenumber", licenseNumber.toUpperCase());
			// The auth code is stored in lower case; validation compares case-insensitively, so
			// this does not affect loading.
			licenseElement.setAttribute("authorizationcode", authCode.toLowerCase());
						
			// An options element is written only when there is at least one option, which matches
			// loadLicenses finding option elements at any depth.
			if (productOptions != null) {
				int numOptions = productOptions.size();
				if (numOptions > 0) {
					
					// Create options element
					Element optionsElement = licenseDocument.createElement("options");
					
					// Cycle through each option and create the xml for it
					for (int i = 0; i < numOptions; i++) {						
						
						String optionCode = (String) productOptions.get(i);
						
						// Create prodOptionElement
						Element prodOptionElement = licenseDocument.createElement("option");						
						// Set the attributes
						prodOptionElement.setAttribute("optioncode", optionCode);
						// Append to product options element
						optionsElement.appendChild(prodOptionElement);
					}
					
					licenseElement.appendChild(optionsElement);
				}
			}
			
			// Append all this to the parent node					
			licenseDocumentElement.appendChild(licenseElement);
				
			//Determine whether to append this document to the root structure
			if (!licenseFileExists)
				licenseDocument.appendChild(licenseDocumentElement);
			
			// Write the file
			Daemon_XMLOperations.writeXMLFile(licenseDocument, workingDirectory+"licenses.xml");
			
			return true;
		} catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	/**
	 * Scans the upper-cased, trimmed text for letter-plus-three-digit codes and skips anything
	 * else, so separators are optional; "A123 B456" and "A123B456" both give A123 and B456.
	 * Returns null for null, empty or shorter-than-four input.
	 */
	private static Vector makeProductOptionsVector(String productOptions) {
		
		try {
			
			int pointer = 0;
			Vector options = new Vector();
			
			if (productOptions == null)
				return null;
			if (productOptions.length() == 0)
				return null;
			
			String workingOptionsString = productOptions.trim().toUpperCase();
			
			if (workingOptionsString.length() < 4)
				return null;
			
			int workingLength = workingOptionsString.length();
			
			while (pointer < workingLength) {
		
				// Stops once fewer than four characters remain, so a trailing partial code is
				// ignored.
				if (pointer + 4 > workingLength)
					break;
				
				// If a letter does not start a valid code, the pointer moves one position; "XA123"
				// fails at X and then matches A123 at position 1.
				if (Character.isLetter(workingOptionsString.charAt(pointer))) {
					String potentialOption = workingOptionsString.substring(pointer, pointer + 4).toUpperCase();
					if (isValidProductOption(potentialOption)) {
						
						// Adding 3 here plus the increment below moves the pointer past all four
						// characters of the accepted code.
						options.add(potentialOption);
						// skip past the rest of the option just added
						pointer = pointer + 3;
					}
				}
				
				// move pointer
				pointer++;
			}
			
			return options;
			
		} catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	private static boolean licenseIsInstalled(String licenseNumber) {
		try {

			int numLicenses = availableLicenses.size();
			for (int i = 0; i < numLicenses; i++) {
				Class_License license = (Class_License) availableLicenses.get(i);
				if (license.licenseNumber.equalsIgnoreCase(licenseNumber))
					return true;
			}

			return false;
		} catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
		
	/**
	 * Removes every in-memory and file entry whose number matches case-insensitively, then
	 * rewrites licenses.xml; an unknown, null or empty number returns false without touching the
	 * file.
	 */
	protected static synchronized boolean deleteLicense(String licenseNumber) {
		
		try {
			if (licenseNumber == null)
				return false;
			
			if (licenseNumber.length() == 0)
				return false;
			
			if (!licenseIsInstalled(licenseNumber))
				return false;
			
	// Remove the license from the vector
			Iterator licenseIterator = availableLicenses.iterator();
			// The iterator's own remove is used so the Vector can be changed while it is being
			// walked.
			while (licenseIterator.hasNext()) {
				Class_License license = (Class_License) licenseIterator.next();
				if (license.licenseNumber.equalsIgnoreCase(licenseNumber))
					licenseIterator.remove();
			}
			
	// Get the XML document			
			Document licenseDocument = Daemon_XMLOperations.getXMLDocumentFromDisk(workingDirectory + "licenses.xml");			
			Element licenseDocumentElement = licenseDocument.getDocumentElement();
			
	// Loop through the list of licenses
			NodeList licenseNL = licenseDocumentElement.getElementsByTagName("license");
			
			int licenseLength = licenseNL.getLength();
			
			for (int i = 0; i < licenseLength; i++) {
				
				Element licenseElement = (Element) licenseNL.item(i);				
				String thisLicenseNumber = licenseElement.getAttribute("licensenumber");
				if (thisLicenseNumber.equalsIgnoreCase(licenseNumber)) {
	// Delete the entry from the XML document
					licenseElement.getParentNode().removeChild(licenseElement);
					licenseLength--;
				}
			}
						
			// Write the file
			Daemon_XMLOperations.writeXMLFile(licenseDocument, workingDirectory + "licenses.xml");
			
			return true;
			
		} catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	// Builds a license number that never expires
	protected static String gUL(String issueAuth, int serialNumber, String productCode, String productVersion) {
		
		
		// Produces a 28-character number with date code "A00" and seat count "000"; each of
		// issueAuth, productCode and productVersion must be exactly three characters, otherwise
		// null is returned.
		try {
				
	// Error checking
			
	//Make sure almost nothing is null
			if (issueAuth == null || productCode == null || productVersion == null)
				return null;
			
	//Must have some data to proceed
			if (issueAuth.length() == 0 || productCode.length() == 0 || productVersion.length() == 0)
				return null;
			
	//Length must be three of each
			if (issueAuth.length() > 3 || issueAuth.length() < 3)
				return null;
			
			if (productCode.length() > 3 || productCode.length() < 3)
				return null;
			
			if (productVersion.length() > 3 || productVersion.length() < 3)
				return null;
			
	// Set the decimal format for the serial number
			DecimalFormat serialFormat = new DecimalFormat("00000000");			
			// DecimalFormat pads to eight digits but does not truncate, so serial numbers must
			// stay within 0 to 99,999,999 for the positions that getAuthCode and
			// getSerialNumberFromLicenseNumber read to stay fixed.
			String serialNumberString = serialFormat.format(serialNumber);
		
			String validThrough = "A00";
			String numSeats = "000";
			// For issueAuth "XYZ", serial 42, product "ABC" and version "100" this gives
			// "ABC-00000042-XYZ-A00-000-100".
			String licenseNumber = productCode + "-" + serialNumberString + "-" + issueAuth
					+ "-" + validThrough + "-" + numSeats + "-" + productVersion;
			
			return licenseNumber;
			
		} catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	// Builds a license number that expires after the given month and year
	protected static String gRL(String issueAuth, int serialNumber, 
			String productCode, String productVersion, int expiresMonth, int expiresYear) {
		
		// Same checks and layout as gUL, but with a real month and year; month 0 is rejected here,
		// so "A00" can only come from gUL.
		try {
				
	// Error checking
			
	//Make sure almost nothing is null
			if (issueAuth == null || productCode == null || productVersion == null)
				return null;
			
	//Must have some data to proceed
			if (issueAuth.length() == 0 || productCode.length() == 0 || productVersion.length() == 0)
				return null;
			
	//Length must be three of each
			if (issueAuth.length() > 3 || issueAuth.length() < 3)
				return null;
			
			if (productCode.length() > 3 || productCode.length() < 3)
				return null;
			
			if (productVersion.length() > 3 || productVersion.length() < 3)
				return null;
			
	//Make sure expiration date is valid
			if (expiresMonth < 1 || expiresMonth > 12)
				return null;
			
			// Years are limited to 2000 to 2099 because only two digits are stored, and
			// licenseIsValid adds 2000 back when reading them.
			if (expiresYear < 2000 || expiresYear > 2099)
				return null;
			
	// Set the decimal format for the serial number
			DecimalFormat serialFormat = new DecimalFormat("00000000");			
			String serialNumberString = serialFormat.format(serialNumber);
			
	// Calculate year and month values	
			String validThroughMonth = "";
			switch (expiresMonth) {
				case 1: validThroughMonth = "A";
						break;
				case 2: validThroughMonth = "B";
						break;
				case 3: validThroughMonth = "C";
						break;
				case 4: validThroughMonth = "D";
						break;
				case 5: validThroughMonth = "E";
						break;
				case 6: validThroughMonth = "F";
						break;
				case 7: validThroughMonth = "G";
						break;
				case 8: validThroughMonth = "H";
						break;
				case 9: validThroughMonth = "I";
						break;
				case 10: validThroughMonth = "J";
						break;
				case 11: validThroughMonth = "K";
						break;
				case 12: validThroughMonth = "L";
						break;
			}
			
			// For month 6 and year 2027 the code is "F" plus "27", giving for example
			// "ABC-00000042-XYZ-F27-000-100".
			int validThroughYearInt = expiresYear - 2000;
			DecimalFormat expireYearFormat = new DecimalFormat("00");
			String validThroughYear = expireYearFormat.format(validThroughYearInt);
			
			String numSeats = "000";
			String licenseNumber = productCode + "-" + serialNumberString + "-" + issueAuth
					+ "-" + validThroughMonth + validThroughYear + "-" + numSeats + "-" + productVersion;
			
			return licenseNumber;
			
		} catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * Gives the three-character date code stored in the registration database; month 0 with year
	 * 2000 is the only way to get "A00", for example (3, 2027) gives "C27".
	 */
	protected static String getExpireCode(int expireMonth, int expireYear) {
		
		try {
			if (expireMonth < 0 || expireMonth > 12)
				return null;
			
			if (expireYear < 2000 || expireYear > 2099)
				return null;
			
	// Check for special case of never expires
			if (expireMonth == 0 && expireYear == 2000)
				return "A00";
			
	// Calculate year and month values	
			String validThroughMonth = "";
			switch (expireMonth) {
				case 1: validThroughMonth = "A";
						break;
				case 2: validThroughMonth = "B";
						break;
				case 3: validThroughMonth = "C";
						break;
				case 4: validThroughMonth = "D";
						break;
				case 5: validThroughMonth = "E";
						break;
				case 6: validThroughMonth = "F";
						break;
				case 7: validThroughMonth = "G";
						break;
				case 8: validThroughMonth = "H";
						break;
				case 9: validThroughMonth = "I";
						break;
				case 10: validThroughMonth = "J";
						break;
				case 11: validThroughMonth = "K";
						break;
				case 12: validThroughMonth = "L";
						break;
			}
			
			// The year is formatted with two digits, so 2005 becomes "05" and the code keeps its
			// three-character width.
			int validThroughYearInt = expireYear - 2000;
			DecimalFormat expireYearFormat = new DecimalFormat("00");
			String validThroughYear = expireYearFormat.format(validThroughYearInt);
			
			return validThroughMonth + validThroughYear;
			
		} catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * Requires at least the full 28-character layout and parses characters 4 to 11; returns -1 for
	 * null, short or non-numeric input, so a real serial of -1 cannot be represented.
	 */
	protected static int getSerialNumberFromLicenseNumber(String licenseNumber) {
		
		try {
			if (licenseNumber == null)
				return -1;
			
			if (licenseNumber.length() == 0)
				return -1;
			
			// Make sure it is at least 28 characters long
			if (licenseNumber.length() < 28)
				return -1;
			
	// Get the serial number characters
			String serialString = licenseNumber.substring(4, 12);
			// convert it to an integer
			int serialNumber = Integer.parseInt(serialString);
					
			return serialNumber;		
		} catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}
	}
	
	/**
	 * Gets the next serial, builds the license number and authorization code, and inserts a row
	 * into the registration database, returning the new license number or null on failure. A DMN
	 * product code makes a system license tied to itself; other codes are tied to the system
	 * license whose serial is systemSerialNumber.
	 */
	protected static String addLicenseToRegistrationDB(String productCode, String issueAuth, int expiresMonth, 
					int expiresYear, int numSeats, String productVersion, int systemSerialNumber, String issueBy, String customerCode) {
		
		try {
			
	// Error checking
			if (productCode == null || issueAuth == null 
					|| productVersion == null || issueBy == null || customerCode == null)
				return null;
			
			if (productCode.length() == 0 || issueAuth.length() == 0 
					|| productVersion.length() == 0 || issueBy.length() == 0 || customerCode.length() == 0)
				return null;
			
			// Negative values are refused here; range checks on month and year are left to gRL and
			// getExpireCode.
			if (numSeats < 0 || systemSerialNumber < 0 || expiresMonth < 0 || expiresYear < 0)
				return null;
			
	// Get the next available serial number
			int serialNumber = getNextAvailableSerialNumber();
			// The serial is taken from the database before anything is built, since it is part of
			// the license number and of the auth-code calculation.
			if (serialNumber == -1)
				return null;
			
			// Get the license number based on the desired data
			String licenseNumber = "";
			String authCode = "";
			
			//Temporary system serial number
			int tempSysSerial = systemSerialNumber;
						
	// determine if system or product license
			if (productCode.equalsIgnoreCase("DMN")) { //it's a system license
	// Get the license number
			licenseNumber = gUL(issueAuth.toUpperCase(),
					serialNumber,
					"DMN",
					productVersion);
	// Get the authorization code
			authCode = getAuthCode(licenseNumber, licenseNumber, null);		
	// set the serial number to the system serial number		
			tempSysSerial = serialNumber;
			
			} 
			
			// Product licenses with month 0 and year 2000 take the never-expiring form; all other
			// product licenses go through gRL below.
			if (licenseNumber.length() == 0 && expiresMonth == 0 && expiresYear == 2000) {
	// Get the license number
			licenseNumber = gUL(issueAuth.toUpperCase(),
					serialNumber,
					productCode.toUpperCase(),
					productVersion);
			}
									
			if (licenseNumber.length() == 0)
	// Get the license number
				licenseNumber = gRL(issueAuth, serialNumber,
				productCode, productVersion, expiresMonth, expiresYear);
			
			// For product licenses the system license number is rebuilt from its database row and
			// used as the system ID, with no options included in the code.
			if (authCode.length() == 0) {
	// Get the system serial license number from the database
			String sysLicense = getLicenseNumberBySerialNumberFromRegDB(systemSerialNumber);			
	// Get the authorization code
			authCode = getAuthCode(licenseNumber, sysLicense, null);
			}
			
	// Construct the SQL statement
			String sqlStatement = "insert into licenses (serial_number, product_code, " +
			"issue_auth, expiration_code,license_version, authorization_code, system_license_serial_number, " +
			"date_added, who_entered,customer_code) values (";
			// Eight placeholders are filled below in order; date_added comes from now() and
			// who_entered is the literal 'rpc'.
			sqlStatement = sqlStatement + "?,";
			sqlStatement = sqlStatement + "?,";
			sqlStatement = sqlStatement + "?,";
			sqlStatement = sqlStatement + "?,";
			sqlStatement = sqlStatement + "?,";
			sqlStatement = sqlStatement + "?,";
			sqlStatement = sqlStatement + "?,";
			sqlStatement = sqlStatement + "now(),";
			sqlStatement = sqlStatement + "'rpc',";
			sqlStatement = sqlStatement + "?);";
			
	// Connect to the registration database
		String username = Daemon_SystemManager.supportDBUsername;
		String password = Daemon_SystemManager.supportDBPassword;
		String hostname = Daemon_SystemManager.supportDBHostname;
		
		Connection dbConnection = Database_PostgreSQLDB.connect(username, password, 
						hostname, 5432, "registration");
		
		if (dbConnection == null)
			return null;		
	// Execute the statement
		boolean insertSuccess;
		// The statement is closed in finally, and the connection only after the insert attempt
		// ends, so a failed insert still releases both.
		PreparedStatement insertStatement = dbConnection.prepareStatement(sqlStatement);
		try {
			insertStatement.setInt(1, serialNumber);
			insertStatement.setString(2, productCode.toUpperCase());
			insertStatement.setString(3, issueAuth.toUpperCase());
			// The stored expiration code is recalculated from the month and year arguments rather
			// than read back from the license number.
			insertStatement.setString(4, getExpireCode(expiresMonth, expiresYear));
			insertStatement.setString(5, productVersion);
			insertStatement.setString(6, authCode);
			insertStatement.setInt(7, tempSysSerial);
			insertStatement.setString(8, customerCode.toUpperCase());
			insertStatement.executeUpdate();
			insertSuccess = true;
		} catch (SQLException sqlException) {
			Daemon_ErrorHandling.recordError(sqlException);
			insertSuccess = false;
		} finally {
			insertStatement.close();
		}
		dbConnection.close();
		
		if (!insertSuccess)
			return null;
		
		return licenseNumber;
		
		} catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * Returns one more than the largest serial in the licenses table; an empty table gives NULL,
	 * which getInt reads as 0, so the first serial is 1. Returns -1 on any connection or query
	 * failure.
	 */
	protected static synchronized int getNextAvailableSerialNumber() {
		
		try {
			
			String username = Daemon_SystemManager.supportDBUsername;
			String password = Daemon_SystemManager.supportDBPassword;
			String hostname = Daemon_SystemManager.supportDBHostname;
							
			// Connect to the registration database
			Connection dbConnection = Database_PostgreSQLDB.connect(username, password, 
					hostname, 5432, "registration");
			
			if (dbConnection == null)
				return -1;		
			
			// Create the statement
			String sqlCommand = "select max(serial_number) from licenses;";
			
			// Make the pass through request
			ResultSet resultSet = Database_PostgreSQLDB.executePassThroughSQLQuery(sqlCommand, dbConnection);
			
			if (resultSet == null)
				return -1;
			
			//Get the only result
			resultSet.next();
			int returnValue = resultSet.getInt(1);
			resultSet.close();
			dbConnection.close();
			
			// The number is only computed, not reserved, so two callers running at the same time
			// from separate processes could get the same value.
			return returnValue + 1;
			
		} catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}		
	}
	
	/**
	 * Rebuilds a license number in the standard layout from the row with this serial, with the
	 * seat field always "000". With no matching row next returns false and the following getString
	 * throws, which is caught and returns null.
	 */
	protected static synchronized String getLicenseNumberBySerialNumberFromRegDB(int serialNumber) {
		
		try {
		
			String username = Daemon_SystemManager.supportDBUsername;
			String password = Daemon_SystemManager.supportDBPassword;
			String hostname = Daemon_SystemManager.supportDBHostname;
							
			// Connect to the registration database
			Connection dbConnection = Database_PostgreSQLDB.connect(username, password, 
					hostname, 5432, "registration");
			
			if (dbConnection == null)
				return null;		
			
			// Generic license number string
			String sqlCommand = "select product_code, serial_number, issue_auth, " +
					"expiration_code, '000', license_version from licenses where serial_number = '" + serialNumber + "';";
			
			ResultSet resultSet = Database_PostgreSQLDB.executePassThroughSQLQuery(sqlCommand, dbConnection);
			
			if (resultSet == null)
				return null;
			
			//Get the only result
			resultSet.next();
			
			String productCode = resultSet.getString(1);
			int dbSerialNumber = resultSet.getInt(2);
			String issueAuth = resultSet.getString(3);
			String expireCode = resultSet.getString(4);
			String numSeats = resultSet.getString(5);
			String licenseVersion = resultSet.getString(6);
			
			resultSet.close();
			dbConnection.close();
			
	// Set the decimal format for the serial number
			DecimalFormat serialFormat = new DecimalFormat("00000000");			
			// The serial is re-padded to eight digits so the rebuilt number has the same
			// 28-character layout that gUL and gRL produce.
			String serialNumberString = serialFormat.format(dbSerialNumber);
			
			String licenseNumber = productCode + "-" + serialNumberString + "-" + issueAuth
			+ "-" + expireCode + "-" + numSeats + "-" + licenseVersion;
			
			return licenseNumber;
			
		} catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return null;
		}				
	}
	
	/**
	 * Reads the stored authorization code for one serial; a missing row makes the read throw,
	 * which is caught and returns null.
	 */
	protected static synchronized String getAuthCodeBySerialNumberFromRegDB(int serialNumber) {
		
		try {
		
			String username = Daemon_SystemManager.supportDBUsername;
			String password = Daemon_SystemManager.supportDBPassword;
			String hostname = Daemon_SystemManager.supportDBHostname;
							
			// Connect to the registration database
			Connection dbConnection = Database_PostgreSQLDB.connect(username, password, 
					hostname, 5432, "registration");
			
			if (dbConnection == null)
				return null;		
			
			// Query the authorization code
			String sqlCommand = "select authorization_code from licenses where " +
					"serial_number = '" + serialNumber + "';";
			
			ResultSet resultSet = Database_PostgreSQLDB.executePassThroughSQLQuery(sqlCommand, dbConnection);
			
			if (resultSet == null)
				return null;
			
			//Get the only result
			resultSet.next();
			
			String authCode = resultSet.getString(1);				
			resultSet.close();
			dbConnection.close();					
			
			return authCode;
			
		} catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return null;
		}						
	}
}
