/*
 * Text helpers that substitute $name$ placeholders with values, scan pages for $-delimited
 * variables, decode %HH escapes as UTF-8, map file-name suffixes to MIME types, and convert
 * between byte arrays and hex strings. The three getParsedText overloads all feed one private
 * engine, which applies a single name/value pair first and then each pair of a Vector of
 * Class_VariableValue in order, so text inserted by an earlier replacement can be matched by a
 * later name. parseString walks text from one '$' to the next, honours the escape character held
 * by Daemon_SystemManager, and hands each complete $...$ token to obtainVariableValue. Every
 * method is static, and the only shared state is a debug replacement string read once when the
 * class loads. Most methods catch any exception, record it through Daemon_ErrorHandling and return
 * a fallback value instead of throwing.
 */
package com.solrenor.apps.metdaemon;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

/* procedures
 *
 * protected static String getParsedText(String textToParse, String singleVariableName, String singleVariableValue)
 * protected static String getParsedText(String textToParse, Class_Session session)
 * protected static String getParsedText(String textToParse, Vector variableValues)
 * protected static String convertHexToString(String textToConvert)
 * protected static String parseString(String source)
 * protected static String getMIMEType(String fileName)
 * protected static boolean isBinaryFromFileName(String fileName)
 * protected static boolean isParsable(String textToParse)
 * protected static String convertBytesToHexString(byte[] byteData)
 * protected static byte[] convertHexStringToBytes(String byteData)
 *
 */

//============================= class <Daemon_Parser> ==========================
public class Daemon_Parser {

