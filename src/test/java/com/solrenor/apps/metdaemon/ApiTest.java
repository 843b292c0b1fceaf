/*
 * Starts a daemon with the plain SOAP server on 18080 and calls its API two ways: through
 * TestDaemon's XML-RPC helpers and through raw HTTP posts built here. The tests cover the error
 * log, SOAP parameter types, faults, escaping, Content-Length, connections closed early, non-ASCII
 * text on the admin port, empty arrays and the WSDL. soap and post write each request by hand, so
 * the exact bytes of the answer can be checked.
 */
package com.solrenor.apps.metdaemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.net.Socket;

import org.apache.xmlrpc.XmlRpcException;
import org.junit.BeforeClass;
import org.junit.Test;

public class ApiTest
{
	private static final int SOAP = 18080;

	@BeforeClass
	public static void start() throws Exception
	{
		new TestDaemon("UNENCRYPTED_SOAP_requests_active", "true", "UNENCRYPTED_SOAP_request_port", "" + SOAP).start();
	}

	@Test
	public void recordedErrorIsListedReadAndRemoved() throws Exception
	{
		String session = TestDaemon.adminSession();
		// an unknown session makes the call fail, and the failure is recorded
		TestDaemon.call("session.getLanguageIDBySessionID", "no such session");
		Object[] errors = ((java.util.Vector) TestDaemon.call("error.getErrorList", session)).toArray();
		// The newest error is last. Each entry is a vector holding the ID as a string first and
		// the message second.
		java.util.Vector last = (java.util.Vector) errors[errors.length - 1];
		int id = Integer.parseInt((String) last.get(0));
		// The message fetched by ID only serves as the assertion text; the check is on the listed
		// message.
		assertTrue((String) TestDaemon.call("error.getErrorMessageByErrorID", session, id), ((String) last.get(1)).contains("languageID"));
		assertTrue(((String) TestDaemon.call("error.getStackTraceByErrorID", session, id)).contains("Daemon_SessionManager"));
		int count = (Integer) TestDaemon.call("error.getNumErrors", session);
		assertTrue((Boolean) TestDaemon.call("error.removeErrorFromErrorLog", session, id));
		assertEquals(count - 1, TestDaemon.call("error.getNumErrors", session));
	}

	@Test
	public void unknownMethodIsAFault() throws Exception
	{
		// call returns the fault as its result instead of throwing it.
		assertTrue(TestDaemon.call("daemon.noSuchMethod") instanceof XmlRpcException);
	}

	@Test
	public void soapCallsTakeStringAndIntParameters() throws Exception
	{
		String session = TestDaemon.adminSession();
		// Each value carries its xsi:type, string or int, and the accented lab name must come back
		// unchanged through XML-RPC.
		assertTrue(soap("daemon.setLabName", "<s xsi:type=\"xsd:string\">" + session + "</s><n xsi:type=\"xsd:string\">Café Müller</n>")
				.contains(">true</return>"));
		assertEquals("Café Müller", TestDaemon.call("daemon.getLabName", session));
		assertTrue(soap("error.getErrorMessageByErrorCode", "<s xsi:type=\"xsd:string\">" + session + "</s><c xsi:type=\"xsd:int\">40004</c>")
				.contains(">The requested class was not found</return>"));
		String fault = soap("daemon.noSuchMethod", "");
		assertTrue(fault, fault.contains("<faultstring>The requested method was not found</faultstring>"));
	}

