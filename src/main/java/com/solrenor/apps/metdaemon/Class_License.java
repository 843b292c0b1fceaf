/*
 * Parses a fixed-layout license number into product code, serial number, licensing authority, seat
 * count and version, and marks it as a site license when the seat count is zero.
 */
package com.solrenor.apps.metdaemon;

import java.util.Vector;

public class Class_License
{
    public String			authCode;
    public String			licenseNumber;
    public String			productCode;
    public Vector			productOptions;
    public String			serialNumber;
    public String			licensingAuthority;
    public String			licensedVersion;
    public int				licensedMajorVersion;
    public int				licensedMinorVersion;

    public int				totalSeats;
    public int				availableSeats;
    public boolean                           siteLicense         = false;

    // Constructor for the License class
    public Class_License(String			licenseNumber,Vector			productOptions,String			authCode)
    {
        try
        {
            // Only the stored number is upper-cased; the substrings below are cut from the
            // argument as given.
            this.licenseNumber      = licenseNumber.toUpperCase();
            this.productOptions     = productOptions;
            this.authCode           = authCode;
            // The number must be at least 28 characters long, because the version field is
            // characters 25 to 27. A shorter or null value throws, and the catch leaves every
            // field after the failing step unset.
            this.productCode        = licenseNumber.substring(0,3);
            // Seats come from characters 21 to 23 and are parsed before the serial number. So
            // non-numeric seats also leave serial, authority and version null and availableSeats
            // at 0.
            this.totalSeats         = Integer.parseInt(licenseNumber.substring(21,24));
            this.serialNumber       = licenseNumber.substring(4,12);
            this.licensingAuthority = licenseNumber.substring(13,16);
            this.licensedVersion    = licenseNumber.substring(25,28);
            // Major is the single digit at position 25 and minor is the two digits after it, so a
            // version field of 312 gives major 3 and minor 12.
            this.licensedMajorVersion    = Integer.parseInt(String.valueOf(licenseNumber.charAt(25)));
            this.licensedMinorVersion    = Integer.parseInt(licenseNumber.substring(26,28));

            // A seat field of 000 makes a site license, and availableSeats then starts at 0 as
            // well.
            if(this.totalSeats == 0)
            {
                this.siteLicense = true;
            }//endif

            this.availableSeats     = this.totalSeats;
        }//try
        catch (Exception e)
        {
            Daemon_ErrorHandling.recordError(e);
        }//catch
    }//Class_license()


}