	/**
	 * Read once, when the class is first loaded, from the system parameter
	 * DEBUG_replace_unrecognized_variables with "" as the default. When it is non-empty,
	 * parseVariable returns it for every name it does not recognise and also after an error, so
	 * all unmatched tokens come out as the same text. When it is empty, unmatched tokens are
	 * returned as they were written and errors give "".
	 */
	private static String DEBUG_REPLACE_UNRECOGNIZED_VARIABLES = Daemon_SystemManager.getSystemParameterValue("DEBUG_replace_unrecognized_variables", "");

//-------------------------
protected static String getParsedText(String textToParse, String singleVariableName, String singleVariableValue) { 
// variable parsing call (parameters sent in individually)
// returns formatted text
	return getParsedTextEngine(textToParse, singleVariableName, singleVariableValue, null, null);
}

//-----------------------
protected static String getParsedText(String textToParse, Class_Session session) { 
// variable parsing call (session info sent in singly)
// returns formatted text
	return getParsedTextEngine(textToParse, null, null, null, session);
}

//-----------------------
protected static String getParsedText(String textToParse, Vector variableValues) { 
// variable parsing call (use when variable parsars are available)
// returns formatted text
	return getParsedTextEngine(textToParse, null, null, variableValues, null);
}
//-------------------------
private static String getParsedTextEngine(String textToParse, String singleVariableName, String singleVariableValue, Vector variableValues, Class_Session session) { 
// text parsing engine called only trough public calls
// returns formatted text
	try {
		// A null text returns null before any work is done; only an exception turns the result
		// into the "" of the catch below.
		if (textToParse == null) {
			return null;
		}
		String variableDelimited;
		String variableValueNonNull;
		// String.replace does not accept a null replacement, so a null single value is swapped for
		// "" and its placeholder is then deleted from the text.
		String singleVariableNonNull = "";
		if (singleVariableValue != null) {
			singleVariableNonNull = singleVariableValue;
		}
		int numVariables;
		int i;
		Class_VariableValue variablePair;
		// Each replace returns a new String that is stored here, so textToParse is never altered
		// and the steps below always work on the output of the step before.
		String workingParse = textToParse;  // this variable will be returned after being parsed
		// A null or empty name skips this step, so the bare "$$" is never the target. Example:
		// name "user" and value "Ann" turn "Hi $user$, bye $user$" into "Hi Ann, bye Ann", because
		// every occurrence is replaced, not just the first.
		if ((singleVariableName != null) && (singleVariableName.length() > 0)) {
			// first let's check if there is a single name/value variable pair to be replaced
			variableDelimited = "$" + singleVariableName + "$";
			// Name and value are taken literally, so a '$' or a backslash in the value is
			// inserted as it stands.
			workingParse = workingParse.replace(variableDelimited, singleVariableNonNull);
		}
		// The single-pair step above has already run by the time the Vector is checked, so a
		// caller that passes both gets the single pair applied first.
		if (variableValues != null) {
			// The size is read once before the loop, so the Vector must not change while this
			// method runs.
			numVariables = variableValues.size();
			// process all name/value pairs
			for (i=0; i<numVariables; i++) {
				// Every element must be a Class_VariableValue; any other type raises
				// ClassCastException, which the catch below records and turns into "" for the
				// whole text.
				variablePair = (Class_VariableValue)variableValues.get(i);
				// Reset for each pair, so a pair with a null value gives "" and never reuses the
				// value of the pair before it.
				variableValueNonNull = "";
				if (variablePair.variableValue != null) {
					variableValueNonNull = variablePair.variableValue;
				}
				// Pairs with a null or empty name are skipped. Order matters: with pairs (a,"1")
				// then (b,"$a$"), the text "$b$" becomes "$a$", since a was applied before b
				// inserted it; with the pairs reversed the same text ends as "1".
				if ((variablePair.variableName != null) && (variablePair.variableName.length() > 0)) {
					// Names and values are taken literally here too. Pairs are applied one after
					// another to the text left by the single pair and by earlier pairs.
					workingParse = workingParse.replace("$" + variablePair.variableName + "$", variableValueNonNull);
				}
			}
		}
		else {
			// With no Vector only the single-pair step applies, and the text is returned just as
			// the final return below would return it.
			return workingParse;
		}
		return workingParse;
	}
	catch (Exception err) {
		// Any runtime failure is recorded, and the caller gets "" rather than the original text or
		// a partial substitution.
		Daemon_ErrorHandling.recordError(err);
		return "";
	}
}

//-------------------------
private static String parseVariable(String variableString, Class_Session session) {
// variable parsing engine
// expects a square bracket enclosed variable including parameters (if any)
// returns the variable value or the variable itself if no match is found
	String returnText = "";
	String variableName = "";
	try {
		// if variable has no parameter, all string is variable name
		if (variableString.indexOf(":") == -1) {
			// With no colon the whole string is the name. Every name test below uses
			// equalsIgnoreCase, so "GETSESSIONID" and "getsessionid" give the same result.
			variableName = variableString;
		}
		// new session variable
		if (variableName.equalsIgnoreCase("mx_getNewSessionID")) {
			// This name is tested before any session check, so it is answered even when session is
			// null; the result is whatever Daemon_SessionManager.createNewSession returns.
			return Daemon_SessionManager.createNewSession();
		}
		// session specific variables
		if (session != null) {
			// Only tested when a session is given; the answer is the sessionID field held by that
			// session object.
			if (variableName.equalsIgnoreCase("getSessionID")) {
				return session.sessionID;
			}
		}
		if (variableName.equalsIgnoreCase("getzOrder")) {
			// Tested outside any null check, so session is passed to getSessionZOrder exactly as
			// received, and the int it returns is turned into decimal text, for example 3 gives
			// "3".
			return Integer.toString(Daemon_SessionManager.getSessionZOrder(session));
		}
		if (session != null) {
			if (variableName.equalsIgnoreCase("getSessionHome")) {
				// The session home is looked up through the session manager by the session's ID,
				// not read from the session object itself.
				return Daemon_SessionManager.getSessionHome(session.sessionID);
			}
		}
		// Reached only when no name above matched; the configured debug text then replaces the
		// token instead of returning it as written.
		if (DEBUG_REPLACE_UNRECOGNIZED_VARIABLES.length() > 0) {
			return DEBUG_REPLACE_UNRECOGNIZED_VARIABLES;
		}
		// return the variable string unchanged if no matches are found
		return variableString;
	}
	catch (Exception e) {
		// Failures are recorded, and the caller gets the debug text if one is set, otherwise "",
		// never the original token.
		Daemon_ErrorHandling.recordError(e);
		if (DEBUG_REPLACE_UNRECOGNIZED_VARIABLES.length() > 0) {
			return DEBUG_REPLACE_UNRECOGNIZED_VARIABLES;
		}
		else {
			return "";
		}
	}
}

//-------------------------
protected static String convertHexToString(String textToConvert) {
// converts % encoded text into the proper unicode characters
// returns the parsed version of the text
	int pointer = 0;
	// Index of the first source character not yet copied to the output; after each escape it moves
	// to three places past the '%'.
	int lastPointer = 0;
	// Holds up to the two characters after a '%', so an escape that is not valid hex can be copied
	// back exactly as written.
	String hexValue = "";
	StringBuffer convertedText = new StringBuffer("");
	// Consecutive escapes are bytes of one UTF-8 text, so "%C3%A9" gives one char; they are
	// decoded together once other text follows or the text ends.
	ByteArrayOutputStream escapedBytes = new ByteArrayOutputStream();
	// A null text throws on the first call below, and the catch returns the input, which is then
	// null.
	try {
		// Text with no '%' is returned as the very same String object, with no buffer work done.
		if (textToConvert.indexOf("%") > -1) {
			int textLength = textToConvert.length();
			// we can determine the size of the final buffer this way
			convertedText.ensureCapacity(textLength);
			// Each pass handles one '%' and moves pointer three places past it, so the loop ends
			// once the scan runs off the end of the text.
			while (pointer < textLength) {
				// get the next instance of the escape character
				pointer = textToConvert.indexOf("%", pointer);
				// No '%' remains: pending bytes are decoded, then the tail after the last escape
				// is added. Example "a%41b": the first pass copies "a", buffers byte 0x41 and sets
				// lastPointer to 4; the second pass finds no '%' and returns "a" + "A" + "b" =
				// "aAb".
				if (pointer == -1) {
					// if no instances where found, all we need to return is remainder
					return convertedText + escapedBytes.toString("UTF-8") + textToConvert.substring(lastPointer);
				}
				else {
					// copy the non-coded string into the return string
					if (pointer > lastPointer) {
						convertedText.append(escapedBytes.toString("UTF-8"));
						escapedBytes.reset();
					}
					// Empty when this escape directly follows the previous one, since lastPointer
					// then equals pointer.
					convertedText.append(textToConvert.substring(lastPointer, pointer));	
					// go into this try block in case we have an unrecognized encoding variable, if we encounter this situation, just leave the %HH string into place
					hexValue = textToConvert.substring(pointer+1, Math.min(pointer+3, textLength));
					// Integer.parseInt with radix 16 accepts upper and lower case digits, so "%4a"
					// and "%4A" both buffer byte 0x4A.
					try {
						// A '%' among the last two characters has fewer than two digits and is
						// copied back as written.
						escapedBytes.write(Integer.parseInt(textToConvert.substring(pointer+1, pointer+3), 16));
					}
					catch (java.lang.NumberFormatException | IndexOutOfBoundsException e) {
						// Pending bytes are decoded before the literal text is added, so they stay
						// in front of it. Example "%zz1": parsing "zz" fails, "%zz" is copied,
						// lastPointer becomes 3, and the tail "1" is added to give "%zz1".
						convertedText.append(escapedBytes.toString("UTF-8"));
						escapedBytes.reset();
						convertedText.append("%" + hexValue);
					}
					// move the lastPointer variable as many characters along as necessary
					lastPointer = pointer + 3;
				}
				// The three characters are skipped even when they were copied back literally, so a
				// '%' inside them is not rescanned: "%%41" copies "%%4" and then the tail "1", and
				// returns "%%41" with nothing decoded.
				pointer = pointer + 3;
			}
			// Reached when the last escape ends exactly at the end of the text, so any bytes still
			// pending are decoded before returning.
			return convertedText.append(escapedBytes.toString("UTF-8")).toString();
		}
		else {
			return textToConvert;
		}
	}
	catch (Exception err) {
		// Any failure, including a null text or the checked UnsupportedEncodingException declared
		// by toString(String), is recorded and the input is returned unchanged.
		Daemon_ErrorHandling.recordError(err);
		return textToConvert;
	}
}

//-------------------------
protected static String parseString(String source) {
// parses out HTML variables in the HTML page where they are encountered using the '$' variable delimiter
// returns the parsed HTML text
	int charPointer = 0;
	int setPointer = 0;
	// Built up by string concatenation, so every append creates a new String; the catch below
	// returns whatever has been built when a failure occurs.
	String returnString = "";
	String variableString = "";
	String variableValue = "";
	boolean skipVariable = false;
	try {
		// A null source throws here, and the catch returns "" because nothing has been built yet.
		int sourceLength = source.length();
		// charPointer is always the first source index not yet copied or consumed; each pass moves
		// it past a literal '$' or past a whole token, or returns.
		while (charPointer < sourceLength) {
			// return if the remainder of the string does not contain the delimiter to a variable
			setPointer = source.indexOf("$", charPointer);
			// No further '$' exists, so everything from charPointer to the end is copied unchanged
			// and the result is complete.
			if (setPointer == -1) {
				if (charPointer < sourceLength) {
					returnString = returnString + source.substring(charPointer, sourceLength);
				}
				return returnString;
			}
			// append HTML up to the point where a variable is encountered
			if (setPointer > 0) {
				// The character just before this '$' is the escape character, so this '$' is a
				// literal and starts no variable.
				if (source.charAt(setPointer-1) == Daemon_SystemManager.escapeCharacter) {
					returnString = returnString + source.substring(charPointer, setPointer-1);
					// Step past the '$' so the escape character is dropped and the '$' itself is
					// copied. Writing the escape character as X, "aX$b" gives "a$b": "a" is
					// copied, then the "$", and the next pass copies the tail "b".
					setPointer++;
					charPointer = setPointer;
					returnString = returnString + source.substring(charPointer-1, setPointer);
					// Makes the rest of this pass copy nothing more; the flag is cleared at the
					// end of every pass.
					skipVariable = true;
				}
				else {
					returnString = returnString + source.substring(charPointer, setPointer);
					// charPointer now sits on the opening '$'. When the '$' is at index 0 this
					// branch is skipped, but charPointer is already 0, so it points at the '$'
					// either way.
					charPointer = setPointer;
				}
			}
			if (!skipVariable) {
				// all strings into the return string unprocessed up to from the current charPointer to the end of the source if we have a dangling variable delimiter
				if (source.indexOf("$", charPointer + 1) == -1) {
					returnString = returnString + source.substring(charPointer, sourceLength);
					return returnString;
				}
				// The search starts one past the opening '$', so the opening '$' can never be
				// taken as its own closing delimiter, and "$$" is read as a token with an empty
				// name.
				setPointer = source.indexOf("$", charPointer + 1);
				// check that the closing variable delimiter is not an escaped one
				while (setPointer < source.length()) {
					// The escape character just before the candidate closing '$' marks it as
					// literal, so the search moves on to the next '$'. Writing the escape as X,
					// "$aX$b$" is read as the single token "$aX$b$".
					if (source.charAt(setPointer-1) == Daemon_SystemManager.escapeCharacter) { 
						setPointer++;
						// all strings into the return string unprocessed up to from the current charPointer to the end of the source if we have a dangling variable delimiter
						if (source.indexOf("$", setPointer) != -1) {
							setPointer = source.indexOf("$", setPointer);
						}
						else {
							returnString = returnString + source.substring(charPointer, sourceLength);
							setPointer = sourceLength;
							skipVariable = true;
							break;
						}
					}
					else {
						break;
					}
				}
				if (!skipVariable) {
					// get destination string for current variable and assign appropriate value to it
					variableString = source.substring(charPointer, setPointer+1);
					variableValue = obtainVariableValue(variableString);
					returnString = returnString + variableValue;
					// The advance uses the token's length in source, not the value's length,
					// because charPointer indexes source and never returnString.
					charPointer = charPointer + variableString.length();
				}
			}
			// Cleared here so that an escaped '$' skips only the pass that found it.
			skipVariable = false;
		}
		return returnString;
	}
	catch (Exception err) {
		// The text built before the failure is returned and the rest of the source is left out, so
		// a failure part way through gives a shortened result instead of "".
		Daemon_ErrorHandling.recordError(err);
		return returnString;
	}
}

//-------------------------
private static String obtainVariableValue(String variableString) {
// parses variable string into its name and parameters
// returns the variable string unchanged
	String variableName = "";
	String variableWorking = "";
	// At most ten parameters are stored; any parts after the tenth colon-separated part are never
	// read.
	final int numParms = 10;
	String [] variables = new String[numParms];
	int varPointer = 0;
	String returnString = "";
	int numVariables = 0;
	int variableStringLength;
	int variableWorkingLength;
	try {
		variableStringLength = variableString.length();
		// Both ends must be '$'. A lone "$" passes this test, because its first and last
		// characters are the same one, and then substring(1, 0) throws into the catch, which
		// returns it unchanged.
		if ((variableString.charAt(0) == '$') && (variableString.charAt(variableStringLength-1) == '$')) {
			variableWorking = variableString.substring(1, variableStringLength-1);
			variableWorkingLength = variableWorking.length();
			// Only the first colon separates the name from the parameters; any later colons
			// separate one parameter from the next.
			varPointer = variableWorking.indexOf(":");
			if (varPointer == -1) {
				variableName = variableWorking;
				// Setting varPointer to the end makes the loop store "" as the first parameter and
				// return on its first pass.
				varPointer = variableWorkingLength;
			}
			else {
				// get variable name
				variableName = variableWorking.substring(0, varPointer);
				varPointer++;
			}
			// trim and upper-case the variable name
			variableName = variableName.trim();
			// Trimming and then upper-casing make " name " and "NAME" give the same name.
			variableName = variableName.toUpperCase();
			// now create an array of the variables
			for (int i=0; i<numParms; i++) {
				// The last parameter runs to the end of the string. Example "$ name :a:b$": the
				// name is "NAME", the first pass stores "a" and moves varPointer past the second
				// colon, and the second pass finds no further colon, stores "b" and returns.
				if (variableWorking.indexOf(":", varPointer) == -1) {
					variables[i] = variableWorking.substring(varPointer, variableWorkingLength);
					return variableString;
				}
				else {
					variables[i] = variableWorking.substring(varPointer, variableWorking.indexOf(":", varPointer));
					varPointer = variableWorking.indexOf(":", varPointer) + 1;
				}
			}
			// Reached only after all ten slots are filled while more colons remain.
			return variableString;
		}
		else {
			return variableString;
		}
	}
	catch (Exception err) {
		Daemon_ErrorHandling.recordError(err);
		// Any failure, such as an empty string whose charAt(0) throws, is recorded and the token
		// is returned as it was passed in.
		return variableString;
	}
}

//-------------------------
protected static String getMIMEType(String fileName) {
// maps file suffix to MIME type
// returns the correct MIME type for the passed in file name
	String compareFileName;
	// A null or empty name gives null, not the text/plain fallback used for unknown suffixes, so
	// callers must check for null.
	if (fileName == null) {
		return null;
	}
	if (fileName.length() == 0) {
		return null;
	}
	// Lower-casing makes the match case-insensitive, so "PHOTO.PNG" and "photo.png" both give
	// image/png.
	compareFileName = fileName.toLowerCase();
	// The tests run in order and the first match wins. Each suffix includes its dot, so a shorter
	// one cannot steal a longer one ("x.cc" does not end with ".c"), and only the last extension
	// counts: "a.tar.gz" gives application/x-gzip.
	if (compareFileName.endsWith(".mxx")) {
		return "text/html";
	}
	if (compareFileName.endsWith(".html")) {
		return "text/html";
	}
	if (compareFileName.endsWith(".htm")) {
		return "text/html";
	}
	if (compareFileName.endsWith(".js")) {
		return "text/javascript";
	}
	if (compareFileName.endsWith(".css")) {
		return "text/css";
	}
	if (compareFileName.endsWith(".png")) {
		return "image/png";
	}
	if (compareFileName.endsWith(".jpeg")) {
		return "image/jpeg";
	}
	if (compareFileName.endsWith(".jpg")) {
		return "image/jpeg";
	}
	if (compareFileName.endsWith(".3dm")) {
		return "x-world/x-3dmf";
	}
	if (compareFileName.endsWith(".3dmf")) {
		return "x-world/x-3dmf";
	}
	// A suffix of a single letter still needs its dot, so a name that is just "a", with no dot,
	// falls through to the text/plain fallback.
	if (compareFileName.endsWith(".a")) {
		return "application/octet-stream";
	}
	if (compareFileName.endsWith(".aab")) {
		return "application/x-authorware-bin";
	}
	if (compareFileName.endsWith(".aam")) {
		return "application/x-authorware-map";
	}
	if (compareFileName.endsWith(".aas")) {
		return "application/x-authorware-seg";
	}
	if (compareFileName.endsWith(".abc")) {
		return "text/vnd.abc";
	}
	if (compareFileName.endsWith(".acgi")) {
		return "text/html";
	}
	if (compareFileName.endsWith(".afl")) {
		return "video/animaflex";
	}
	if (compareFileName.endsWith(".ai")) {
		return "application/postscript";
	}
	if (compareFileName.endsWith(".aif")) {
		return "audio/aiff";
	}
	if (compareFileName.endsWith(".aifc")) {
		return "audio/aiff";
	}
	if (compareFileName.endsWith(".aiff")) {
		return "audio/aiff";
	}
	if (compareFileName.endsWith(".aim")) {
		return "application/x-aim";
	}
	if (compareFileName.endsWith(".aip")) {
		return "text/x-audiosoft-intra";
	}
	if (compareFileName.endsWith(".ani")) {
		return "application/x-navi-animation";
	}
	if (compareFileName.endsWith(".aos")) {
		return "application/x-nokia-9000-communicator-add-on-software";
	}
	if (compareFileName.endsWith(".aps")) {
		return "application/mime";
	}
	if (compareFileName.endsWith(".arc")) {
		return "application/octet-stream";
	}
	if (compareFileName.endsWith(".arj")) {
		return "application/octet-stream";
	}
	if (compareFileName.endsWith(".art")) {
		return "image/x-jg";
	}
	if (compareFileName.endsWith(".asf")) {
		return "video/x-ms-asf";
	}
	if (compareFileName.endsWith(".asm")) {
		return "text/x-asm";
	}
	if (compareFileName.endsWith(".asp")) {
		return "text/asp";
	}
	if (compareFileName.endsWith(".asx")) {
		return "video/x-ms-asf";
	}
	if (compareFileName.endsWith(".au")) {
		return "audio/basic";
	}
	if (compareFileName.endsWith(".avi")) {
		return "video/avi";
	}
	if (compareFileName.endsWith(".avs")) {
		return "video/avs-video";
	}
	if (compareFileName.endsWith(".bcpio")) {
		return "application/x-bcpio";
	}
	if (compareFileName.endsWith(".bin")) {
		return "application/octet-stream";
	}
	if (compareFileName.endsWith(".bm")) {
		return "image/bmp";
	}
	if (compareFileName.endsWith(".bmp")) {
		return "image/bmp";
	}
	if (compareFileName.endsWith(".boo")) {
		return "application/book";
	}
	if (compareFileName.endsWith(".book")) {
		return "application/book";
	}
	if (compareFileName.endsWith(".boz")) {
		return "application/x-bzip2";
	}
	if (compareFileName.endsWith(".bsh")) {
		return "application/x-bsh";
	}
	if (compareFileName.endsWith(".bz")) {
		return "application/x-bzip";
	}
	if (compareFileName.endsWith(".bz2")) {
		return "application/x-bzip2";
	}
	// Source-code suffixes such as .c, .cpp and .h give text/plain, the same type that unlisted
	// suffixes get from the fallback.
	if (compareFileName.endsWith(".c")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".c++")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".cat")) {
		return "application/vnd.ms-pki.seccat";
	}
	if (compareFileName.endsWith(".cc")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".ccad")) {
		return "application/clariscad";
	}
	if (compareFileName.endsWith(".cco")) {
		return "application/x-cocoa";
	}
	if (compareFileName.endsWith(".cdf")) {
		return "application/cdf";
	}
	if (compareFileName.endsWith(".cer")) {
		return "application/pkix-cert";
	}
	if (compareFileName.endsWith(".cha")) {
		return "application/x-chat";
	}
	if (compareFileName.endsWith(".chat")) {
		return "application/x-chat";
	}
	if (compareFileName.endsWith(".class")) {
		return "application/java";
	}
	if (compareFileName.endsWith(".com")) {
		return "application/octet-stream";
	}
	if (compareFileName.endsWith(".conf")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".cpio")) {
		return "application/x-cpio";
	}
	if (compareFileName.endsWith(".cpp")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".cpt")) {
		return "application/x-cpt";
	}
	if (compareFileName.endsWith(".crl")) {
		return "application/pkcs-crl";
	}
	if (compareFileName.endsWith(".crt")) {
		return "application/x-x509-ca-cert";
	}
	if (compareFileName.endsWith(".csh")) {
		return "text/x-script.csh";
	}
	if (compareFileName.endsWith(".cxx")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".dcr")) {
		return "application/x-director";
	}
	if (compareFileName.endsWith(".deepv")) {
		return "application/x-deepv";
	}
	if (compareFileName.endsWith(".def")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".der")) {
		return "application/x-x509-ca-cert";
	}
	if (compareFileName.endsWith(".dif")) {
		return "video/x-dv";
	}
	if (compareFileName.endsWith(".dir")) {
		return "application/x-director";
	}
	if (compareFileName.endsWith(".dl")) {
		return "video/dl";
	}
	if (compareFileName.endsWith(".doc")) {
		return "application/msword";
	}
	if (compareFileName.endsWith(".dot")) {
		return "application/msword";
	}
	if (compareFileName.endsWith(".dp")) {
		return "application/commonground";
	}
	if (compareFileName.endsWith(".drw")) {
		return "application/drafting";
	}
	if (compareFileName.endsWith(".dump")) {
		return "application/octet-stream";
	}
	if (compareFileName.endsWith(".dv")) {
		return "video/x-dv";
	}
	if (compareFileName.endsWith(".dvi")) {
		return "application/x-dvi";
	}
	if (compareFileName.endsWith(".dwf")) {
		return "model/vnd.dwf";
	}
	if (compareFileName.endsWith(".dwg")) {
		return "image/vnd.dwg";
	}
	if (compareFileName.endsWith(".dxf")) {
		return "image/vnd.dwg";
	}
	if (compareFileName.endsWith(".dxr")) {
		return "application/x-director";
	}
	if (compareFileName.endsWith(".el")) {
		return "text/x-script.elisp";
	}
	if (compareFileName.endsWith(".elc")) {
		return "application/x-elc";
	}
	if (compareFileName.endsWith(".env")) {
		return "application/x-envoy";
	}
	if (compareFileName.endsWith(".eps")) {
		return "application/postscript";
	}
	if (compareFileName.endsWith(".es")) {
		return "application/x-esrehber";
	}
	if (compareFileName.endsWith(".etx")) {
		return "text/x-setext";
	}
	if (compareFileName.endsWith(".evy")) {
		return "application/envoy";
	}
	if (compareFileName.endsWith(".exe")) {
		return "application/octet-stream";
	}
	if (compareFileName.endsWith(".f")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".f77")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".f90")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".fdf")) {
		return "application/vnd.fdf";
	}
	if (compareFileName.endsWith(".fif")) {
		return "image/fif";
	}
	if (compareFileName.endsWith(".fli")) {
		return "video/fli";
	}
	if (compareFileName.endsWith(".flo")) {
		return "image/florian";
	}
	if (compareFileName.endsWith(".flx")) {
		return "text/vnd.fmi.flexstor";
	}
	if (compareFileName.endsWith(".fmf")) {
		return "video/x-atomic3d-feature";
	}
	if (compareFileName.endsWith(".for")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".fpx")) {
		return "image/vnd.fpx";
	}
	if (compareFileName.endsWith(".frl")) {
		return "application/freeloader";
	}
	if (compareFileName.endsWith(".funk")) {
		return "audio/make";
	}
	if (compareFileName.endsWith(".g")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".g3")) {
		return "image/g3fax";
	}
	if (compareFileName.endsWith(".gif")) {
		return "image/gif";
	}
	if (compareFileName.endsWith(".gl")) {
		return "video/gl";
	}
	if (compareFileName.endsWith(".gsd")) {
		return "audio/x-gsm";
	}
	if (compareFileName.endsWith(".gsm")) {
		return "audio/x-gsm";
	}
	if (compareFileName.endsWith(".gsp")) {
		return "application/x-gsp";
	}
	if (compareFileName.endsWith(".gss")) {
		return "application/x-gss";
	}
	if (compareFileName.endsWith(".gtar")) {
		return "application/x-gtar";
	}
	if (compareFileName.endsWith(".gz")) {
		return "application/x-gzip";
	}
	if (compareFileName.endsWith(".gzip")) {
		return "application/x-gzip";
	}
	if (compareFileName.endsWith(".h")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".hdf")) {
		return "application/x-hdf";
	}
	if (compareFileName.endsWith(".help")) {
		return "application/x-helpfile";
	}
	if (compareFileName.endsWith(".hgl")) {
		return "application/vnd.hp-HPGL";
	}
	if (compareFileName.endsWith(".hh")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".hlb")) {
		return "text/x-script";
	}
	if (compareFileName.endsWith(".hlp")) {
		return "application/hlp";
	}
	if (compareFileName.endsWith(".hpg")) {
		return "application/vnd.hp-HPGL";
	}
	if (compareFileName.endsWith(".hpgl")) {
		return "application/vnd.hp-HPGL";
	}
	if (compareFileName.endsWith(".hqx")) {
		return "application/binhex";
	}
	if (compareFileName.endsWith(".hta")) {
		return "application/hta";
	}
	if (compareFileName.endsWith(".htc")) {
		return "text/x-component";
	}
	if (compareFileName.endsWith(".htmls")) {
		return "text/html";
	}
	if (compareFileName.endsWith(".htt")) {
		return "text/webviewhtml";
	}
	if (compareFileName.endsWith(".htx")) {
		return "text/html";
	}
	if (compareFileName.endsWith(".ice")) {
		return "x-conference/x-cooltalk";
	}
	if (compareFileName.endsWith(".ico")) {
		return "image/x-icon";
	}
	if (compareFileName.endsWith(".idc")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".ief")) {
		return "image/ief";
	}
	if (compareFileName.endsWith(".iefs")) {
		return "image/ief";
	}
	if (compareFileName.endsWith(".iges")) {
		return "application/iges";
	}
	if (compareFileName.endsWith(".igs")) {
		return "application/iges";
	}
	if (compareFileName.endsWith(".ima")) {
		return "application/x-ima";
	}
	if (compareFileName.endsWith(".imap")) {
		return "application/x-httpd-imap";
	}
	if (compareFileName.endsWith(".inf")) {
		return "application/inf";
	}
	if (compareFileName.endsWith(".ins")) {
		return "application/x-internett-signup";
	}
	if (compareFileName.endsWith(".ip")) {
		return "application/x-ip2";
	}
	if (compareFileName.endsWith(".isu")) {
		return "video/x-isvideo";
	}
	if (compareFileName.endsWith(".it")) {
		return "audio/it";
	}
	if (compareFileName.endsWith(".iv")) {
		return "application/x-inventor";
	}
	if (compareFileName.endsWith(".ivr")) {
		return "i-world/i-vrml";
	}
	if (compareFileName.endsWith(".ivy")) {
		return "application/x-livescreen";
	}
	if (compareFileName.endsWith(".jam")) {
		return "audio/x-jam";
	}
	if (compareFileName.endsWith(".jav")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".java")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".jcm")) {
		return "application/x-java-commerce";
	}
	if (compareFileName.endsWith(".jfif")) {
		return "image/jpeg";
	}
	if (compareFileName.endsWith(".jfif-tbnl")) {
		return "image/jpeg";
	}
	if (compareFileName.endsWith(".jpe")) {
		return "image/jpeg";
	}
	if (compareFileName.endsWith(".jps")) {
		return "image/x-jps";
	}
	if (compareFileName.endsWith(".jut")) {
		return "image/jutvision";
	}
	if (compareFileName.endsWith(".kar")) {
		return "audio/midi";
	}
	if (compareFileName.endsWith(".ksh")) {
		return "text/x-script.ksh";
	}
	if (compareFileName.endsWith(".la")) {
		return "audio/nspaudio";
	}
	if (compareFileName.endsWith(".lam")) {
		return "audio/x-liveaudio";
	}
	if (compareFileName.endsWith(".latex")) {
		return "application/x-latex";
	}
	if (compareFileName.endsWith(".lha")) {
		return "application/octet-stream";
	}
	if (compareFileName.endsWith(".lhx")) {
		return "application/octet-stream";
	}
	if (compareFileName.endsWith(".list")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".lma")) {
		return "audio/nspaudio";
	}
	if (compareFileName.endsWith(".log")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".lsp")) {
		return "application/x-lisp";
	}
	if (compareFileName.endsWith(".lst")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".lsx")) {
		return "text/x-la-asf";
	}
	if (compareFileName.endsWith(".ltx")) {
		return "application/x-latex";
	}
	if (compareFileName.endsWith(".lzh")) {
		return "application/octet-stream";
	}
	if (compareFileName.endsWith(".lzx")) {
		return "application/octet-stream";
	}
	if (compareFileName.endsWith(".m")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".m1v")) {
		return "video/mpeg";
	}
	if (compareFileName.endsWith(".m2a")) {
		return "audio/mpeg";
	}
	if (compareFileName.endsWith(".m2v")) {
		return "video/mpeg";
	}
	if (compareFileName.endsWith(".m3u")) {
		return "audio/x-mpequrl";
	}
	if (compareFileName.endsWith(".man")) {
		return "application/x-troff-man";
	}
	if (compareFileName.endsWith(".map")) {
		return "application/x-navimap";
	}
	if (compareFileName.endsWith(".mar")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".mbd")) {
		return "application/mbedlet";
	}
	// The suffix is matched literally, '$' included, since endsWith does not treat any character
	// as special.
	if (compareFileName.endsWith(".mc$")) {
		return "application/x-magic-cap-package-1.0";
	}
	if (compareFileName.endsWith(".mcd")) {
		return "application/mcad";
	}
	if (compareFileName.endsWith(".mcf")) {
		return "image/vasa";
	}
	if (compareFileName.endsWith(".mcp")) {
		return "application/netmc";
	}
	if (compareFileName.endsWith(".me")) {
		return "application/x-troff-me";
	}
	if (compareFileName.endsWith(".mht")) {
		return "message/rfc822";
	}
	if (compareFileName.endsWith(".mhtml")) {
		return "message/rfc822";
	}
	if (compareFileName.endsWith(".mid")) {
		return "audio/midi";
	}
	if (compareFileName.endsWith(".midi")) {
		return "audio/midi";
	}
	if (compareFileName.endsWith(".mif")) {
		return "application/x-frame";
	}
	if (compareFileName.endsWith(".mime")) {
		return "message/rfc822";
	}
	if (compareFileName.endsWith(".mjf")) {
		return "audio/x-vnd.AudioExplosion.MjuiceMediaFile";
	}
	if (compareFileName.endsWith(".mjpg")) {
		return "video/x-motion-jpeg";
	}
	if (compareFileName.endsWith(".mm")) {
		return "application/base64";
	}
	if (compareFileName.endsWith(".mme")) {
		return "application/base64";
	}
	if (compareFileName.endsWith(".mod")) {
		return "audio/mod";
	}
	if (compareFileName.endsWith(".mov")) {
		return "video/quicktime";
	}
	if (compareFileName.endsWith(".movie")) {
		return "video/x-sgi-movie";
	}
	if (compareFileName.endsWith(".mp2")) {
		return "video/mpeg";
	}
	if (compareFileName.endsWith(".mp3")) {
		return "audio/mpeg3";
	}
	if (compareFileName.endsWith(".mp3")) {
		return "video/mpeg";
	}
	if (compareFileName.endsWith(".mpa")) {
		return "video/mpeg";
	}
	if (compareFileName.endsWith(".mpc")) {
		return "application/x-project";
	}
	if (compareFileName.endsWith(".mpe")) {
		return "video/mpeg";
	}
	if (compareFileName.endsWith(".mpeg")) {
		return "video/mpeg";
	}
	if (compareFileName.endsWith(".mpg")) {
		return "video/mpeg";
	}
	if (compareFileName.endsWith(".mpga")) {
		return "audio/mpeg";
	}
	if (compareFileName.endsWith(".mpp")) {
		return "application/vnd.ms-project";
	}
	if (compareFileName.endsWith(".mpt")) {
		return "application/x-project";
	}
	if (compareFileName.endsWith(".mpv")) {
		return "application/x-project";
	}
	if (compareFileName.endsWith(".mpx")) {
		return "application/x-project";
	}
	if (compareFileName.endsWith(".mrc")) {
		return "application/marc";
	}
	if (compareFileName.endsWith(".ms")) {
		return "application/x-troff-ms";
	}
	if (compareFileName.endsWith(".mv")) {
		return "video/x-sgi-movie";
	}
	if (compareFileName.endsWith(".my")) {
		return "audio/make";
	}
	if (compareFileName.endsWith(".mzz")) {
		return "application/x-vnd.AudioExplosion.mzz";
	}
	if (compareFileName.endsWith(".nap")) {
		return "image/naplps";
	}
	if (compareFileName.endsWith(".naplps")) {
		return "image/naplps";
	}
	if (compareFileName.endsWith(".nc")) {
		return "application/x-netcdf";
	}
	if (compareFileName.endsWith(".ncm")) {
		return "application/vnd.nokia.configuration-message";
	}
	if (compareFileName.endsWith(".nif")) {
		return "image/x-niff";
	}
	if (compareFileName.endsWith(".niff")) {
		return "image/x-niff";
	}
	if (compareFileName.endsWith(".nix")) {
		return "application/x-mix-transfer";
	}
	if (compareFileName.endsWith(".nsc")) {
		return "application/x-conference";
	}
	if (compareFileName.endsWith(".nvd")) {
		return "application/x-navidoc";
	}
	if (compareFileName.endsWith(".o")) {
		return "application/octet-stream";
	}
	if (compareFileName.endsWith(".oda")) {
		return "application/oda";
	}
	if (compareFileName.endsWith(".omc")) {
		return "application/x-omc";
	}
	if (compareFileName.endsWith(".omcd")) {
		return "application/x-omcdatamaker";
	}
	if (compareFileName.endsWith(".omcr")) {
		return "application/x-omcregerator";
	}
	if (compareFileName.endsWith(".p")) {
		return "text/x-pascal";
	}
	if (compareFileName.endsWith(".p10")) {
		return "application/pkcs10";
	}
	if (compareFileName.endsWith(".p12")) {
		return "application/pkcs-12";
	}
	if (compareFileName.endsWith(".p7a")) {
		return "application/x-pkcs7-signature";
	}
	if (compareFileName.endsWith(".p7c")) {
		return "application/pkcs7-mime";
	}
	if (compareFileName.endsWith(".p7c")) {
		return "application/x-pkcs7-mime";
	}
	if (compareFileName.endsWith(".p7m")) {
		return "application/pkcs7-mime";
	}
	if (compareFileName.endsWith(".p7r")) {
		return "application/x-pkcs7-certreqresp";
	}
	if (compareFileName.endsWith(".p7s")) {
		return "application/pkcs7-signature";
	}
	if (compareFileName.endsWith(".part")) {
		return "application/pro_eng";
	}
	if (compareFileName.endsWith(".pas")) {
		return "text/pascal";
	}
	if (compareFileName.endsWith(".pbm")) {
		return "image/x-portable-bitmap";
	}
	if (compareFileName.endsWith(".pcl")) {
		return "application/x-pcl";
	}
	if (compareFileName.endsWith(".pct")) {
		return "image/x-pict";
	}
	if (compareFileName.endsWith(".pcx")) {
		return "image/x-pcx";
	}
	if (compareFileName.endsWith(".pdb")) {
		return "chemical/x-pdb";
	}
	if (compareFileName.endsWith(".pdf")) {
		return "application/pdf";
	}
	if (compareFileName.endsWith(".pfunk")) {
		return "audio/make";
	}
	if (compareFileName.endsWith(".pgm")) {
		return "image/x-portable-graymap";
	}
	if (compareFileName.endsWith(".pic")) {
		return "image/pict";
	}
	if (compareFileName.endsWith(".pict")) {
		return "image/pict";
	}
	if (compareFileName.endsWith(".pkg")) {
		return "application/x-newton-compatible-pkg";
	}
	if (compareFileName.endsWith(".pko")) {
		return "application/vnd.ms-pki.pko";
	}
	if (compareFileName.endsWith(".pl")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".plx")) {
		return "application/x-PiXCLscript";
	}
	if (compareFileName.endsWith(".pm")) {
		return "text/x-script.perl-module";
	}
	if (compareFileName.endsWith(".pm4")) {
		return "application/x-pagemaker";
	}
	if (compareFileName.endsWith(".pm5")) {
		return "application/x-pagemaker";
	}
	if (compareFileName.endsWith(".pnm")) {
		return "image/x-portable-anymap";
	}
	if (compareFileName.endsWith(".pot")) {
		return "application/mspowerpoint";
	}
	if (compareFileName.endsWith(".pov")) {
		return "model/x-pov";
	}
	if (compareFileName.endsWith(".ppa")) {
		return "application/vnd.ms-powerpoint";
	}
	if (compareFileName.endsWith(".ppm")) {
		return "image/x-portable-pixmap";
	}
	if (compareFileName.endsWith(".pps")) {
		return "application/mspowerpoint";
	}
	if (compareFileName.endsWith(".ppt")) {
		return "application/mspowerpoint";
	}
	if (compareFileName.endsWith(".ppz")) {
		return "application/mspowerpoint";
	}
	if (compareFileName.endsWith(".pre")) {
		return "application/x-freelance";
	}
	if (compareFileName.endsWith(".prt")) {
		return "application/pro_eng";
	}
	if (compareFileName.endsWith(".ps")) {
		return "application/postscript";
	}
	if (compareFileName.endsWith(".psd")) {
		return "application/octet-stream";
	}
	if (compareFileName.endsWith(".pvu")) {
		return "paleovu/x-pv";
	}
	if (compareFileName.endsWith(".pwz")) {
		return "application/vnd.ms-powerpoint";
	}
	if (compareFileName.endsWith(".py")) {
		return "text/x-script.phyton";
	}
	if (compareFileName.endsWith(".pyc")) {
		return "applicaiton/x-bytecode.python";
	}
	if (compareFileName.endsWith(".qcp")) {
		return "audio/vnd.qcelp";
	}
	if (compareFileName.endsWith(".qd3")) {
		return "x-world/x-3dmf";
	}
	if (compareFileName.endsWith(".qd3d")) {
		return "x-world/x-3dmf";
	}
	if (compareFileName.endsWith(".qif")) {
		return "image/x-quicktime";
	}
	if (compareFileName.endsWith(".qt")) {
		return "video/quicktime";
	}
	if (compareFileName.endsWith(".qtc")) {
		return "video/x-qtc";
	}
	if (compareFileName.endsWith(".qti")) {
		return "image/x-quicktime";
	}
	if (compareFileName.endsWith(".qtif")) {
		return "image/x-quicktime";
	}
	if (compareFileName.endsWith(".ra")) {
		return "audio/x-pn-realaudio";
	}
	if (compareFileName.endsWith(".ram")) {
		return "audio/x-pn-realaudio";
	}
	if (compareFileName.endsWith(".ras")) {
		return "image/cmu-raster";
	}
	if (compareFileName.endsWith(".rast")) {
		return "image/cmu-raster";
	}
	if (compareFileName.endsWith(".rexx")) {
		return "text/x-script.rexx";
	}
	if (compareFileName.endsWith(".rf")) {
		return "image/vnd.rn-realflash";
	}
	if (compareFileName.endsWith(".rgb")) {
		return "image/x-rgb";
	}
	if (compareFileName.endsWith(".rm")) {
		return "audio/x-pn-realaudio";
	}
	if (compareFileName.endsWith(".rmi")) {
		return "audio/mid";
	}
	if (compareFileName.endsWith(".rmm")) {
		return "audio/x-pn-realaudio";
	}
	if (compareFileName.endsWith(".rmp")) {
		return "audio/x-pn-realaudio";
	}
	if (compareFileName.endsWith(".rng")) {
		return "application/ringing-tones";
	}
	if (compareFileName.endsWith(".rnx")) {
		return "application/vnd.rn-realplayer";
	}
	if (compareFileName.endsWith(".roff")) {
		return "application/x-troff";
	}
	if (compareFileName.endsWith(".rp")) {
		return "image/vnd.rn-realpix";
	}
	if (compareFileName.endsWith(".rpm")) {
		return "audio/x-pn-realaudio-plugin";
	}
	if (compareFileName.endsWith(".rt")) {
		return "text/richtext";
	}
	if (compareFileName.endsWith(".rtf")) {
		return "text/richtext";
	}
	if (compareFileName.endsWith(".rtx")) {
		return "text/richtext";
	}
	if (compareFileName.endsWith(".rv")) {
		return "video/vnd.rn-realvideo";
	}
	if (compareFileName.endsWith(".s")) {
		return "text/x-asm";
	}
	if (compareFileName.endsWith(".s3m")) {
		return "audio/s3m";
	}
	if (compareFileName.endsWith(".saveme")) {
		return "application/octet-stream";
	}
	if (compareFileName.endsWith(".sbk")) {
		return "application/x-tbook";
	}
	if (compareFileName.endsWith(".scm")) {
		return "video/x-scm";
	}
	if (compareFileName.endsWith(".sdml")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".sdp")) {
		return "application/sdp";
	}
	if (compareFileName.endsWith(".sdr")) {
		return "application/sounder";
	}
	if (compareFileName.endsWith(".sea")) {
		return "application/sea";
	}
	if (compareFileName.endsWith(".set")) {
		return "application/set";
	}
	if (compareFileName.endsWith(".sgm")) {
		return "text/sgml";
	}
	if (compareFileName.endsWith(".sgml")) {
		return "text/sgml";
	}
	if (compareFileName.endsWith(".sh")) {
		return "text/x-script.sh";
	}
	if (compareFileName.endsWith(".shar")) {
		return "application/x-bsh";
	}
	if (compareFileName.endsWith(".shtml")) {
		return "text/html";
	}
	if (compareFileName.endsWith(".sid")) {
		return "audio/x-psid";
	}
	if (compareFileName.endsWith(".sit")) {
		return "application/x-sit";
	}
	if (compareFileName.endsWith(".skd")) {
		return "application/x-koan";
	}
	if (compareFileName.endsWith(".skm")) {
		return "application/x-koan";
	}
	if (compareFileName.endsWith(".skp")) {
		return "application/x-koan";
	}
	if (compareFileName.endsWith(".skt")) {
		return "application/x-koan";
	}
	if (compareFileName.endsWith(".sl")) {
		return "application/x-seelogo";
	}
	if (compareFileName.endsWith(".smi")) {
		return "application/smil";
	}
	if (compareFileName.endsWith(".smil")) {
		return "application/smil";
	}
	if (compareFileName.endsWith(".snd")) {
		return "audio/basic";
	}
	if (compareFileName.endsWith(".sol")) {
		return "application/solids";
	}
	if (compareFileName.endsWith(".spc")) {
		return "text/x-speech";
	}
	if (compareFileName.endsWith(".spl")) {
		return "application/futuresplash";
	}
	if (compareFileName.endsWith(".spr")) {
		return "application/x-sprite";
	}
	if (compareFileName.endsWith(".sprite")) {
		return "application/x-sprite";
	}
	if (compareFileName.endsWith(".src")) {
		return "application/x-wais-source";
	}
	if (compareFileName.endsWith(".ssi")) {
		return "text/x-server-parsed-html";
	}
	if (compareFileName.endsWith(".ssm")) {
		return "application/streamingmedia";
	}
	if (compareFileName.endsWith(".sst")) {
		return "application/vnd.ms-pki.certstore";
	}
	if (compareFileName.endsWith(".step")) {
		return "application/step";
	}
	if (compareFileName.endsWith(".stl")) {
		return "application/sla";
	}
	if (compareFileName.endsWith(".stp")) {
		return "application/step";
	}
	if (compareFileName.endsWith(".sv4cpio")) {
		return "application/x-sv4cpio";
	}
	if (compareFileName.endsWith(".sv4crc")) {
		return "application/x-sv4crc";
	}
	if (compareFileName.endsWith(".svf")) {
		return "image/x-dwg";
	}
	if (compareFileName.endsWith(".svr")) {
		return "application/x-world";
	}
	if (compareFileName.endsWith(".swf")) {
		return "application/x-shockwave-flash";
	}
	if (compareFileName.endsWith(".t")) {
		return "application/x-troff";
	}
	if (compareFileName.endsWith(".talk")) {
		return "text/x-speech";
	}
	if (compareFileName.endsWith(".tar")) {
		return "application/x-tar";
	}
	if (compareFileName.endsWith(".tbk")) {
		return "application/toolbook";
	}
	if (compareFileName.endsWith(".tcl")) {
		return "text/x-script.tcl";
	}
	if (compareFileName.endsWith(".tcsh")) {
		return "text/x-script.tcsh";
	}
	if (compareFileName.endsWith(".tex")) {
		return "application/x-tex";
	}
	if (compareFileName.endsWith(".texi")) {
		return "application/x-texinfo";
	}
	if (compareFileName.endsWith(".texinfo")) {
		return "application/x-texinfo";
	}
	if (compareFileName.endsWith(".text")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".tgz")) {
		return "application/x-compressed";
	}
	if (compareFileName.endsWith(".tif")) {
		return "image/tiff";
	}
	if (compareFileName.endsWith(".tiff")) {
		return "image/tiff";
	}
	if (compareFileName.endsWith(".tr")) {
		return "application/x-troff";
	}
	if (compareFileName.endsWith(".tsi")) {
		return "audio/tsp-audio";
	}
	if (compareFileName.endsWith(".tsp")) {
		return "audio/tsplayer";
	}
	if (compareFileName.endsWith(".tsv")) {
		return "text/tab-separated-values";
	}
	if (compareFileName.endsWith(".turbot")) {
		return "image/florian";
	}
	if (compareFileName.endsWith(".txt")) {
		return "text/plain";
	}
	if (compareFileName.endsWith(".uil")) {
		return "text/x-uil";
	}
	if (compareFileName.endsWith(".uni")) {
		return "text/uri-list";
	}
	if (compareFileName.endsWith(".unis")) {
		return "text/uri-list";
	}
	if (compareFileName.endsWith(".unv")) {
		return "application/i-deas";
	}
	if (compareFileName.endsWith(".uri")) {
		return "text/uri-list";
	}
	if (compareFileName.endsWith(".uris")) {
		return "text/uri-list";
	}
	if (compareFileName.endsWith(".ustar")) {
		return "application/x-ustar";
	}
	if (compareFileName.endsWith(".uu")) {
		return "text/x-uuencode";
	}
	if (compareFileName.endsWith(".uue")) {
		return "text/x-uuencode";
	}
	if (compareFileName.endsWith(".vcd")) {
		return "application/x-cdlink";
	}
	if (compareFileName.endsWith(".vcs")) {
		return "text/x-vCalendar";
	}
	if (compareFileName.endsWith(".vda")) {
		return "application/vda";
	}
	if (compareFileName.endsWith(".vdo")) {
		return "video/vdo";
	}
	if (compareFileName.endsWith(".vew")) {
		return "application/groupwise";
	}
	if (compareFileName.endsWith(".viv")) {
		return "video/vivo";
	}
	if (compareFileName.endsWith(".vivo")) {
		return "video/vivo";
	}
	if (compareFileName.endsWith(".vmd")) {
		return "application/vocaltec-media-desc";
	}
	if (compareFileName.endsWith(".vmf")) {
		return "application/vocaltec-media-file";
	}
	if (compareFileName.endsWith(".voc")) {
		return "audio/voc";
	}
	if (compareFileName.endsWith(".vos")) {
		return "video/vosaic";
	}
	if (compareFileName.endsWith(".vox")) {
		return "audio/voxware";
	}
	if (compareFileName.endsWith(".vqe")) {
		return "audio/x-twinvq-plugin";
	}
	if (compareFileName.endsWith(".vqf")) {
		return "audio/x-twinvq";
	}
	if (compareFileName.endsWith(".vql")) {
		return "audio/x-twinvq-plugin";
	}
	if (compareFileName.endsWith(".vrml")) {
		return "application/x-vrml";
	}
	if (compareFileName.endsWith(".vrt")) {
		return "x-world/x-vrt";
	}
	if (compareFileName.endsWith(".vsd")) {
		return "application/x-visio";
	}
	if (compareFileName.endsWith(".vst")) {
		return "application/x-visio";
	}
	if (compareFileName.endsWith(".vsw")) {
		return "application/x-visio";
	}
	if (compareFileName.endsWith(".w60")) {
		return "application/wordperfect6.0";
	}
	if (compareFileName.endsWith(".w61")) {
		return "application/wordperfect6.1";
	}
	if (compareFileName.endsWith(".w6w")) {
		return "application/msword";
	}
	if (compareFileName.endsWith(".wav")) {
		return "audio/wav";
	}
	if (compareFileName.endsWith(".wb1")) {
		return "application/x-qpro";
	}
	if (compareFileName.endsWith(".wbmp")) {
		return "image/vnd.wap.wbmp";
	}
	if (compareFileName.endsWith(".web")) {
		return "application/vnd.xara";
	}
	if (compareFileName.endsWith(".wiz")) {
		return "application/msword";
	}
	if (compareFileName.endsWith(".wk1")) {
		return "application/x-123";
	}
	if (compareFileName.endsWith(".wmf")) {
		return "windows/metafile";
	}
	if (compareFileName.endsWith(".wml")) {
		return "text/vnd.wap.wml";
	}
	if (compareFileName.endsWith(".wmlc")) {
		return "application/vnd.wap.wmlc";
	}
	if (compareFileName.endsWith(".wmls")) {
		return "text/vnd.wap.wmlscript";
	}
	if (compareFileName.endsWith(".wmlsc")) {
		return "application/vnd.wap.wmlscriptc";
	}
	if (compareFileName.endsWith(".word")) {
		return "application/msword";
	}
	if (compareFileName.endsWith(".wp")) {
		return "application/wordperfect";
	}
	if (compareFileName.endsWith(".wp5")) {
		return "application/wordperfect";
	}
	if (compareFileName.endsWith(".wp6")) {
		return "application/wordperfect";
	}
	if (compareFileName.endsWith(".wpd")) {
		return "application/wordperfect";
	}
	if (compareFileName.endsWith(".wq1")) {
		return "application/x-lotus";
	}
	if (compareFileName.endsWith(".wri")) {
		return "application/mswrite";
	}
	if (compareFileName.endsWith(".wrl")) {
		return "application/x-world";
	}
	if (compareFileName.endsWith(".wrz")) {
		return "model/vrml";
	}
	if (compareFileName.endsWith(".wsc")) {
		return "text/scriplet";
	}
	if (compareFileName.endsWith(".wsrc")) {
		return "application/x-wais-source";
	}
	if (compareFileName.endsWith(".wtk")) {
		return "application/x-wintalk";
	}
	if (compareFileName.endsWith(".xbm")) {
		return "image/x-xbitmap";
	}
	if (compareFileName.endsWith(".xdr")) {
		return "video/x-amt-demorun";
	}
	if (compareFileName.endsWith(".xgz")) {
		return "xgl/drawing";
	}
	if (compareFileName.endsWith(".xif")) {
		return "image/vnd.xiff";
	}
	if (compareFileName.endsWith(".xl")) {
		return "application/excel";
	}
	if (compareFileName.endsWith(".xla")) {
		return "application/excel";
	}
	if (compareFileName.endsWith(".xlb")) {
		return "application/excel";
	}
	if (compareFileName.endsWith(".xlc")) {
		return "application/excel";
	}
	if (compareFileName.endsWith(".xld")) {
		return "application/excel";
	}
	if (compareFileName.endsWith(".xlk")) {
		return "application/excel";
	}
	if (compareFileName.endsWith(".xll")) {
		return "application/excel";
	}
	if (compareFileName.endsWith(".xlm")) {
		return "application/excel";
	}
	if (compareFileName.endsWith(".xls")) {
		return "application/excel";
	}
	if (compareFileName.endsWith(".xlt")) {
		return "application/excel";
	}
	if (compareFileName.endsWith(".xlv")) {
		return "application/excel";
	}
	if (compareFileName.endsWith(".xlw")) {
		return "application/excel";
	}
	if (compareFileName.endsWith(".xm")) {
		return "audio/xm";
	}
	if (compareFileName.endsWith(".xml")) {
		return "text/xml";
	}
	if (compareFileName.endsWith(".xmz")) {
		return "xgl/movie";
	}
	if (compareFileName.endsWith(".xpix")) {
		return "application/x-vnd.ls-xpix";
	}
	if (compareFileName.endsWith(".xpm")) {
		return "image/xpm";
	}
	// The hyphen is part of the suffix, so only names ending in exactly ".x-png" match here;
	// ".png" was already handled near the top.
	if (compareFileName.endsWith(".x-png")) {
		return "image/png";
	}
	if (compareFileName.endsWith(".xsr")) {
		return "video/x-amt-showrun";
	}
	if (compareFileName.endsWith(".xwd")) {
		return "image/x-xwd";
	}
	if (compareFileName.endsWith(".xyz")) {
		return "chemical/x-pdb";
	}
	if (compareFileName.endsWith(".z")) {
		return "application/x-compressed";
	}
	if (compareFileName.endsWith(".zip")) {
		return "application/zip";
	}
	if (compareFileName.endsWith(".zoo")) {
		return "application/octet-stream";
	}
	// Last suffix tested; a name with no dot or with any unlisted suffix falls through to
	// text/plain below.
	if (compareFileName.endsWith(".zsh")) {
		return "text/x-script.zsh";
	}
	// default the MIME type to text/plain
	return "text/plain";
}

