/*
 * Serves one accepted socket connection as a small HTTP endpoint for SOAP calls and WSDL.
 * handleRequest reads the request line and headers, then takes one of two paths. A POST whose type
 * is text/xml goes to processSOAPMessage, which parses the envelope, finds a handler object and
 * method by name, builds the arguments and invokes the method by reflection before wrapping the
 * result. A GET for a .wsdl path goes to getWSDL, which describes the handlers' declared methods.
 * Both paths reply through sendSOAPResponse, and the socket is closed at the end. Port, host name
 * and the debug flag are static, so all instances share them, and every constructor call
 * overwrites them.
 */
package com.solrenor.apps.metdaemon;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

/**
 * Accepts a connection from the server socket and prepares a handler to respond
 * to the request
 *  
 */
public class Protocol_SOAPProcessRequest implements Runnable {

    /**
     * The connection this instance serves; handleRequest reads the whole request from it, writes
     * at most one response and closes it before returning, so an instance handles exactly one
     * request.
     */
    private Socket   request                           = null;

    /**
     * Read only by getWSDL, which casts each element to Class_Handler and uses its handlerName and
     * the runtime class of its handler field; a null or empty Vector makes getWSDL return null.
     */
    private Vector   handlers                          = null;

    /**
     * Static, so one value serves every instance; the static WSDL builders read it when they form
     * service addresses and soapAction values.
     */
    private static int port                            = 0;

    /**
     * Static and set by the constructor; when true, header lines, the converted POST body and
     * every outgoing response are echoed to standard output.
     */
    private static boolean DEBUG_VERBOSE_CONSOLE_REPORTING;

    /**
     * Static like port; it goes into every generated targetNamespace, schema namespace, service
     * address and soapAction.
     */
    private static String hostName;

    /**
     * requestIntent starts at 0, which equals REQUEST_GET, so a request whose lines never start
     * with GET or POST follows the GET branch with an empty objectRequest and gets no reply.
     */
    private static int REQUEST_GET                     = 0;

    private static int REQUEST_POST                    = 1;

    private static String HTTP_PROTOCOL_VERSION        = "HTTP/1.0";

    private static String MIME_INF_CONTENTTYPE         = "Content-Type:";

    private static String MIME_INF_CONTENTLENGTH       = "Content-Length:";

    private static String DIRECTIVE_KEEPALIVE          = "Connection: Keep-Alive";

    private static String DIRECTIVE_CONNECTIONCLOSE    = "Connection: Close";

    private final static String XSD_NAMESPACE          = "http://www.w3.org/2001/XMLSchema";

    private final static String XSI_NAMESPACE          = "http://www.w3.org/2001/XMLSchema-instance";

    private final static String SOAPENV_NAMESPACE      = "http://schemas.xmlsoap.org/soap/envelope/";

    private final static String SOAPENV_ENCODING       = "http://schemas.xmlsoap.org/soap/encoding/";

    private final static String SOAP_ENCODING_NAMESPACE = "http://schemas.xmlsoap.org/soap/encoding/";

    private final static String WSDL_BINDING_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/soap/";

    private final static String WSDL_ENCODING_NAMESPACE = "http://schemas.xmlsoap.org/soap/encoding/";

    private final static String WSDL_NAMESPACE         = "http://schemas.xmlsoap.org/wsdl/";

    private final static String SOAP_TRANSPORT_HTTP    = "http://schemas.xmlsoap.org/soap/http";

    /**
     * Internal type codes that getSOAPDataType(String) derives from xsi:type text and that the two
     * argument-building switches consume; only STRING, INT and ARRAY become argument types there,
     * so parameters with any other code leave null entries.
     */
    private final static int SOAP_DATATYPE_UNKNOWN     = -1;

    private final static int SOAP_DATATYPE_STRING      = 0;

    private final static int SOAP_DATATYPE_BOOLEAN     = 1;

    private final static int SOAP_DATATYPE_DOUBLE      = 2;

    private final static int SOAP_DATATYPE_FLOAT       = 3;

    private final static int SOAP_DATATYPE_INT         = 4;

    private final static int SOAP_DATATYPE_BIGINTEGER  = 5;

    private final static int SOAP_DATATYPE_LONG        = 6;

    private final static int SOAP_DATATYPE_SHORT       = 7;

    private final static int SOAP_DATATYPE_BYTE        = 8;

    private final static int SOAP_DATATYPE_BIGDECIMAL  = 9;

    private final static int SOAP_DATATYPE_QNAME       = 10;

    private final static int SOAP_DATATYPE_DATE        = 11;

    private final static int SOAP_DATATYPE_ARRAY       = 12;

    private final static int SOAP_DATATYPE_HASHMAP     = 13;

    private final static int SOAP_DATATYPE_ELEMENT     = 14;

    private final static int SOAP_DATATYPE_VECTOR     = 15;

    private final static int SOAP_DATATYPE_BYTEARRAY   = 16; // base 64

    // binary data

    // define standard xsd datatypes

    private final static String XSD_DATATYPE_UNKNOWN      = "";

    /**
     * Prefixed type names written into responses and WSDL parts; the xsd prefix they use is bound
     * to XSD_NAMESPACE on every envelope and definitions element this class writes.
     */
    private final static String XSD_DATATYPE_STRING       = "xsd:string";

    private final static String XSD_DATATYPE_BOOLEAN      = "xsd:boolean";

    private final static String XSD_DATATYPE_DOUBLE       = "xsd:double";

    private final static String XSD_DATATYPE_FLOAT        = "xsd:float";

    private final static String XSD_DATATYPE_INT          = "xsd:int";

    private final static String XSD_DATATYPE_BIGINTEGER   = "xsd:integer";

    private final static String XSD_DATATYPE_LONG         = "xsd:long";

    private final static String XSD_DATATYPE_SHORT        = "xsd:short";

    private final static String XSD_DATATYPE_BYTE         = "xsd:byte";

    private final static String XSD_DATATYPE_BIGDECIMAL   = "xsd:decimal";

    private final static String XSD_DATATYPE_QNAME        = "xsd:QName";

    private final static String XSD_DATATYPE_DATE         = "xsd:dateTime";

    // encoded SOAP datatypes

    private final static String SOAPENC_DATATYPE_STRINGARRAY  = "xsd1:ArrayOfString";

    private final static String SOAPENC_DATATYPE_HASHMAP      = "soapenc:Map";

    private final static String SOAPENC_DATATYPE_ELEMENT      = "soapenc:Element";

    private final static String SOAPENC_DATATYPE_VECTOR      = "soapenc:Vector";

    private final static String SOAPENC_DATATYPE_BYTEARRAY      = "soapenc:base64";
    
    /**
     * Handles the client connection.
     * 
     * @param request
     *            the socket request from the client host
     * @param portNumber
     *            the port the socket connected to
     * @param handlers
     *            a Vector of objects that handle requests based on class
     */
    protected Protocol_SOAPProcessRequest(Socket request, int portNumber,
            Vector handlers, String hostName, boolean consoleReporting) {

        this.request = request;
        this.handlers = handlers;
        // These fields are static, so a later connection with a different port, host name or flag
        // changes them for instances that are still running.
        port = portNumber;
        this.hostName = hostName;

        this.DEBUG_VERBOSE_CONSOLE_REPORTING = consoleReporting;
    }


