/*
 * Holds one method parameter as a name, a string value and an integer data-type code, plus a
 * vector for array values and a referenced flag.
 */
package com.solrenor.apps.metdaemon;

import java.util.Vector;

class Class_MethodParameter
{
	String              parameterName           = null;
	String              parameterValue          = null;
	int                 parameterDataType       =0 ;
        /**
         * Each instance gets its own empty vector, and isReferenced starts false; the constructor
         * changes neither.
         */
        Vector              array                   = new Vector();
        boolean             isReferenced            = false;

	public Class_MethodParameter(String     paramName,String  paramValue,int     paramDataType)
	{
		this.parameterName      = paramName;
		this.parameterValue     = paramValue;
		this.parameterDataType  = paramDataType;

	}//Class_MethodParameter()
}
