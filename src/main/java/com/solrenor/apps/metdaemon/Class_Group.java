/*
 * Describes a user group by its ID, with vectors of privileges and users that start empty. Name,
 * description and notes stay null until set.
 */
package com.solrenor.apps.metdaemon;

import java.util.Vector;

class Class_Group
{
    public int			  groupID;
    public String				  groupName;
    public String                     groupDescription;
    public String                     groupNotes;
    public Vector               privileges;
    public Vector               users;

    // Constructor for the Group class
    public Class_Group(int groupID)
    {
        this.users = new Vector();
        this.privileges = new Vector();
        this.groupID = groupID;
    }
}