//-------------------------
protected static boolean isBinaryFromFileName(String fileName) {
// determines from the file name whether the file is binary or not
	if (fileName.toLowerCase().endsWith(".html")) {
		// fileName must not be null, since there is no null check and no catch here. Only .png,
		// .jpeg and .jpg report binary; the four text suffixes and every other name, including
		// names getMIMEType maps to images or archives such as .gif or .zip, report false.
		return false;
	}
	if (fileName.toLowerCase().endsWith(".htm")) {
		return false;
	}
	if (fileName.toLowerCase().endsWith(".js")) {
		return false;
	}
	if (fileName.toLowerCase().endsWith(".css")) {
		return false;
	}
	if (fileName.toLowerCase().endsWith(".png")) {
		return true;
	}
	if (fileName.toLowerCase().endsWith(".jpeg")) {
		return true;
	}
	if (fileName.toLowerCase().endsWith(".jpg")) {
		return true;
	}
	return false;
}

//-----------------------
protected static boolean isParsable(String textToParse) {
// returns true if the text contains a variable delimiter
	try {
		// Null and empty text both give false before any search is done.
		if (textToParse == null) {
			return false;
		}
		if (textToParse.length() == 0) {
			return false;
		}
		// checks only to see if variable delimiters exist in the text
		if (textToParse.indexOf("$") != -1) {
			// Any '$' counts, whether escaped or dangling, so true only means parseString may find
			// something, not that a complete $...$ token exists.
			return true;
		}
		else {
			return false;
		}
	}
	catch (Exception err) {
		// Only unexpected runtime errors reach here, and they are reported as "not parsable".
		Daemon_ErrorHandling.recordError(err);
		return false;
	}
}