    /**
     * Receives the SOAP client request and processes it accordingly.
     *  
     */
    private void handleRequest() {

        int inputLineLength = 0;

        int requestIntent = 0;

        String objectRequest = "";
        String contentType = "";
        int contentLength = 0;

        // A fixed sample envelope that is processed in place of the POST body only when
        // soapManualTest is true. It shows the shape processSOAPMessage expects: an operation
        // element inside Body, typed parameter elements, and an href parameter that points at a
        // soapenc:Array carrying a matching id.
        String soapString = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
        soapString = soapString + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:tns=\"http://soap-test.example:8080/AllClasses.wsdl\" xmlns:types=\"http://soap-test.example:8080/AllClasses.wsdl/encodedTypes\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">";
        soapString = soapString + "<soap:Body soap:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">";
        soapString = soapString + "<q1:databasegetMultipleColumnDataByTableByColumnByIndex xmlns:q1=\"urn:xmethods-METDaemon\">";
        soapString = soapString + "<parameter0 xsi:type=\"xsd:string\">SESSION_KEY_PLACEHOLDER</parameter0>";
        soapString = soapString + "<parameter1 xsi:type=\"xsd:string\">calibration</parameter1>";
        soapString = soapString + "<parameter2 href=\"#id1\" />";
        soapString = soapString + "<parameter3 xsi:type=\"xsd:string\">0000146000:926326440</parameter3>";
        soapString = soapString + "</q1:databasegetMultipleColumnDataByTableByColumnByIndex>";
        soapString = soapString + "<soapenc:Array id=\"id1\" soapenc:arrayType=\"xsd:string[3]\">";
        soapString = soapString + "\t<Item>c2301</Item>";
        soapString = soapString + "\t<Item>c2303</Item>";
        soapString = soapString + "\t<Item>c2323</Item>";
        soapString = soapString + "</soapenc:Array>";
        soapString = soapString + "</soap:Body>";
        soapString = soapString + "</soap:Envelope>";
    	boolean soapManualTest = false;

        try {
            if (this.request == null) {
                return;
            }

			// The reader decodes with the platform default charset and is reused for the body
			// afterwards, so body characters it buffered while reading headers stay available.
			BufferedReader input = new BufferedReader(
					new InputStreamReader((this.request).getInputStream()));

            // Reads header lines until a blank line or the end of the stream; each recognised line
            // updates requestIntent, objectRequest, contentLength or contentType, and any other
            // header, such as SOAPAction, is ignored.
            for (;;) {

                String inputLine = input.readLine();

                if (inputLine == null) {
                    // the client closed the connection before the end of the headers
                    break;
                } else {
                    inputLineLength = inputLine.length();
                }

                // The blank line ends the header block; the body stays unread on the same reader
                // for the POST branch.
                if (inputLineLength == 0) {
                    break;
                }

                if (DEBUG_VERBOSE_CONSOLE_REPORTING) {
                    System.out.println(inputLine);
                }

                // determine if the protocol is GET or POST

                if (inputLine.toUpperCase().startsWith("GET")) {

                    // For the line GET /Foo.wsdl HTTP/1.0 the first slash is at index 4 and the
                    // next space after it is at 13, so objectRequest becomes Foo.wsdl without the
                    // leading slash.
                    int indexInput = inputLine.indexOf("/");

                    objectRequest = inputLine.substring(indexInput + 1,
                            inputLine.indexOf(" ", indexInput));

                    requestIntent = REQUEST_GET;

                    continue;

                }

                if (inputLine.toUpperCase().startsWith("POST")) {

                    // Only the method is recorded; the POST path is not kept, because SOAP calls
                    // are dispatched by the body, not by the URL.
                    requestIntent = REQUEST_POST;

                    continue;
                }

                if (inputLine.toUpperCase().startsWith("CONTENT-LENGTH")) {

                    // Header names are matched case-insensitively, and the value is everything
                    // after the first colon, trimmed, so Content-Length: 312 gives 312. A
                    // non-numeric value throws NumberFormatException, which the outer catch
                    // records, and the connection is closed without a reply.
                    contentLength = Integer.parseInt(inputLine.substring(inputLine
                            .indexOf(":") + 1, inputLineLength).trim());

                    // A negative length takes the same path through the outer catch, so the body
                    // loop can rely on contentLength being zero or more.
                    if (contentLength < 0) {
                        throw new NumberFormatException(
                                "Invalid Content-Length: " + contentLength);
                    }

                    continue;

                }

                if (inputLine.toUpperCase().startsWith("CONTENT-TYPE")) {

                    // Only the value is kept; the POST branch later tests whether it starts with
                    // text/xml in any case, so text/xml; charset=utf-8 also qualifies.
                    contentType = inputLine.substring(
                            inputLine.indexOf(":") + 1, inputLineLength).trim();

                }

            }

            // POST and GET are handled differently

            if (requestIntent == REQUEST_POST) {

                // Reads the body in chunks of at most 4096 chars, never asking for more chars than
                // bytes still expected, and stops early if the stream ends.
                StringBuffer postBuffer = new StringBuffer();

                char[] readBuffer = new char[4096];

                int remaining = contentLength;

                while (remaining > 0) {
                    int charsRead = input.read(readBuffer, 0,
                            Math.min(readBuffer.length, remaining));
                    if (charsRead < 0) {
                        break;
                    }
                    // remaining is recomputed from the byte length of everything read so far,
                    // re-encoded with the default charset. Example: with Content-Length 6 and the
                    // UTF-8 body héllo, the first read asks for 6 chars and gets 5, re-encoding
                    // gives 6 bytes, and the loop ends with remaining 0.
                    postBuffer.append(readBuffer, 0, charsRead);
                    // Content-Length counts the bytes that the reader has decoded
                    remaining = contentLength - postBuffer.toString().getBytes().length;
                }

                String postVariableString = postBuffer.toString();

                // The body passes through Daemon_Parser.convertHexToString before use, so
                // processSOAPMessage and the debug output both see the converted text rather than
                // the text as received.
                postVariableString = Daemon_Parser
                        .convertHexToString(postVariableString);

                if (DEBUG_VERBOSE_CONSOLE_REPORTING) {
                    System.out.println(postVariableString);
                }

                // Only text/xml bodies are answered; a POST with any other content type gets no
                // reply, and the socket is simply closed in finally.
                if (contentType.toUpperCase().startsWith("TEXT/XML")) {
                    String soapResponse = null;
                    if (soapManualTest == false) {
                    	soapResponse = processSOAPMessage(postVariableString);
                    } else {
                    	soapResponse = processSOAPMessage(soapString);
                    }
                    sendSOAPResponse(soapResponse, this.request);
                    // Closing here and again in finally does no harm, because closing an already
                    // closed Socket has no effect.
                    this.request.close();

                }

            } else if (requestIntent == REQUEST_GET) {

                // check if the get request is for the wsdl

                if (objectRequest.equalsIgnoreCase("AllClasses.wsdl")) {

                    // AllClasses.wsdl in any case requests every handler, so getWSDL gets null.
                    // Any other name ending in .wsdl loses its last five characters, so
                    // Thermo.wsdl asks for handler Thermo. A GET for any other path gets no reply.
                    String wsdl = getWSDL(null);

                    sendSOAPResponse(wsdl, this.request);

                } else if (objectRequest.toUpperCase().endsWith(".WSDL")) {

                    String wsdl = getWSDL(objectRequest.substring(0,
                            objectRequest.length() - 5));

                    sendSOAPResponse(wsdl, this.request);
                }

            }

        } catch (Exception err) {
            // Errors from reading headers or the body, and from the WSDL builders, are recorded
            // through Daemon_ErrorHandling; the client gets no HTTP reply, only the closed
            // connection.
            Daemon_ErrorHandling.recordError(err);
        } finally {
            // Runs on every path, including the early return and exceptions; any failure while
            // closing is ignored.
            try {
                this.request.close();
            } catch (Exception err) {
            }
        }

    }

