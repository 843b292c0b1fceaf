package com.solrenor.apps.metdaemon;

import java.util.Vector;

/**
 * This is the data class for a "user" object
 */

class Class_User {

    public int userID;
    public String userName;
    public String firstName;
    public String lastName;
    public String email;
    public String passWord;
    //Vector of Privileges
    public Vector privileges = new Vector();


    /**
     * Only userID is set here. The other fields stay null, and privileges starts as an empty
     * Vector.
     */
    public Class_User(int userID) {
        super();
        this.userID = userID;
    }

}
