/*
 * Holds shared helpers: clamped and zero-default integer parsing used when reading system
 * parameters, random ID strings drawn from a SecureRandom, word wrapping of long lines, and a name
 * lookup over a list of parameters. The methods log exceptions through Daemon_ErrorHandling and
 * return a fallback value instead of throwing.
 */
package com.solrenor.apps.metdaemon;

import com.solrenor.lib.string.StringUtil;

import java.security.SecureRandom;
import java.util.Random;
import java.util.Vector;

public class Daemon_Common {

	/**
	 * One generator shared by every call to getRandomString.
	 */
	private static Random random = new SecureRandom();

	/**
	 * Parses an integer value and ensures that it's in a correct,
	 * valid range.  If any problem occurs, it will return a default value.
	 *
	 * @param number The string to be interpreted as a number
	 *
	 * @param minimumValue The minimum acceptable value of the parsed integer
	 *
	 * @param maximumValue The maximum acceptable value of the parsed integer
	 */
	protected static int parseIntWithRange(String number, int minimumValue, int maximumValue) {

		try {
			int returnValue = minimumValue;

			// Input that StringUtil.isNumeric rejects yields minimumValue; for example
			// ("abc",10000,10000000) gives 10000, and ("20000000",10000,10000000) passes here and
			// is clamped to 10000000 below.
			if (!StringUtil.isNumeric(number)) {
				return returnValue;
			}
			else {
				// If parseInt still throws, for example on a value beyond int range, the catch
				// also returns minimumValue.
				returnValue = Integer.parseInt(number);
			}

			if (returnValue < minimumValue) {
				return minimumValue;
			}
			else {
				if (returnValue > maximumValue) {
					return maximumValue;
				}
				else {
					return returnValue;
				}
			}
		}
		catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return minimumValue;
		}
	}

	/**
	 * Parses an integer value.  If any problem occurs, it will return zero as
	 * the value.
	 *
	 * @param number The string to be interpreted as a number
	 */
	protected static int parseIntWithZero(String number) {

		try {
			if (!StringUtil.isNumeric(number)) {
				return 0;
			}
			else {
				// If parseInt throws, for example on a value beyond int range, the catch returns 0
				// as well.
				return Integer.parseInt(number);
			}
		}
		catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return 0;
		}
	}

	/**
	 * Generates a random string of characters.  This is used for unique ID generation.
	 *
	 * @param length The number of random alphanumeric bytes to add to the string.
	 */
	protected static String getRandomString(int length) {

		byte[] genString;
		int randomNumber = 0;
		int i = 0;
		String returnString = "";

		try {
			// A negative length makes this allocation throw; the catch logs it and the method
			// returns "".
			genString = new byte[length];

			for (i=0;i < length;i++) {
				// Maps each draw to 0..59, where 0..9 become digits, 10..34 become 'B'..'Z' and
				// 35..59 become 'a'..'y'; a draw of 200 gives 200 % 60 = 20, and 20 + 56 = 76,
				// which is 'L'.
				randomNumber = Math.abs(random.nextInt(256) % 60);
				// Digits '0'-'9'
				if (randomNumber < 10) {
					returnString += (char) (randomNumber+48);
				}
				// Upper case letters 'B'-'Z'
				else if (randomNumber < 35) {
					returnString += (char) (randomNumber+56);
				}
				// Lower case letters 'a'-'y'
				else {
					returnString += (char) (randomNumber+62);
				}
			}

			return returnString;
		}
		catch (Exception err) {
			Daemon_ErrorHandling.recordError(err);
		}
		return returnString;
	}

	/**
	 * Formats a single long line in to multiple lines with a maximum line
	 * width of the indicated total characters.  An optional indent string can be used
	 * to indicate that the created lines are a soft-wrap of a single line.
	 *
	 * @param textToFormat The text that will be formatted
	 *
	 * @param width The desired maximum width in characters per line
	 *
	 * @param leadingText A string to add to the beginning of each line after the first
	 */
	protected static String formatLine(String textToFormat, int width, String leadingText) {

		int i = 0;
		String returnText = "";
		int currentPointer = 0;
		int previousPointer = 0;
		// textToFormat must not be null: its length is read before the try, so a null throws to
		// the caller.
		int textToFormatLength = textToFormat.length();

		try {
			// Longer text is split at the last whitespace at or before each width step, each piece
			// is trimmed and ended with "\r\n", and leadingText goes before every piece after the
			// first; "aaaa bbbb cccc" with width 6 and leadingText "  " gives "aaaa\r\n  bbbb\r\n
			// cccc".
			if (textToFormatLength > width) {
				while (currentPointer < textToFormatLength) {
					if (currentPointer == 0) {
						currentPointer = width;
					}

					// A stretch with no whitespace after the last break is cut at the width.
					boolean noWhitespace = true;
					for (i = currentPointer;i > previousPointer;i--) {
						noWhitespace = noWhitespace && !Character.isWhitespace(textToFormat.charAt(i));
					}

					// Walks back from currentPointer to the nearest whitespace, or stops at once
					// when the stretch had none; the next window then starts width chars after the
					// break, or the loop ends when that would pass the end.
					for (i = currentPointer;i > 0;i--) {
						if (noWhitespace || Character.isWhitespace(textToFormat.charAt(i))) {
							currentPointer = i;
							if (returnText.length() > 0) {
								returnText += leadingText;
							}
							returnText += textToFormat.substring(previousPointer,currentPointer).trim()+"\r\n";
							previousPointer = i;
							if (currentPointer+width < textToFormatLength) {
								currentPointer += width;
								break;
							}
							else {
								currentPointer = textToFormatLength;
								break;
							}
						}
					}
				}

				// The tail after the last break becomes the final line, with no trailing "\r\n".
				if (previousPointer < textToFormatLength) {
					returnText += leadingText+textToFormat.substring(previousPointer,textToFormatLength).trim();
				}

				return returnText;
			}
			else {
				return textToFormat;
			}
		}
		catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	/**
	 * Searches a list of Class_Parameter objects and returns the value of the
	 * first parameter whose name matches, ignoring case.
	 *
	 * @param parameters The Parameters array that contains the parameter listings.
	 *
	 * @param parameterName The parameter to search for.
	 */
	protected static String getParameterValueByParameterName(Vector parameters, String parameterName) {

		try {
			if (parameters == null) {
				return null;
			}
			else if (parameterName == null) {
				return null;
			}
			else if (parameterName.length() == 0) {
				return null;
			}

			int numParameters = parameters.size();
			if (numParameters == 0) {
				return null;
			}

			// The first match wins, with names compared ignoring case; null comes back for null or
			// empty inputs and when nothing matches.
			for (int i=0;i < numParameters;i++) {
				Class_Parameter parameter = (Class_Parameter)parameters.get(i);
				if (parameter.name.equalsIgnoreCase(parameterName)) {
					return parameter.value;
				}
			}

			return null;
		}
		catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
}