    /**
     * Sends a standard SOAP formatted response to the client and flushes the
     * output stream
     * 
     * @param response
     * @param output
     */
    protected void sendSOAPResponse(String response, Socket output) {
        try {

            int responseLength = 0;

            // Content-Length counts the body's bytes in the platform default charset, which is
            // also the charset PrintWriter uses over the raw stream, so the header matches what is
            // written. A null response gives length 0.
            if (response != null) {
                responseLength = response.getBytes().length;
            }

            if (DEBUG_VERBOSE_CONSOLE_REPORTING) {
                System.out.println(response);
            }

			// The writer is not closed here, because closing it would also close the socket's
			// stream; handleRequest owns the socket and closes it.
			PrintWriter pwos = new PrintWriter((output).getOutputStream());

            // Each println ends with the platform line separator. The empty println ends the
            // header block, and Connection: Close tells the client that the server ends the
            // connection after this one response.
            pwos.println(HTTP_PROTOCOL_VERSION + " 200 OK");
            pwos.flush();

            pwos.println(MIME_INF_CONTENTTYPE + " " + "text/xml");

            pwos.println(MIME_INF_CONTENTLENGTH + " "
                    + Integer.toString(responseLength));
            pwos.println(DIRECTIVE_CONNECTIONCLOSE);
            pwos.println("");
            pwos.print(response);

            // The final flush sends the body. Write failures fall into the empty catch, so a
            // failed send is not recorded, and the caller still goes on to close the socket.
            pwos.flush();

        } catch (Exception err) {
        }
    }


