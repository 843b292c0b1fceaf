/*
 * Holds the full license texts of three bundled components as string literals, each returned by
 * its own private static method that joins the text's lines together. Every line ends in a CRLF
 * pair, and the blank source lines between groups add nothing, so paragraphs in the returned
 * strings follow one another with no empty line between them. The methods keep no state and do not
 * call each other, so they can be called in any order.
 */
package com.solrenor.apps.metdaemon;

/**
 * Declares no fields and only static methods, so nothing here needs an instance.
 */
public  class Storage_LicenseAgreements {

    private static String getPostgreSQLLicense() {
        // Every operand is a string literal, so the Java language treats the whole concatenation
        // as one constant expression and no joining work happens when the method runs.
        String outString;
        // The last literal has no trailing CRLF, so a caller placing another text after this one
        // must add its own line break.
        outString     =
              "PostgreSQL Database Management System\r\n"
            + "(formerly known as Postgres, then as Postgres95)\r\n"
            + "Portions Copyright (c) 1994, The Regents of the University of California\r\n"
            + "Permission to use, copy, modify, and distribute this software and its documentation\r\n"
            + "for any purpose, without fee, and without a written agreement is hereby granted,\r\n"
            + "provided that the above copyright notice and this paragraph and the following two\r\n"
            + "paragraphs appear in all copies.\r\n"

            + "IN NO EVENT SHALL THE UNIVERSITY OF CALIFORNIA BE LIABLE TO ANY PARTY FOR DIRECT,\r\n"
            + "INDIRECT, SPECIAL, INCIDENTAL, OR CONSEQUENTIAL DAMAGES, INCLUDING LOST PROFITS,\r\n"
            + "ARISING OUT OF THE USE OF THIS SOFTWARE AND ITS DOCUMENTATION, EVEN IF THE UNIVERSITY\r\n"
            + "OF CALIFORNIA HAS BEEN ADVISED OF THE POSSIBILITY OF SUCH DAMAGE.\r\n"

            + "THE UNIVERSITY OF CALIFORNIA SPECIFICALLY DISCLAIMS ANY WARRANTIES, INCLUDING, BUT NOT\r\n"
            + "LIMITED TO, THE IMPLIED WARRANTIES OF MERCHANTABILITY AND FITNESS FOR A PARTICULAR\r\n"
            + "PURPOSE. THE SOFTWARE PROVIDED HEREUNDER IS ON AN AS IS BASIS, AND THE UNIVERSITY OF\r\n"
            + "CALIFORNIA HAS NO OBLIGATIONS TO PROVIDE MAINTENANCE, SUPPORT, UPDATES, ENHANCEMENTS,\r\n"
            + "OR MODIFICATIONS.";
        return outString;
    } // private static String getPostgreSQLLicense()

    private static String getXMLRPCLicense() {
        String outString;
        // As with the database text, the final line carries no CRLF, while the Apache text below
        // ends with one.
        outString     =
            "Copyright (c) 1999, Sam Porter (sam@porter.example).\r\n"
          + "All rights reserved.\r\n"

          + "Redistribution and use in source and binary forms,\r\n"
          + "with or without modification, are permitted provided\r\n"
          + "that the following conditions are met:\r\n"

          + "Redistributions of source code must retain the above\r\n"
          + "copyright notice, this list of conditions and the\r\n"
          + "following disclaimer.\r\n"

          + "Redistributions in binary form must reproduce the\r\n"
          + "above copyright notice, this list of conditions and\r\n"
          + "the following disclaimer in the documentation and/or\r\n"
          + "other materials provided with the distribution.\r\n"

          + "All advertising materials mentioning features or use\r\n"
          + "of this software must display the following acknowledgement:\r\n"
          + "This product includes software developed by Sam Porter.\r\n"
          + "The name of Sam Porter may not be used to endorse or promote\r\n"
          + "products derived from this software without specific prior\r\n"
          + "written permission.\r\n"

          + "THIS SOFTWARE IS PROVIDED BY SAM PORTER ``AS IS'' AND ANY\r\n"
          + "EXPRESS OR IMPLIED WARRANTIES, INCLUDING, BUT NOT LIMITED TO,\r\n"
          + "THE IMPLIED WARRANTIES OF MERCHANTABILITY AND FITNESS FOR A\r\n"
          + "PARTICULAR PURPOSE ARE DISCLAIMED. IN NO EVENT SHALL SAM PORTER\r\n"
          + "BE LIABLE FOR ANY DIRECT, INDIRECT, INCIDENTAL, SPECIAL,\r\n"
          + "EXEMPLARY, OR CONSEQUENTIAL DAMAGES (INCLUDING, BUT NOT LIMITED\r\n"
          + "TO, PROCUREMENT OF SUBSTITUTE GOODS OR SERVICES; LOSS OF USE,\r\n"
          + "DATA, OR PROFITS; OR BUSINESS INTERRUPTION) HOWEVER CAUSED AND\r\n"
          + "ON ANY THEORY OF LIABILITY, WHETHER IN CONTRACT, STRICT\r\n"
          + "LIABILITY, OR TORT (INCLUDING NEGLIGENCE OR OTHERWISE) ARISING\r\n"
          + "IN ANY WAY OUT OF THE USE OF THIS SOFTWARE, EVEN IF ADVISED\r\n"
          + "OF THE POSSIBILITY OF SUCH DAMAGE";
        return outString;
    } // private static String getXMLRPCLicense()

