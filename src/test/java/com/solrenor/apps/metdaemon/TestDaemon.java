/*
 * Builds each test daemon in a temporary copy of target/metdaemon with a generated parameters.xml,
 * then runs it either in this JVM or as a child process. Everything the daemon prints is captured
 * into one synchronized buffer, which output() reads and awaitOutput polls for start-up lines. The
 * expected order is: construct, optionally edit files under directory, then call start or
 * startProcess. Static helpers send XML-RPC calls, raw telnet lines and HTTP requests, and add
 * jobs to the job manager's private queue by reflection.
 */
package com.solrenor.apps.metdaemon;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Vector;
import java.util.stream.Stream;

import org.apache.xmlrpc.XmlRpcClient;

/**
 * Test helper: a fresh copy of the daemon directory the build lays out (target/metdaemon), with
 * the test's parameters, started the way main starts it: in this JVM, or as its own process for
 * restarts. Surefire gives each test class its own JVM, so each class starts at most one daemon
 * in-process.
 */
public class TestDaemon
{
	/**
	 * The default request port, appended after a test's own parameters, so it applies only when a
	 * test sets none.
	 */
	public static final int XMLRPC_PORT = 19060;
	public static final String STARTED = "METDaemon startup complete";
	public static final String XMLRPC_STARTED = "XML-RPC server started";

	public final File directory;
	/**
	 * Guarded by its own monitor; record writes to it and output reads it.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	/** Appends to output, from whichever thread writes the daemon's console. */
	private final OutputStream capture = new OutputStream()
	{
		// Overriding only the single-byte write is enough, since OutputStream's array writes fall
		// back on it.
		public void write(int b)
		{
			record(b);
		}
	};

	private void record(int b)
	{
		synchronized (output)
		{
			output.write(b);
		}
	}
	/**
	 * Set only by startProcess, and read by stopProcess.
	 */
	private Process process;

	/** A fresh daemon directory; parameters are name, value pairs written into parameters.xml. */
	public TestDaemon(String... parameters) throws IOException
	{
		// Each instance gets its own temporary copy, so daemons never share files.
		Path root = Files.createTempDirectory("metdaemon");
		Path built = new File("target/metdaemon").toPath();
		try (Stream<Path> files = Files.walk(built))
		{
			// Files.walk lists a directory before its contents, and Files.copy of a directory
			// makes an empty one, so every parent exists before its files are copied.
			for (Path file : (Iterable<Path>) files::iterator)
				if (!file.equals(built))
					Files.copy(file, root.resolve(built.relativize(file).toString()));
		}
		directory = root.resolve("daemon").toFile();
		StringBuilder xml = new StringBuilder("<parameters>\n");
		// the first of two parameters with one name is the one the daemon reads
		String[] all = concat(parameters, new String[] {"HTTP_admin_port", "19090", "UNENCRYPTED_XMLRPC_request_port", "" + XMLRPC_PORT});
		for (int i = 0; i < all.length; i += 2)
			xml.append("<parameter name=\"" + all[i] + "\" value=\"" + all[i + 1] + "\" default=\"\"/>\n");
		// Replaces whatever parameters.xml the build laid out.
		Files.write(new File(directory, "parameters.xml").toPath(), xml.append("</parameters>\n").toString().getBytes("UTF-8"));
	}

	private static String[] concat(String[] a, String[] b)
	{
		String[] result = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}