    /**
     * Instantiates an xml document given a valid xml string
     * 
     * @param xml
     */
    protected Document getXMLDocumentFromString(String xml) {
        try {
            // Null or empty text returns null without creating a parser; processSOAPMessage turns
            // that null into a server fault.
            if (xml == null)
                return null;

            if (xml.length() == 0)
                return null;

            DocumentBuilderFactory documentFactory = DocumentBuilderFactory
                    .newInstance();
            // Namespace awareness is needed because processSOAPMessage relies on getLocalName,
            // getNamespaceURI and getElementsByTagNameNS, which give no useful result on nodes
            // from a parser that is not namespace-aware.
            documentFactory.setNamespaceAware(true);

            // do not resolve external entities or DTDs from client input
            documentFactory.setFeature(
                    "http://xml.org/sax/features/external-general-entities", false);
            documentFactory.setFeature(
                    "http://xml.org/sax/features/external-parameter-entities", false);
            documentFactory.setFeature(
                    "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            documentFactory.setExpandEntityReferences(false);

            DocumentBuilder documentBuilder = documentFactory
                    .newDocumentBuilder();

            // The parser reads from a character stream, so the encoding named in the XML
            // declaration is ignored; the text was already decoded by the socket reader.
            return documentBuilder.parse(new InputSource(
                    new StringReader(xml)));
        } catch (Exception e) {
            // Parse errors and feature settings the parser does not support are recorded and
            // become null, so callers never see the exception itself.
            Daemon_ErrorHandling.recordError(e);
            return null;
        }
    }

    /**
     * Entry point when the instance runs as a Runnable; it delegates to handleRequest and records
     * any Exception that escapes it, so none propagates out of run.
     */
    public void run() {
        try {
            handleRequest();
        } catch (Exception err) {
            Daemon_ErrorHandling.recordError(err);
        }
    }

    /**
     * Processes a SOAP multi-part message from the client request
     *  
     * @param soapMessage
     *            a String object that contains a SOAP message string
     */
    protected String processSOAPMessage(String soapMessage) {
        // Flow: parse the envelope, take the first element inside Body as the operation, collect
        // its descendant elements as parameters, resolve href references against id attributes
        // anywhere in the envelope, then look up the handler and method and invoke it. Any
        // exception in these steps, including casts that fail on unexpected element shapes, ends
        // in the catch below.
        try {
            // check the source parameter

            if (soapMessage == null)
                return getServerFaultResponse(40006);

            if (soapMessage.length() == 0)
                return getServerFaultResponse(40006);

            // Entries are Class_MethodParameter objects in document order; their positions become
            // argument positions, so the reflective signature follows element order, not element
            // names.
            Vector methodParameters = new Vector(); // contains all data type
													// objects
            Class[] methodClassParameters = null; // contains an array of all
													// the class objects
            Object[] methodObjectParameters = null; // contains an array of all
													// the objects

            // construct a document object

            Document soapDocument = getXMLDocumentFromString(soapMessage);
            if (soapDocument == null)
                return getServerFaultResponse(40006);

            // find the root element

            Element rootElement = soapDocument.getDocumentElement();

            String rootElementNamespace = rootElement.getNamespaceURI();

            // Body is matched by local name in any namespace, so any prefix works. Without a Body
            // element, item(0) is null, the next call throws, and the catch returns a server
            // fault.
            NodeList soapBodyNL = rootElement.getElementsByTagNameNS("*",
                    "Body");

            Element soapBody = (Element) soapBodyNL.item(0);

            // extract the method & class request from the body

            NodeList soapRequestNL = soapBody.getElementsByTagName("*");

            // getElementsByTagName("*") lists all descendants in document order, so item(0) is the
            // first element inside Body, the operation element. Later siblings, such as the
            // sample's soapenc:Array, are reached only by resolving references.
            Element soapRequest = (Element) soapRequestNL.item(0);

            String requestNamespace = soapRequest.getNamespaceURI();

            // The local name drops the prefix, so q1:Thermo.read gives Thermo.read.
            String completeMethodRequest = soapRequest.getLocalName();

            if (completeMethodRequest == null)
                return getClientFaultResponse(40007);

            if (completeMethodRequest.length() == 0)
                return getClientFaultResponse(40007);

            String methodRequest;

            String classRequest;

            // Splits at the first dot: Thermo.read gives class Thermo and method read, while a.b.c
            // gives class a and method b.c. With no dot, the whole name is used as both the class
            // and the method name. A trailing dot leaves an empty method name, which the check
            // below rejects.
            if (completeMethodRequest.indexOf(".") > -1) {
                methodRequest = completeMethodRequest.substring(completeMethodRequest
                        .indexOf(".") + 1);
                classRequest = completeMethodRequest.substring(0,
                        completeMethodRequest.indexOf("."));
            } else {
                methodRequest = completeMethodRequest;
                classRequest = completeMethodRequest;
            }

            if (methodRequest.length() == 0)
                return getClientFaultResponse(40007);

            // test to see if any parameters are included

            boolean hasReferences = false;

            // These are all descendants of the operation element, not only its children, which is
            // how item elements nested inside a parameter get seen and appended to that
            // parameter's array.
            NodeList methodParametersNL = soapRequest.getElementsByTagName("*");
            int numParameters = methodParametersNL.getLength();

            if (numParameters > 0) {
                // parameters were found, go through the parameter list and load up
                // the parameter Vector with the MethodParameter Objects
                // note that arrays do not specify a parameter data type

                Class_MethodParameter currentMethod = null;

                // For each element: a text first child makes it a value. No text but an href makes
                // a reference placeholder. Text plus any attribute makes a new typed parameter.
                // Other text elements named item, in any case, extend the last typed parameter's
                // array. For the sample envelope this gives parameter0, parameter1, a reference
                // named id1, and parameter3, in that order.
                for (int i = 0; i < numParameters; i++) {

                    Text parameterText = (Text) methodParametersNL.item(i)
                            .getFirstChild();

                    Element methodParameterElement = (Element) methodParametersNL
                            .item(i);

                    String parameterName = "";
                    String parameterValue = "";
                    int parameterDataType = SOAP_DATATYPE_UNKNOWN;

                    if (parameterText != null) {
                        parameterName = methodParameterElement.getLocalName();
                        parameterValue = parameterText.getData();
                    } else {

                        // this is commonly a reference

                        if (methodParameterElement.getAttribute("href").length() > 0) {

                            // substring(1) drops the leading # of a local reference, so
                            // href="#id1" gives id1, which is later compared with id attributes
                            // ignoring case.
                            parameterName = methodParameterElement.getAttribute(
                                    "href").substring(1);

                            hasReferences = true;

                            Class_MethodParameter refMethodParameter = new Class_MethodParameter(
                                    parameterName, "",
                                    SOAP_DATATYPE_UNKNOWN);
                            // isReferenced marks the entry for the resolution pass below; its type
                            // stays unknown until the referenced element is found.
                            refMethodParameter.isReferenced = true;

                            methodParameters.add(refMethodParameter);

                        }
                    }

                    // The type is read from the attribute whose qualified name is exactly
                    // xsi:type, so a different prefix for the instance namespace gives no type and
                    // the unknown code. An element with text but no attributes falls through to
                    // the item test.
                    if (methodParameterElement.hasAttributes()
                            && parameterText != null) {
                        String parameterTypeString = methodParameterElement
                                .getAttribute("xsi:type");
                        // Example: xsd:string gives SOAP_DATATYPE_STRING, and xsd:int gives
                        // SOAP_DATATYPE_INT.
                        parameterDataType = getSOAPDataType(parameterTypeString);

						currentMethod = new Class_MethodParameter(parameterName,
								parameterValue, parameterDataType);

                        methodParameters.add(currentMethod);

                    } else {

                        // Test if this is an array item

						if (parameterName.equalsIgnoreCase("item")
								&& (currentMethod != null)) {
                            // Items attach to the most recent typed parameter; before any typed
                            // parameter exists, currentMethod is null and the value is dropped.
                            currentMethod.array.add(parameterValue);
                        }

                    }

                }

            }

            // if any of the parameters had a reference type then process the
            // remaining elements and find the referenced node & data

            // note, the assumption here is that arrays on have one reference and
            // no other parameters

            if (hasReferences) {

                // For each reference, scans every element of the envelope in document order and
                // takes the first whose id attribute equals the reference name, ignoring case.
                // Elements without an id never match a non-empty name, and a reference with no
                // match keeps the unknown type.
                NodeList completeEnvelopeNL = rootElement
                        .getElementsByTagName("*");

                int numAllNodes = completeEnvelopeNL.getLength();

                for (int j = 0; j < methodParameters.size(); j++) {

                    Class_MethodParameter methParam = (Class_MethodParameter) methodParameters
                            .get(j);

                    if (methParam.isReferenced) { // this parameter is not a

                        // regular parameter

                        for (int k = 0; k < numAllNodes; k++) {

                            Element nodeElement = (Element) completeEnvelopeNL.item(k);

                            if (nodeElement.getAttribute("id")
                                    .equalsIgnoreCase(
                                            methParam.parameterName)) {

                                // we found the object!, so get the elements

                                String parameterTypeString = nodeElement
                                        .getAttributes().item(1).getNodeValue()
                                        .trim();

                                // The type is read from the attribute at index 1 of the matched
                                // element's attribute map, trimmed. For the sample array, the
                                // value xsd:string[3] becomes SOAP_DATATYPE_ARRAY through the
                                // string[ test in getSOAPDataType.
                                methParam.parameterDataType = getSOAPDataType(parameterTypeString);

                                // DOM defines getNodeValue as null for an Element, so this branch
                                // runs for every matched element, and values always come from its
                                // descendant elements.
                                String parameterValue = nodeElement.getNodeValue();

                                if (parameterValue == null) {
                                    // this is an array

                                    NodeList arrayItems = nodeElement.getElementsByTagName("*");

                                    int numItems = arrayItems.getLength();

                                    if (numItems > 0) {
                                        // found the array items
                                        for (int l = 0; l < numItems; l++) {
                                            // Takes every descendant element's first text child,
                                            // trimmed, in document order and whatever its name;
                                            // the sample's three Item elements give an array of
                                            // three strings.
                                            Element arrayElement = (Element) arrayItems
                                                    .item(l);

                                            Text arrayItemValueText = (Text) arrayItems
                                                    .item(l).getFirstChild();

                                           String arrayItemValue = arrayItemValueText.getData().trim();

                                           methParam.array.add(arrayItemValue);

                                        }
                                    }
                                }

                                // no further processing needed for this parameter
                                break;
                            }

                        }
                    }
                }
            }

            // get the number of parameters

            int numMethodParameters = methodParameters.size();

            // construct the class array & object array

            if (numMethodParameters > 0) {

                // Both arrays are built only when there is at least one parameter; otherwise both
                // stay null and are passed as null to getMethod and to invoke for a call with no
                // arguments. For the sample, the class array is String, String, String[], String.
                methodClassParameters = getClassArrayFromMethodParametersVector(methodParameters);
                methodObjectParameters = getObjectArrayFromMethodParametersVector(methodParameters);

            }

            // execute the method
            
            // get the class

            Object requestClass = Service_SOAPServer.getHandler(classRequest);

            // The handler is looked up with classRequest through Service_SOAPServer.getHandler,
            // and a null result gives the client fault for code 40004. A null from getMethod,
            // given the built class array, gives code 40005. Both checks happen before anything is
            // invoked.
            if (requestClass == null) {

                // class not found

                return getClientFaultResponse(40004);

            }

            // get the method

            Method requestMethod = Service_SOAPServer.getMethod(
                    classRequest, methodRequest, methodClassParameters);

            if (requestMethod == null) {

                // method not found

                return getClientFaultResponse(40005);

            }

            // An exception thrown by the target method arrives wrapped in
            // InvocationTargetException, reaches the catch below and becomes a server fault.
            Object requestResult = executeMethod(requestClass, requestMethod,
                    methodObjectParameters);

            // construct the response

            String returnString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\r\n";

            returnString += "<soapenv:Envelope xmlns:soapenv=\""
                    + SOAPENV_NAMESPACE + "\" ";

            returnString += "xmlns:xsd=\"" + XSD_NAMESPACE + "\" ";

            returnString += "xmlns:xsi=\"" + XSI_NAMESPACE + "\">\r\n";

            returnString += " <soapenv:Body>\r\n";

            // The response echoes the request's full operation name and namespace: for
            // q1:Thermo.read in namespace N it writes ns0:Thermo.read with ns0 bound to N, and
            // getObjectAsSOAPResponse supplies the return element inside it.
            returnString += "  <ns0:" + completeMethodRequest + " ";

			returnString += "xmlns:ns0=\"" + requestNamespace + "\" ";

            returnString += "soapenv:encodingStyle=\"" + SOAPENV_ENCODING
                    + "\">\r\n";

            returnString += getObjectAsSOAPResponse(requestResult);

            returnString += "  </ns0:" + completeMethodRequest + ">\r\n";

            returnString += " </soapenv:Body>\r\n";

            returnString += "</soapenv:Envelope>";

            return returnString;

        } catch (Exception err) {
            // a request that can't be parsed or a method that fails is answered with a fault
            Daemon_ErrorHandling.recordError(err);
            // Unparseable input and failures inside the invoked method reach the client in the
            // same way, as a soap:Server fault with code 40006.
            return getServerFaultResponse(40006);
        }
    }

    /**
     * Returns the SOAP data type as an integer
     *  
     * @param type
     *            represents the text string the SOAP xml envelope contains
     */
    private int getSOAPDataType(String type) {
        try {
            if (type == null)
                return SOAP_DATATYPE_UNKNOWN;

            if (type.length() == 0)
                return SOAP_DATATYPE_UNKNOWN;

            // Types are matched by the suffix of the lowercased text, so any prefix works:
            // xsd:int, s:INT and int all give SOAP_DATATYPE_INT. The order of the tests settles
            // overlaps: xsd1:ArrayOfString ends with string and is classed as a string before the
            // array test, while soapenc:Array reaches the array test.
            String compareType = type.toLowerCase();

            if (compareType.endsWith("string")) {
                return SOAP_DATATYPE_STRING;
            }

            if (compareType.endsWith("boolean")) {
                return SOAP_DATATYPE_BOOLEAN;
            }

            if (compareType.endsWith("double")) {
                return SOAP_DATATYPE_DOUBLE;
            }

            if (compareType.endsWith("float")) {
                return SOAP_DATATYPE_FLOAT;
            }

            // integer does not end with int, so xsd:integer passes this test and reaches the
            // BIGINTEGER check below.
            if (compareType.endsWith("int")) {
                return SOAP_DATATYPE_INT;
            }

            if (compareType.endsWith("integer")) {
                return SOAP_DATATYPE_BIGINTEGER;
            }

            if (compareType.endsWith("long")) {
                return SOAP_DATATYPE_LONG;
            }

            if (compareType.endsWith("short")) {
                return SOAP_DATATYPE_SHORT;
            }

            if (compareType.endsWith("byte")) {
                return SOAP_DATATYPE_BYTE;
            }

            if (compareType.endsWith("decimal")) {
                return SOAP_DATATYPE_BIGDECIMAL;
            }

            // base64Binary, hexBinary and any name ending in base64 all share the byte-array code.
            if (compareType.endsWith("base64binary")) {
                return SOAP_DATATYPE_BYTEARRAY;
            }

            if (compareType.endsWith("hexbinary")) {
                return SOAP_DATATYPE_BYTEARRAY;
            }

            if (compareType.endsWith("qname")) {
                return SOAP_DATATYPE_QNAME;
            }

            if (compareType.endsWith("datetime")) {
                return SOAP_DATATYPE_DATE;
            }

            if (compareType.endsWith("base64")) {
                return SOAP_DATATYPE_BYTEARRAY;
            }

            if (compareType.endsWith("array")) {
                return SOAP_DATATYPE_ARRAY;
            }

            if (compareType.endsWith("map")) {
                return SOAP_DATATYPE_HASHMAP;
            }

            if (compareType.endsWith("element")) {
                return SOAP_DATATYPE_ELEMENT;
            }

            if (compareType.endsWith("vector")) {
                return SOAP_DATATYPE_VECTOR;
            }

            // Array declarations such as xsd:string[3] end with a bracket, so no suffix test
            // matches them; this substring test classes them as SOAP_DATATYPE_ARRAY.
            if (compareType.indexOf("string[") > -1) {

                // special case where programs may identify arrays like as
                // b:ArrayOfx[#]

                return SOAP_DATATYPE_ARRAY;
            }

            // Anything else, including a missing xsi:type, gives the unknown code, which the
            // argument switches leave as a null entry.
            return SOAP_DATATYPE_UNKNOWN;
        } catch (Exception err) {
            return SOAP_DATATYPE_UNKNOWN;
        }
    }

    /**
     * Returns the SOAP data type as a string in accordance with xsd standards
     *  
     * @param sourceClass
     *            represents an object in java in which the Class is to be
     *            converted
     */
    private static String getSOAPDataType(Class sourceClass) {
        try {
            if (sourceClass == null)
                return null;

            // Class.getName gives int, long and boolean for primitives, [Ljava.lang.String; for
            // String[] and [[Ljava.lang.String; for String[][], which is why those literal names
            // are compared. Both array shapes advertise the same ArrayOfString type. Any other
            // class, including void, returns null, which makes getWSDL leave the method out.
            String type = sourceClass.getName();

            if (type.equalsIgnoreCase("java.lang.String"))
                return XSD_DATATYPE_STRING;

            else if (type.equalsIgnoreCase("java.lang.Boolean"))
                return XSD_DATATYPE_BOOLEAN;

            else if (type.equalsIgnoreCase("boolean"))
                return XSD_DATATYPE_BOOLEAN;

            else if (type.equalsIgnoreCase("java.lang.Integer"))
                return XSD_DATATYPE_INT;

            else if (type.equalsIgnoreCase("int"))
                return XSD_DATATYPE_INT;

            else if (type.equalsIgnoreCase("java.lang.Long"))
                return XSD_DATATYPE_LONG;

            else if (type.equalsIgnoreCase("long"))
                return XSD_DATATYPE_LONG;

            else if (type.equalsIgnoreCase("[[Ljava.lang.String;"))
                return SOAPENC_DATATYPE_STRINGARRAY;
            else if (type.equalsIgnoreCase("[Ljava.lang.String;"))
                return SOAPENC_DATATYPE_STRINGARRAY;

            else
                return null; // unsupported SOAP data type
        } catch (Exception err) {
            return null;
        }
    }

    /**
     * Returns the SOAP data type as a string in accordance with xsd standards
     *  
     * @param javaObject
     *            represents an object in java in which the Class is determined
     */
    private static String getSOAPDataType(Object javaObject) {
        try {
            if (javaObject == null)
                return null;

            Class sourceClass = javaObject.getClass();

            // Delegates to the Class overload using the runtime class, so only the object's actual
            // type matters.
            return getSOAPDataType(sourceClass);

        } catch (Exception err) {
            return null;
        }

    }

    /**
     * Gets an object reference and constructs the SOAP response string based on
     * data types and content of an object that is returned as the result of
     * executionMethod
     *  
     * @param javaObject
     */
    private String getObjectAsSOAPResponse(Object javaObject) {
        try {
            if (javaObject == null)
                return null;

            // Builds one return element: an opening tag with xsi:type, plus a namespace
            // declaration for arrays, then the serialised value, then the closing tag. Null input
            // or a runtime type not listed below returns null.
            StringBuffer returnBuffer = new StringBuffer("");

            Class sourceClass = javaObject.getClass();

            String type = sourceClass.getName();

            String namespacePrefix = "xsi";
            String returnStart = "";
            String returnNamespace = "";
            String returnValue = null;
            String returnEnd = "</return>\r\n";

            String returnDataType = null;

            if (type.equalsIgnoreCase("java.lang.String")) {

                returnDataType = XSD_DATATYPE_STRING;

                // Only string content needs escaping here; the text of a Boolean, Integer or Long
                // cannot contain markup.
                returnBuffer.append(escapeXML((String) javaObject));

            } else if (type.equalsIgnoreCase("java.lang.Boolean")) {
                returnDataType = XSD_DATATYPE_BOOLEAN;
                Boolean returnBoolean = (Boolean) javaObject;
                returnBuffer.append(returnBoolean.toString());
            } else if (type.equalsIgnoreCase("java.lang.Integer")) {
                returnDataType = XSD_DATATYPE_INT;
                Integer returnInteger = (Integer) javaObject;
                returnBuffer.append(returnInteger.toString());
            } else if (type.equalsIgnoreCase("java.lang.Long")) {
                returnDataType = XSD_DATATYPE_LONG;
                Long returnLong = (Long) javaObject;
                returnBuffer.append(returnLong.toString());
            } else if (type.equalsIgnoreCase("[Ljava.lang.String;")) {
                String[] returnArray = (String[]) javaObject;
                int numElements = returnArray.length;
                namespacePrefix = "ns1";
                returnNamespace = SOAP_ENCODING_NAMESPACE;
                // The data type carries a second attribute inside the xsi:type value. For a
                // three-element array the opening tag becomes return xsi:type="ns1:ArrayOfString"
                // ns1:arrayType="xsd:string[3]", followed by an xmlns:ns1 declaration for
                // SOAP_ENCODING_NAMESPACE.
                returnDataType = namespacePrefix + ":ArrayOfString" + "\" "
                        + namespacePrefix + ":arrayType=\"xsd:string["
                        + numElements + "]";

                for (int i = 0; i < numElements; i++) {
                    returnBuffer.append("    <item xsi:type=\"xsd:string\">"
                            + escapeXML(returnArray[i]) + "</item>\r\n");
                }
            } else if (type.equalsIgnoreCase("[[Ljava.lang.String;")) {
                String[][] returnArray = (String[][]) javaObject;
                int numRows = returnArray.length;
                // The column count comes from row 0, so every row must be at least that long: a 2
                // by 3 array is declared as xsd:string[2,3] and written as six item elements, row
                // by row. A shorter later row throws, and the method returns null.
                int numColumns = (numRows > 0) ? returnArray[0].length : 0;
                namespacePrefix = "ns1";
                returnNamespace = SOAP_ENCODING_NAMESPACE;
                returnDataType = namespacePrefix + ":ArrayOfString" + "\" "
                        + namespacePrefix + ":arrayType=\"xsd:string["
                        + numRows + "," + numColumns + "]";

                returnValue = "";
                for (int i = 0; i < numRows; i++) {
                    for (int j = 0; j < numColumns; j++) {
                        returnBuffer
                                .append("    <item xsi:type=\"xsd:string\">"
                                        + escapeXML(returnArray[i][j]) + "</item>\r\n");
                    }
                }
            }

            // A runtime type that matched no branch never gets a data type, so this check returns
            // null before any markup is built.
            if (returnDataType == null)
                return null;

            returnStart = "   <return ";
            returnStart = returnStart + "xsi:type=\"" + returnDataType + "\"";

            // check if the return type is an array

            if (returnNamespace.length() > 0) {
                // returnNamespace is set only by the two array branches, so scalar results use the
                // xsi and xsd prefixes already declared on the envelope.
                returnStart = returnStart + " xmlns:" + namespacePrefix
                        + "=\"" + returnNamespace + "\"";
            }

            returnStart += ">";

            return returnStart + returnBuffer.toString() + returnEnd;

        } catch (Exception err) {
            return null;

        }
    }

    // Markup characters in a returned text are sent as entity references
    private static String escapeXML(String text) {
        // The ampersand is replaced first, so the ampersands added by &lt; and &gt; are not
        // escaped again. String.valueOf turns a null array element into the text null, and quotes
        // stay as they are, which suits element content.
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Executes a method on a valid object reference
     * 
     * @param requestClass
     *            an object reference
     * @param method
     *            the method to execute on the object reference
     * @param parameters
     *            the array of parameters the method requires for execution
     *            (null if no parameters)
     */
    protected Object executeMethod(Object requestClass, Method method,
            Object[] parameters) throws Exception {
		// requestClass is the receiver instance, not a Class. Method.invoke accepts a null
		// argument array for a method with no parameters, and int parameters receive the Integer
		// objects built below through unboxing.
		if (method == null)
			return null;

        return method.invoke(requestClass, parameters);
    }

    // Builds a Class array from the vector of MethodParameter information
    private Class[] getClassArrayFromMethodParametersVector(Vector methodParameters) {
        try {
            if (methodParameters == null)
                return null;

            int numParameters = methodParameters.size();

            if (numParameters == 0)
                return null;

            Class[] returnArray = new Class[numParameters];

            for (int i = 0; i < numParameters; i++) {

                Class_MethodParameter methodParameter = (Class_MethodParameter) methodParameters
                        .get(i);

                // Must stay in step with the switch in getObjectArrayFromMethodParametersVector:
                // any code mapped here needs a matching value there. INT maps to primitive
                // int.class, so getMethod finds methods declared with int, and codes without a
                // case leave null at that position.
                switch (methodParameter.parameterDataType) {
                case (SOAP_DATATYPE_STRING):
					returnArray[i] = String.class;
                    break;
                case (SOAP_DATATYPE_INT):
                    returnArray[i] = int.class;
                    break;
                case (SOAP_DATATYPE_ARRAY):
                	returnArray[i] = String[].class;
                    break;
                }

            }

            return returnArray;
        } catch (Exception err) {
            return null;
        }
    }

    // Builds an Object array from the vector of MethodParameter information
    private Object[] getObjectArrayFromMethodParametersVector(Vector methodParameters) {
        try {
            if (methodParameters == null)
                return null;

            int numParameters = methodParameters.size();

            if (numParameters == 0)
                return null;

            Object[] returnArray = new Object[numParameters];

            for (int i = 0; i < numParameters; i++) {

                Class_MethodParameter methodParameter = (Class_MethodParameter) methodParameters
                        .get(i);

                switch (methodParameter.parameterDataType) {
                case (SOAP_DATATYPE_STRING):
                    returnArray[i] = methodParameter.parameterValue;
                    break;
                case (SOAP_DATATYPE_INT):
                    // parseInt rejects surrounding whitespace and values outside int range, such
                    // as 2147483648; the exception is caught, and the whole method returns null.
                    returnArray[i] = new Integer(
                            Integer.parseInt(methodParameter.parameterValue));
                    break;
                case (SOAP_DATATYPE_ARRAY):
                {
                    // toArray with a correctly sized array fills that same array, so newArray gets
                    // the items in the order they were added.
                    String[] newArray = new String[methodParameter.array.size()];
                	methodParameter.array.toArray(newArray);
                    returnArray[i] = newArray;
                    break;
                }
                }

            }

            return returnArray;
        } catch (Exception err) {
            return null;
        }
    }


    /**
     * Constructs a fault code for service requests
     * 
     * @param errorCode
     *            an integer fault code
     * @return a string response
     */
    protected String getClientFaultResponse(int errorCode) {

        // The message text comes from Daemon_ErrorHandling for the given code and is inserted into
        // faultstring as it is.
        String faultString = Daemon_ErrorHandling
                .getErrorMessageByErrorCode(errorCode);

        String returnString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\r\n";

        returnString += "<soap:Envelope xmlns:soap=\"" + SOAPENV_NAMESPACE
                + "\">\r\n";

        returnString += " <soap:Body>\r\n";

        returnString += "  <soap:Fault>\r\n";

        // soap:Client is used when the operation name is empty or the handler or method lookup
        // fails; this builder and getServerFaultResponse differ only in this faultcode.
        returnString += "   <faultcode>soap:Client</faultcode>";

        returnString += "   <faultstring>" + faultString + "</faultstring>\r\n";

        returnString += "   <detail/>\r\n";

        returnString += "  </soap:Fault>\r\n";

        returnString += " </soap:Body>\r\n";

        returnString += "</soap:Envelope>\r\n";

        return returnString;
    }

    /**
     * Constructs a fault code for service requests
     * 
     * @param errorCode
     *            an integer fault code
     * @return a string response
     */
    protected String getServerFaultResponse(int errorCode) {

        String faultString = Daemon_ErrorHandling
                .getErrorMessageByErrorCode(errorCode);

        String returnString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\r\n";

        returnString += "<soap:Envelope xmlns:soap=\"" + SOAPENV_NAMESPACE
                + "\">\r\n";

        returnString += " <soap:Body>\r\n";

        returnString += "  <soap:Fault>\r\n";

        // soap:Server is used for empty or unparseable input and for any exception raised during
        // processing, including exceptions from the invoked method.
        returnString += "   <faultcode>soap:Server</faultcode>";

        returnString += "   <faultstring>" + faultString + "</faultstring>\r\n";

        returnString += "   <detail/>\r\n";

        returnString += "  </soap:Fault>\r\n";

        returnString += " </soap:Body>\r\n";

        returnString += "</soap:Envelope>\r\n";

        return returnString;
    }

    /**
     * Constructs the WSDL based on the handler classes provided
     * 
     * @param className
     *            if not null (or equal to zero characters) attempts to limit
     *            the WSDL that is returned to a specific class name otherwise
     *            it returns a WSDL for all the available class handlers
     */
    protected String getWSDL(String className) throws Exception {
        // Null and an empty name both mean every handler.
        String compareClassName = "";

        if (className != null) {
            compareClassName = className;
        }

        // construct the service name

        String WSDLFilename = "";
        String WSDLServiceName = "METDaemonService";

        // A named class gives a file name of that class plus .wsdl and appends the class name to
        // the service name; otherwise AllClasses.wsdl and the All suffix are used.
        if (compareClassName.length() > 0) {
            WSDLFilename = compareClassName + ".wsdl";
            WSDLServiceName += compareClassName;
        } else {
            WSDLFilename = "AllClasses.wsdl";
            WSDLServiceName += "All";
        }

        String responseStart = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\r\n";
        StringBuffer responseBody = new StringBuffer("");
        String responseEnd = "";

        // construct the definition element
        String wsdlNamespace = "http://" + hostName + ":" + Protocol_SOAPProcessRequest.port + "/"
                + WSDLFilename;

        // The targetNamespace and the tns prefix are built from hostName, the static port and the
        // file name, so host h on port 9000 serving Thermo.wsdl gets h:9000/Thermo.wsdl after the
        // http scheme. The xsd1 namespace uses port 8080 on the same host and must equal the
        // schema targetNamespace set below, so that xsd1:ArrayOfString resolves.
        String definitionsStart = "<definitions name=\"METDaemonWS\" ";
        definitionsStart += "targetNamespace=\"" + wsdlNamespace + "\" ";
        definitionsStart += "xmlns:soap=\"" + WSDL_BINDING_NAMESPACE + "\" ";
        definitionsStart += "xmlns:xsd=\"" + XSD_NAMESPACE + "\" ";
        definitionsStart += "xmlns:SOAP-ENC=\"" + WSDL_ENCODING_NAMESPACE
                + "\" ";
        definitionsStart += "xmlns=\"" + WSDL_NAMESPACE + "\" ";
        definitionsStart += "xmlns:tns=\"" + wsdlNamespace + "\" ";
        definitionsStart += "xmlns:xsd1=\"http://" + hostName + ":8080/schema\" ";
        definitionsStart += ">\r\n";
        String definitionsEnd = "</definitions>";

        // construct the complex data type definitions

        String complexDataTypeDefinitions = "<types>\r\n";

        complexDataTypeDefinitions += " <schema ";

        complexDataTypeDefinitions += "xmlns=\"" + XSD_NAMESPACE + "\" ";

        complexDataTypeDefinitions += "xmlns:soapenc=\"" + SOAP_ENCODING_NAMESPACE
                + "\" ";

        complexDataTypeDefinitions += "targetNamespace=\"http://" + hostName
                + ":8080/schema\" ";

        complexDataTypeDefinitions += "xmlns:wsdl=\"" + WSDL_NAMESPACE + "\"";

        complexDataTypeDefinitions += ">\r\n";

        // ArrayOfString is the only complex type defined, and it is what getSOAPDataType(Class)
        // names for both String[] and String[][].
        complexDataTypeDefinitions += getComplexDefStringArray();

        complexDataTypeDefinitions += " </schema>";

        complexDataTypeDefinitions += "</types>\r\n";

        // construct the service section

        String serviceStart = "<service name=\"" + WSDLServiceName + "\">\r\n";
        StringBuffer servicePorts = new StringBuffer("");
        String serviceEnd = "</service>";

        // go through the handlers & construct the remaining part of the WSDL
        if (handlers == null)
            return null;

        // A null or empty handler list returns null, and sendSOAPResponse then sends a reply with
        // Content-Length 0.
        int numHandlers = handlers.size();

        if (numHandlers == 0)
            return null;

        for (int i = 0; i < numHandlers; i++) {
            Class_Handler handlerObject = (Class_Handler) handlers.get(i);

            // Handler names are compared ignoring case. An empty filter includes every handler,
            // and a name that matches none gives a WSDL with types but no messages, ports or
            // bindings.
            if (handlerObject.handlerName.equalsIgnoreCase(compareClassName)
                    || compareClassName.length() == 0) {

                Class handlerClass = handlerObject.handler.getClass();

                // getDeclaredMethods covers every method the class itself declares, private ones
                // included but inherited ones not, and guarantees no order, so the order of
                // operations in the output may vary.
                Method[] classMethods = handlerClass.getDeclaredMethods();

                // construct the port type element

                String portStart = "<portType name=\""
                        + handlerObject.handlerName + "\">\r\n";
                StringBuffer portOperations = new StringBuffer("");
                String portEnd = "</portType>\r\n";

                // construct the binding section

                String bindingStart = "<binding name=\""
                        + handlerObject.handlerName + "Binding\" type=\"tns:"
                        + handlerObject.handlerName + "\">\r\n";
                bindingStart += "<soap:binding style=\"rpc\" ";
                bindingStart += "transport=\"" + SOAP_TRANSPORT_HTTP
                        + "\"/>\r\n";
                StringBuffer bindingOperations = new StringBuffer("");
                String bindingEnd = "</binding>\r\n";

                // construct the service section

                servicePorts.append(" <port name=\"" + handlerObject.handlerName
                        + "Port\" binding=\"tns:" + handlerObject.handlerName
                        + "Binding\">\r\n");
                // Every port points at the root path on hostName and the static port; POST
                // requests are dispatched by their body, so all handlers share this one address.
                servicePorts.append("  <soap:address location=\"http://"
                        + hostName + ":" + port + "/\"/>\r\n");
                servicePorts.append(" </port>\r\n");
                // go through all the class methods

                int numMethods = classMethods.length;

                for (int j = 0; j < numMethods; j++) {

                    Method classMethod = classMethods[j];

                    String messageRequest = getWSDLMessageRequest(classMethod,
                            handlerObject.handlerName);
                    String messageResponse = getWSDLMessageResponse(
                            classMethod, handlerObject.handlerName);

                    // A method is listed only if every parameter type and its return type can be
                    // mapped. Both messages must be non-null before the port and binding
                    // operations are added, which keeps the four parts in step.
                    if ((messageRequest != null) && (messageResponse != null)) {
                        responseBody.append(messageRequest);
                        responseBody.append(messageResponse);

                        portOperations.append(getWSDLMessageOperation(
                                classMethod, handlerObject.handlerName));
                        bindingOperations.append(getWSDLBindingOperation(
                                classMethod, handlerObject.handlerName,
                                wsdlNamespace));

                    }

                }

                // append the constructed port, binding & service sections

                responseBody.append(portStart);
                responseBody.append(portOperations);
                responseBody.append(portEnd);

                responseBody.append(bindingStart);
                responseBody.append(bindingOperations);
                responseBody.append(bindingEnd);

            }
        }

        // join all the responses

        return (responseStart + definitionsStart + complexDataTypeDefinitions
                + responseBody.toString() + responseEnd + serviceStart
                + servicePorts.toString() + serviceEnd + definitionsEnd);
    }

    /**
     * Constructs the wsdl class request messages
     * 
     * @param method
     */
    private static String getWSDLMessageRequest(Method method,
            String handlerClass) throws Exception {
        if (method == null)
            return null;

        // construct the message element

        String responseStart = "<message name=\"";

        // Message names use the handler name, a dot and the method name, the same name a client
        // sends as the operation element and processSOAPMessage splits at the dot; for example
        // Thermo.readRequest.
        responseStart += handlerClass + "." + method.getName() + "Request\">\r\n";

        Class[] methodParameters = method.getParameterTypes();

        String responseParts = "";

        int numMethodParameters = methodParameters.length;

        if (numMethodParameters > 0) {

            // construct parts

            for (int i = 0; i < numMethodParameters; i++) {
                String responsePart = " <part name=\"";

                Class parameterClass = methodParameters[i];

                // Parts are named parameter0, parameter1 and so on by position, matching the
                // positional order processSOAPMessage uses to build arguments.
                responsePart += "parameter" + i + "\" ";

                String dataType = getSOAPDataType(parameterClass);

                // One parameter type that cannot be mapped drops the whole method from the WSDL.
                if (dataType == null)
                    return null;

                responsePart += "type=\"" + dataType + "\"/>\r\n";

                responseParts += responsePart;
            }

        }

        String responseEnd = "</message>\r\n";

        return responseStart + responseParts + responseEnd;
    }

    /**
     * Constructs the wsdl class response messages
     * 
     * @param method
     */
    private static String getWSDLMessageResponse(Method method,
            String handlerClass) throws Exception {
        if (method == null)
            return null;

        // construct the message element

        String responseStart = "<message name=\"";

        responseStart += handlerClass + "." + method.getName() + "Response\">\r\n";

        Class methodReturn = method.getReturnType();

        String responsePart = " <part name=\"";

        // The single part is named return, matching the return element that
        // getObjectAsSOAPResponse writes.
        responsePart += "return" + "\" ";

        String returnDataType = getSOAPDataType(methodReturn);

        // A void or unmapped return type drops the method from the WSDL.
        if (returnDataType == null)
            return null;

        responsePart += "type=\"" + returnDataType + "\"/>\r\n";

        String responseEnd = "</message>\r\n";

        return responseStart + responsePart + responseEnd;
    }

    /**
     * Constructs the wsdl operation message
     * 
     * @param method
     */
    private static String getWSDLMessageOperation(Method method,
            String handlerClass) throws Exception {
        if (method == null)
            return null;

        String responseStart = " <operation name=\"";

        String methodName = handlerClass + "." + method.getName();

        responseStart += methodName + "\">\r\n";

        // Input and output refer, through tns, to the messages built by getWSDLMessageRequest and
        // getWSDLMessageResponse, so these names must stay identical to those message names.
        String responseInput = "  <input message=\"tns:" + methodName
                + "Request\" name=\"" + methodName + "\"/>\r\n";

        String responseOutput = "  <output message=\"tns:" + methodName
                + "Response\" name=\"" + methodName + "Response\"/>\r\n";

        String responseEnd = "  </operation>\r\n";

        return responseStart + responseInput + responseOutput + responseEnd;

    }

    /**
     * Constructs the wsdl operation binding
     * 
     * @param method
     */
    private static String getWSDLBindingOperation(Method method,
            String handlerClass, String wsdlNamespace) throws Exception {
        if (method == null)
            return null;

        String responseStart = " <operation name=\"";

        String methodName = handlerClass + "." + method.getName();

        responseStart += methodName + "\">\r\n";

        String bindingStart = "<soap:operation style=\"rpc\" ";

        // Every operation gets the same soapAction, the server's root address; handleRequest does
        // not read a SOAPAction header, so the value is not checked.
        bindingStart += "soapAction=\"http://" + hostName + ":" + port
                + "/\"/>\r\n";

        String responseInput = "   <input name=\"" + methodName + "\">\r\n";

        // Declares an encoded rpc body with a fixed namespace, the same one the sample request
        // uses on its operation element; processSOAPMessage echoes whatever namespace the request
        // actually carries.
        responseInput += "    <soap:body use=\"encoded\" namespace=\""
                + "urn:xmethods-METDaemon" + "\" encodingStyle=\""
                + SOAP_ENCODING_NAMESPACE + "\"/>\r\n";

        responseInput += "   </input>\r\n";

        String responseOutput = "   <output name=\"" + methodName
                + "Response\">\r\n";

        responseOutput += "    <soap:body use=\"encoded\" namespace=\""
                + "urn:xmethods-METDaemon" + "\" encodingStyle=\""
                + SOAP_ENCODING_NAMESPACE + "\"/>\r\n";

        responseOutput += "   </output>\r\n";

        String responseEnd = "  </operation>\r\n";

        return responseStart + bindingStart + responseInput + responseOutput
                + responseEnd;

    }

    /**
     * Returns back an array based complex type
     */
    private static String getComplexDefStringArray() {
        // Restricts SOAP-ENC:Array to string items. The SOAP-ENC and wsdl prefixes used here are
        // declared on the definitions and schema elements that getWSDL writes, so this fragment is
        // only valid inside that output.
        String returnString = "<complexType name=\"ArrayOfString\">\r\n";
        returnString += " <complexContent>\r\n";
        returnString += "  <restriction base=\"SOAP-ENC:Array\">\r\n";
        returnString += "   <attribute ref=\"SOAP-ENC:arrayType\" wsdl:arrayType=\"xsd:string[]\"/>\r\n";
        returnString += "  </restriction>\r\n";
        returnString += " </complexContent>\r\n";
        returnString += "</complexType>\r\n";
        return returnString;
    }

}
