/*
 * Interprets strings as integers or yes/no flags and converts between string Vectors and arrays;
 * the methods share no state, and null or empty input gives false or null instead of an exception.
 */
package com.solrenor.lib.string;

import java.util.Vector;

public class StringUtil {

    public static boolean isNumeric(String number)
            throws Exception {
        boolean returnValue = false;
        int length;

        if (number == null) {
            return returnValue;
        }

        length = number.length();

        if (length == 0) {
            return returnValue;
        }

        try {
            // The parsed value is discarded, so "12" gives true while "1.5", " 7" or "3000000000"
            // (beyond int range) leave false.
            Integer.parseInt(number);
            returnValue = true;
        } catch (NumberFormatException nfe) {
        }

        return returnValue;

    }

    public static boolean getTrueFalse(String value)
            throws Exception {
        boolean returnValue = false;
        int length;
        int testValue;

        if (value == null) {
            return returnValue;
        }

        length = value.length();

        if (length == 0) {
            return returnValue;
        }

        // Matching ignores case, so "yes" and "On" are true before any numeric check.
        if (value.equalsIgnoreCase("TRUE") || value.equalsIgnoreCase("YES") || value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("ON")) {
            returnValue = true;
            return returnValue;
        }

        if (value.equalsIgnoreCase("FALSE") || value.equalsIgnoreCase("NO") || value.equalsIgnoreCase("N") || value.equalsIgnoreCase("OFF")) {
            return returnValue;
        }

        // Any other value is true only if it parses as a positive integer
        try {
            // For example "5" yields true, while "0", "-3" and "maybe" yield false.
            testValue = Integer.parseInt(value);
            if (testValue > 0) {
                returnValue = true;
            }
        } catch (NumberFormatException nfe) {
            return returnValue;
        }

        return returnValue;

    }

    public static String[] convertStringVectorToStringArray(Vector sourceVector) {
        String[] returnArray;
        int numElements;

        if (sourceVector == null) {
            return null;
        }
        numElements = sourceVector.size();
        // An empty Vector gives null, not a zero-length array.
        if (numElements == 0) {
            return null;
        }

        returnArray = new String[numElements];
        for (int i = 0; i < numElements; i++) {
            // A non-String element throws ClassCastException; null elements copy as null.
            returnArray[i] = (String) sourceVector.get(i);
        }

        return returnArray;
    }

    public static Vector convertStringArrayToStringVector(String[] sourceArray) {
        Vector returnVector;
        int numElements;

        if (sourceArray == null) {
            return null;
        }

        numElements = sourceArray.length;

        // As in the reverse conversion, an empty array gives null rather than an empty Vector.
        if (numElements == 0) {
            return null;
        }

        returnVector = new Vector();

        for (int i = 0; i < numElements; i++) {
            // Array order is kept, so index i matches in both.
            returnVector.add(sourceArray[i]);
        }

        return returnVector;
    }
}