	@Test
	public void soapAnswerIsAWellFormedEnvelopeOfItsContentLength() throws Exception
	{
		String session = TestDaemon.adminSession();
		TestDaemon.call("daemon.setLabName", session, "Café <Müller> & Co");
		String answer = soap("daemon.getLabName", "<s xsi:type=\"xsd:string\">" + session + "</s>");
		int length = Integer.parseInt(answer.replaceAll("(?s).*Content-Length: (\\d+).*", "$1"));
		// é and ü take two UTF-8 bytes each, so the byte count differs from the character count; a
		// length taken from characters fails here.
		byte[] body = answer.split("\r?\n\r?\n", 2)[1].getBytes("UTF-8");
		assertEquals(length, body.length);
		javax.xml.parsers.DocumentBuilderFactory parser = javax.xml.parsers.DocumentBuilderFactory.newInstance();
		// Parsing the body as XML proves that <, > and & were escaped, and the text content must
		// be the name as set.
		String name = parser.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(body)).getElementsByTagName("return").item(0).getTextContent();
		assertEquals("Café <Müller> & Co", name);
	}

	@Test
	public void soapRequestThatFailsIsAnsweredWithAFault() throws Exception
	{
		String fault = post(SOAP, "x", "<?xml version=\"1.0\"?><notAnEnvelope/>");
		assertTrue(fault, fault.contains("<faultcode>soap:Server</faultcode>"));
		// Both a well-formed document that is not an envelope and broken XML must give a server
		// fault.
		String notXml = post(SOAP, "x", "<not xml");
		assertTrue(notXml, notXml.contains("<faultcode>soap:Server</faultcode>"));
	}

	@Test
	public void connectionsEndedEarlyAreClosedByTheServer() throws Exception
	{
		// a request line and then the end of the stream, on the admin HTTP port, fails nothing
		String session = TestDaemon.adminSession();
		Object errors = TestDaemon.call("error.getNumErrors", session);
		// The same error count before and after shows the half-sent request was not recorded as an
		// error.
		TestDaemon.assertClosedAfter(19090, "GET / HTTP/1.0\r\n", true);
		assertEquals(errors, TestDaemon.call("error.getNumErrors", session));
		// a GET for no WSDL on the SOAP port
		TestDaemon.assertClosedAfter(SOAP, "GET /nothing HTTP/1.0\r\n\r\n", false);
	}

	@Test
	public void nonAsciiTextPostedToTheAdminPortIsStoredAsSent() throws Exception
	{
		String session = TestDaemon.adminSession();
		String call = "<?xml version=\"1.0\"?><methodCall><methodName>daemon.setLabName</methodName><params><param><value>" + session
				+ "</value></param><param><value>Grüße</value></param></params></methodCall>";
		// The hand-written XML-RPC call is sent as UTF-8, and <boolean>1</boolean> is the true
		// reply.
		assertTrue(post(19090, "daemon.setLabName", call).contains("<boolean>1</boolean>"));
		assertEquals("Grüße", TestDaemon.call("daemon.getLabName", session));
		// escapes a proxy may have made are decoded as UTF-8
		post(19090, "daemon.setLabName", call.replace("Grüße", "Gr%C3%BC%C3%9Fe 100%"));
		assertEquals("Grüße 100%", TestDaemon.call("daemon.getLabName", session));
	}

	@Test
	public void emptyTwoDimensionalResultIsAnEmptySoapArray() throws Exception
	{
		String groups = soap("user.getGroupList", "<s xsi:type=\"xsd:string\">" + TestDaemon.adminSession() + "</s>");
		// An empty group list is typed as a string array with both dimensions 0.
		assertTrue(groups, groups.contains("arrayType=\"xsd:string[0,0]\""));
	}

	@Test
	public void wsdlListsTheHandlersMethods() throws Exception
	{
		String wsdl = new String(new java.net.URL("http://127.0.0.1:" + SOAP + "/AllClasses.wsdl").openStream().readAllBytes(), "UTF-8");
		assertTrue(wsdl.contains("operation name=\"daemon.daemonVersionString\""));
		assertTrue(wsdl.contains("operation name=\"user.addUser\""));
		// the target namespace is the one tns names, with the port the server listens on
		assertTrue(wsdl, wsdl.contains("targetNamespace=\"http://" + wsdl.replaceAll("(?s).*xmlns:tns=\"http://([^\"]*)\".*", "$1") + "\""));
		// The WSDL address carries the port the server listens on.
		assertTrue(wsdl, wsdl.contains(":" + SOAP + "/AllClasses.wsdl"));
	}

	private static String soap(String method, String parameters) throws Exception
	{
		String body = "<?xml version=\"1.0\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body><m:"
				+ method + " xmlns:m=\"urn:metdaemon\">" + parameters + "</m:" + method + "></soap:Body></soap:Envelope>";
		return post(SOAP, method, body);
	}

	/** Posts the body as text/xml in UTF-8 and returns all the server answers. */
	private static String post(int port, String method, String body) throws Exception
	{
		try (Socket socket = new Socket("127.0.0.1", port))
		{
			// A server that never closes fails the read after 5 s instead of hanging the test.
			socket.setSoTimeout(5000);
			byte[] bytes = body.getBytes("UTF-8");
			// HTTP/1.0 lets the server close after its answer, which transferTo waits for.
			// Content-Length counts UTF-8 bytes, not characters.
			socket.getOutputStream().write(("POST / HTTP/1.0\r\nContent-Type: text/xml\r\nSOAPAction: \"" + method + "\"\r\nContent-Length: "
					+ bytes.length + "\r\n\r\n").getBytes("UTF-8"));
			socket.getOutputStream().write(bytes);
			ByteArrayOutputStream response = new ByteArrayOutputStream();
			socket.getInputStream().transferTo(response);
			return response.toString("UTF-8");
		}
	}
}