    /**
     * Returns the Apache license text with its five numbered conditions, the disclaimer, a
     * separator row of equals signs and a closing note on contributions.
     */
    private static String getApacheLicense() {
        String outString;
       // Unlike the other two texts, this one ends with CRLF, so every line is terminated and the
       // string can be followed by more text without adding a break. Quoted names in the
       // conditions are marked with hyphens, so these literals need no escaped quotation marks.
       outString      =
            "The Apache Software License, Version 1.1\r\n"

          + "Copyright (c) 2001 The Apache Software Foundation.  All rights\r\n"
          + "reserved.\r\n"

          + "Redistribution and use in source and binary forms, with or without\r\n"
          + "modification, are permitted provided that the following conditions\r\n"
          + "are met:\r\n"

          + "1. Redistributions of source code must retain the above copyright\r\n"
          + "notice, this list of conditions and the following disclaimer.\r\n"

          + "2. Redistributions in binary form must reproduce the above copyright\r\n"
          + "notice, this list of conditions and the following disclaimer in\r\n"
          + "the documentation and/or other materials provided with the\r\n"
          + "distribution.\r\n"

          + "3. The end-user documentation included with the redistribution,\r\n"
          + "if any, must include the following acknowledgment:\r\n"
          + "-This product includes software developed by the\r\n"
          + "Apache Software Foundation (http://www.apache.org/).-\r\n"
          + "Alternately, this acknowledgment may appear in the software itself,\r\n"
          + "if and wherever such third-party acknowledgments normally appear.\r\n"

          + "4. The names -XML-RPC- and -Apache Software Foundation- must\r\n"
          + "not be used to endorse or promote products derived from this\r\n"
          + "software without prior written permission. For written\r\n"
          + "permission, please contact apache@apache.org.\r\n"

          + "5. Products derived from this software may not be called -Apache-,\r\n"
          + "nor may -Apache- appear in their name, without prior written\r\n"
          + "permission of the Apache Software Foundation.\r\n"

          + "THIS SOFTWARE IS PROVIDED ``AS IS'' AND ANY EXPRESSED OR IMPLIED\r\n"
          + "WARRANTIES, INCLUDING, BUT NOT LIMITED TO, THE IMPLIED WARRANTIES\r\n"
          + "OF MERCHANTABILITY AND FITNESS FOR A PARTICULAR PURPOSE ARE\r\n"
          + "DISCLAIMED.  IN NO EVENT SHALL THE APACHE SOFTWARE FOUNDATION OR\r\n"
          + "ITS CONTRIBUTORS BE LIABLE FOR ANY DIRECT, INDIRECT, INCIDENTAL,\r\n"
          + "SPECIAL, EXEMPLARY, OR CONSEQUENTIAL DAMAGES (INCLUDING, BUT NOT\r\n"
          + "LIMITED TO, PROCUREMENT OF SUBSTITUTE GOODS OR SERVICES; LOSS OF\r\n"
          + "USE, DATA, OR PROFITS; OR BUSINESS INTERRUPTION) HOWEVER CAUSED AND\r\n"
          + "ON ANY THEORY OF LIABILITY, WHETHER IN CONTRACT, STRICT LIABILITY,\r\n"
          + "OR TORT (INCLUDING NEGLIGENCE OR OTHERWISE) ARISING IN ANY WAY OUT\r\n"
          + "OF THE USE OF THIS SOFTWARE, EVEN IF ADVISED OF THE POSSIBILITY OF\r\n"
          + "SUCH DAMAGE.\r\n"

          + "====================================================================\r\n"

          + "This software consists of voluntary contributions made by many\r\n"
          + "individuals on behalf of the Apache Software Foundation.  For more\r\n"
          + "information on the Apache Software Foundation, please see\r\n"
          + "<http://www.apache.org/>.\r\n";
        return outString;
    } // private static String getApacheLicense()
}