	/** Runs METDaemon.main in this JVM and waits for start-up to complete. */
	public TestDaemon start(String... options) throws Exception
	{
		// Keeps the real console, so output still shows there. System.out is replaced for the
		// whole JVM, so writes from any thread are captured from here on.
		final PrintStream console = System.out;
		System.setOut(new PrintStream(new OutputStream()
		{
			public void write(int b)
			{
				console.write(b);
				record(b);
			}
		}, true));
		Thread main = new Thread(() -> {
			try
			{
				// The working-directory option comes first, followed by the caller's options.
				METDaemon.main(concat(new String[] {"--workingdirectory=" + directory.getPath()}, options));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		});
		// A daemon thread, so it does not keep the test JVM alive once the tests end.
		main.setDaemon(true);
		main.start();
		// Waits for each start-up line in turn, up to 30 s apiece.
		return awaitOutput(STARTED).awaitOutput(XMLRPC_STARTED);
	}

	/** Runs the daemon from its directory as its own process, as the README starts it. */
	public TestDaemon startProcess() throws Exception
	{
		synchronized (output)
		{
			// Cleared so that a restart cannot match the start-up lines of the previous run.
			output.reset();
		}
		// Runs from the daemon directory, so the relative classpath resolves there; stderr is
		// merged into the captured stream.
		process = new ProcessBuilder("java", "-cp", "METDaemon.jar" + File.pathSeparator + "stubs/sybase-asa-stub.jar",
				"com.solrenor.apps.metdaemon.METDaemon").directory(directory).redirectErrorStream(true).start();
		Thread reader = new Thread(() -> {
			try
			{
				// Copies until the stream ends. An IOException also ends the copy once the process
				// is gone.
				process.getInputStream().transferTo(capture);
			}
			catch (IOException e)
			{
				// the process ended
			}
		});
		reader.setDaemon(true);
		reader.start();
		final Process started = process;
		// Destroys the process at JVM exit if a test fails before stopProcess.
		Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
		return awaitOutput(STARTED).awaitOutput(XMLRPC_STARTED);
	}

	public void stopProcess() throws Exception
	{
		process.destroy();
		// Waits for the old process to end, so that a following startProcess does not overlap with
		// it.
		process.waitFor();
	}

	public String output()
	{
		synchronized (output)
		{
			return output.toString();
		}
	}

	public TestDaemon awaitOutput(String text) throws Exception
	{
		// Polls up to 300 times at 100 ms, 30 s in all. Text printed before the call counts too,
		// up to the last reset.
		for (int i = 0; i < 300 && !output().contains(text); i++)
			Thread.sleep(100);
		if (!output().contains(text))
			throw new AssertionError("no '" + text + "' in:\n" + output());
		return this;
	}

	/** Sends the lines to a telnet port one by one and returns all the server wrote. */
	public static String telnet(int port, String... lines) throws Exception
	{
		try (Socket socket = new Socket("127.0.0.1", port))
		{
			// The 3 s read timeout ends the read when the server keeps the connection open.
			socket.setSoTimeout(3000);
			OutputStream out = socket.getOutputStream();
			for (String line : lines)
			{
				Thread.sleep(200);
				out.write((line + "\r\n").getBytes("UTF-8"));
			}
			ByteArrayOutputStream received = new ByteArrayOutputStream();
			try
			{
				socket.getInputStream().transferTo(received);
			}
			catch (SocketTimeoutException e)
			{
				// the server keeps the connection open
			}
			return received.toString("UTF-8");
		}
	}

	/** Sends the request, ends the stream if asked, and reads until the server closes; fails if it does not within 5 s. */
	public static void assertClosedAfter(int port, String request, boolean endStream) throws Exception
	{
		try (Socket socket = new Socket("127.0.0.1", port))
		{
			socket.setSoTimeout(5000);
			socket.getOutputStream().write(request.getBytes("UTF-8"));
			if (endStream)
				socket.shutdownOutput();
			// Returns at end of stream. If the server stays silent and open, the 5 s timeout
			// throws SocketTimeoutException instead, which fails the caller.
			socket.getInputStream().readAllBytes();
		}
	}

	/** The status line and body of a GET. */
	public static String get(int port, String path) throws Exception
	{
		try (Socket socket = new Socket("127.0.0.1", port))
		{
			socket.getOutputStream().write(("GET " + path + " HTTP/1.0\r\nUser-Agent: test\r\n\r\n").getBytes("UTF-8"));
			// An HTTP/1.0 request, so the server closes after replying and readAllBytes returns.
			return new String(socket.getInputStream().readAllBytes(), "UTF-8");
		}
	}

	public static Object call(int port, String method, Object... params) throws Exception
	{
		// This XmlRpcClient takes its parameters as a Vector, posted to the /RPC2 path.
		return new XmlRpcClient("http://127.0.0.1:" + port + "/RPC2").execute(method, new Vector(Arrays.asList(params)));
	}

	public static Object call(String method, Object... params) throws Exception
	{
		return call(XMLRPC_PORT, method, params);
	}

	/** Puts a job in the job manager's execution queue, as submitTask does for a due task. */
	public static void enqueue(Class_SubmittedJob job) throws Exception
	{
		// executionQueue is a private static Vector, reached by reflection.
		java.lang.reflect.Field queue = Daemon_JobManager.class.getDeclaredField("executionQueue");
		queue.setAccessible(true);
		((Vector) queue.get(null)).add(job);
	}

	/** A new session logged in as the first administrator. */
	public static String adminSession() throws Exception
	{
		String session = (String) call("session.createNewSession");
		// Fails at once if the first administrator's default credentials are refused.
		if (!Boolean.TRUE.equals(call("session.authenticate", session, "admin", "metdaemon")))
			throw new AssertionError("admin log-in refused");
		return session;
	}
}