//-----------------------
protected static String convertBytesToHexString(byte[] byteData){
// returns a string representation of the byte array
	try {
		// Each byte adds exactly two lowercase hex digits, so the result is twice the array's
		// length, and an empty array gives "".
		StringBuffer returnString = new StringBuffer();
		String hex;
		int dataLength = byteData.length;
		for (int i=0; i<dataLength; i++) {
			// Masking with 0xFF widens the signed byte to 0..255, so byte -1 gives "ff" instead of
			// "ffffffff".
			hex = Integer.toHexString(0xFF & byteData[i]);
			// Values below 16 produce a single digit, so a leading "0" is added to keep two digits
			// per byte: byte 10 gives "0a".
			if (hex.length() == 1) {
				returnString.append("0" + hex);
			}
			else {
				returnString.append(hex);
			}
		}
		return returnString.toString();
	}
	catch (Exception err) {
		// A null array throws on reading its length and is reported here, with null as the result.
		Daemon_ErrorHandling.recordError(err);
		return null;
	}
}

//-----------------------
protected static byte[] convertHexStringToBytes(String byteData){
// returns a byte array from a string
	try {
		// Integer division ignores an odd trailing character: "abc" gives the single byte 0xAB,
		// and "" gives an empty array.
		byte[] returnBytes = new byte[byteData.length()/2];
		String hexString;
		int pointer = 0;
		int dataLength = byteData.length()/2;
		for (int i=0; i<dataLength; i++) {
			// pointer always equals 2 * i, so each byte is read from the two characters at that
			// position.
			hexString = byteData.substring(pointer, pointer+2);
			// Integer.decode parses the pair as hex in either case, and byteValue keeps the low
			// eight bits, so "ff" gives 255 and then byte -1, which reverses
			// convertBytesToHexString.
			returnBytes[i] = (Integer.decode("0x" + hexString)).byteValue();
			pointer = pointer + 2;
		}
		return returnBytes;
	}
	catch (Exception err) {
		// A null string, or a pair that is not valid hex such as "zz", is recorded, and null is
		// returned instead of a partly filled array.
		Daemon_ErrorHandling.recordError(err);
		return null;
	}
}
}
// no classes follows the <Daemon_Parser> class
