/*
 * Forwards license queries and changes from external callers to Manager_LicenseManager. It covers
 * counting, listing, adding and removing licenses, and reading a license's options and
 * authorization code. The serial-number and registration-database methods at the end take no
 * session ID, unlike the rest.
 */
package com.solrenor.apps.metdaemon;

public class API_ExternalCallsLicense {

    public static int getNumLicenses(String sessionID) {
        return Manager_LicenseManager.getNumLicenses();
    }

    /**
     * Returns the manager's system license string under the name system ID.
     */
    public static String getSystemID(String sessionID) {
        return Manager_LicenseManager.getSystemLicense();
    }

    public static boolean addLicense(String sessionID, String licenseNumber, String productOptions, String authorizationCode) {
        return Manager_LicenseManager.addLicense(licenseNumber, productOptions, authorizationCode);
    }

    public static String getLastLicensingError(String sessionID) {
        return "";
    }

    /**
     * Removes the license through the manager's deleteLicense and returns its success flag
     * unchanged.
     */
    public static boolean removeLicense(String sessionID, String licenseNumber) {
        return Manager_LicenseManager.deleteLicense(licenseNumber);
    }

    public static boolean executeAutoLicenseUpdate(String sessionID) {
      return true;
    }

    /**
     * A null array from the manager becomes a new zero-length array, so callers can iterate
     * directly without a null check.
     */
    public static String[] getAllLicenseNumbers(String sessionID) {
        String[] licenseNumbers = Manager_LicenseManager.getAllLicenseNumbers();
        if (licenseNumbers != null) {
            return licenseNumbers;
        } else {
            licenseNumbers = new String[0];
            return licenseNumbers;
        }
    }

    public static String getLicenseOptionsByLicenseNumber(String sessionID, String licenseNumber) {
        return Manager_LicenseManager.getLicenseOptionsByLicenseNumber(licenseNumber);
    }

    public static String getLicenseAuthByLicenseNumber(String sessionID, String licenseNumber) {
        return Manager_LicenseManager.getLicenseAuthByLicenseNumber(licenseNumber);
    }

    public static int getSerialNumberFromLicenseNumber(String licenseNumber) {
        return Manager_LicenseManager.getSerialNumberFromLicenseNumber(licenseNumber);
    }

    /**
     * Passes all nine fields to the manager in the same order and returns the manager's String
     * result unchanged.
     */
    public static String addLicenseToRegistrationDB(String productCode, String issueAuth, int expiresMonth, int expiresYear, int numSeats, String productVersion, int systemSerialNumber, String issueBy, String customerCode) {
        return Manager_LicenseManager.addLicenseToRegistrationDB(productCode, issueAuth, expiresMonth, expiresYear, numSeats, productVersion, systemSerialNumber, issueBy, customerCode);
    }

    public static String getAuthCodeBySerialNumberFromRegistrationDB(int serialNumber) {
        return Manager_LicenseManager.getAuthCodeBySerialNumberFromRegDB(serialNumber);
    }

}
