/*
 * Stand-in for the Clickatell SMS gateway that the main window calls over https
 * (https://platform.clickatell.com/messages/http/send?apiKey=..&to=..&content=..). It is an HTTP proxy on 127.0.0.1
 * that accepts CONNECT platform.clickatell.com:443, terminates TLS itself with its own self-signed certificate for
 * that host (made with the JDK's keytool on first start and kept in its directory), records each message (apiKey, to
 * and content, decoded) and answers 202 with a small JSON body, as the gateway does.
 * It writes a trust store holding its certificate. JVM properties: -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=<port>
 * -Djavax.net.ssl.trustStore=<dir>/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
 * -Djavax.net.ssl.trustStoreType=PKCS12
 * Start: java stubs/java/stubs/SmsGatewayService.java [port, default 8443] [directory, default target/sms-gateway]
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class SmsGatewayService
{
	public static final String HOST = "platform.clickatell.com";
	static final String PASSWORD = "changeit";

	/** A message the gateway was asked to send. */
	public record Message(String apiKey, String to, String content)
	{
	}

	private final List<Message> messages = new ArrayList<>();
	private final Path trustStore;
	private final SSLContext tls;
	private final ServerSocket server;

	private SmsGatewayService(int port, Path dir) throws Exception
	{
		Files.createDirectories(dir);
		Path keyStore = dir.resolve("gateway.p12");
		trustStore = dir.resolve("truststore.p12");
		if (!Files.exists(keyStore) || !Files.exists(trustStore))
		{
			Files.deleteIfExists(keyStore);
			Files.deleteIfExists(trustStore);
			Path pem = dir.resolve("gateway.pem");
			keytool("-genkeypair", "-alias", "gateway", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
				"-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-keystore", keyStore.toString());
			keytool("-exportcert", "-rfc", "-alias", "gateway", "-file", pem.toString(), "-keystore", keyStore.toString());
			keytool("-importcert", "-noprompt", "-alias", "gateway", "-file", pem.toString(), "-keystore", trustStore.toString());
		}
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(keyStore))
		{
			ks.load(in, PASSWORD.toCharArray());
		}
		// The first TLS provider serves: under Robolectric that is Conscrypt, and the JDK's own TLS cannot even start
		// there (its EC parameters come from Conscrypt, which rejects the binary curves).
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASSWORD.toCharArray());
		tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(this::accept, "sms-gateway");
		t.setDaemon(true);
		t.start();
	}

	/** Starts the gateway proxy on the port (0: any free port); its certificate and trust store live in dir. */
	public static SmsGatewayService start(int port, Path dir) throws Exception
	{
		return new SmsGatewayService(port, dir);
	}

	public void stop() throws IOException
	{
		server.close();
	}

	public int getPort()
	{
		return server.getLocalPort();
	}

	public synchronized List<Message> messages()
	{
		return new ArrayList<>(messages);
	}

	/** The JVM properties that send the app's https requests to this gateway and make its certificate trusted. */
	public Map<String, String> jvmProperties()
	{
		Map<String, String> p = new LinkedHashMap<>();
		p.put("https.proxyHost", "127.0.0.1");
		p.put("https.proxyPort", String.valueOf(getPort()));
		p.put("javax.net.ssl.trustStore", trustStore.toAbsolutePath().toString());
		p.put("javax.net.ssl.trustStorePassword", PASSWORD);
		p.put("javax.net.ssl.trustStoreType", "PKCS12");
		return p;
	}

	public void applyJvmProperties()
	{
		jvmProperties().forEach(System::setProperty);
	}

	public static void main(String[] args) throws Exception
	{
		SmsGatewayService s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443,
			Paths.get(args.length > 1 ? args[1] : "target/sms-gateway"));
		System.out.println("SMS gateway stand-in (proxy for https://" + HOST + ") on 127.0.0.1:" + s.getPort());
		s.jvmProperties().forEach((k, v) -> System.out.println("-D" + k + "=" + v));
		Thread.currentThread().join();
	}

	private static void keytool(String... args) throws Exception
	{
		List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + File.separator + "bin" + File.separator
			+ "keytool"));
		cmd.addAll(List.of(args));
		cmd.addAll(List.of("-storetype", "PKCS12", "-storepass", PASSWORD));
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (p.waitFor() != 0)
		{
			throw new IOException("keytool failed: " + out);
		}
	}

	private void accept()
	{
		while (!server.isClosed())
		{
			try
			{
				Socket s = server.accept();
				if (server.isClosed())
				{
					// accepted while stop() was closing the listener: refuse it
					s.close();
					break;
				}
				Thread t = new Thread(() -> serve(s), "sms-gateway-connection");
				t.setDaemon(true);
				t.start();
			}
			catch (IOException e)
			{
				// stop() closed the listener
			}
		}
	}

	/** CONNECT platform.clickatell.com:443, then TLS as that host, then one HTTP request. */
	private void serve(Socket s)
	{
		try (s)
		{
			String[] connect = head(s.getInputStream()).get(0).split(" ");
			OutputStream raw = s.getOutputStream();
			if (!connect[0].equals("CONNECT") || !connect[1].equalsIgnoreCase(HOST + ":443"))
			{
				raw.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				return;
			}
			raw.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			raw.flush();
			try (SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, HOST, 443, true))
			{
				ssl.setUseClientMode(false);
				String[] request = head(ssl.getInputStream()).get(0).split(" ");
				int q = request[1].indexOf('?');
				Map<String, String> query = new HashMap<>();
				for (String pair : (q < 0 ? "" : request[1].substring(q + 1)).split("&"))
				{
					int e = pair.indexOf('=');
					if (e > 0)
					{
						query.put(pair.substring(0, e), URLDecoder.decode(pair.substring(e + 1), StandardCharsets.UTF_8));
					}
				}
				String status;
				String json;
				if (!request[1].startsWith("/messages/http/send"))
				{
					status = "404 Not Found";
					json = "{\"error\":\"Not found\"}";
				}
				else if (query.getOrDefault("apiKey", "").isEmpty())
				{
					status = "401 Unauthorized";
					json = "{\"messages\":[],\"errorCode\":1,\"error\":\"Invalid or missing Integration API Key\",\"errorDescription\":null}";
				}
				else
				{
					synchronized (this)
					{
						messages.add(new Message(query.get("apiKey"), query.getOrDefault("to", ""), query.getOrDefault("content", "")));
					}
					status = "202 Accepted";
					json = "{\"messages\":[{\"apiMessageId\":\"" + UUID.randomUUID().toString().replace("-", "")
						+ "\",\"accepted\":true,\"to\":\"" + query.getOrDefault("to", "").replace("\"", "")
						+ "\",\"errorCode\":null,\"error\":null,\"errorDescription\":null}],\"errorCode\":null,\"error\":null,\"errorDescription\":null}";
				}
				byte[] body = json.getBytes(StandardCharsets.UTF_8);
				OutputStream out = ssl.getOutputStream();
				out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json\r\nContent-Length: " + body.length
					+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
				out.write(body);
				out.flush();
			}
		}
		catch (Exception e)
		{
			// a client that gave up or did not trust the certificate
		}
	}

	/** Reads a request head byte by byte (nothing past the blank line) and returns its lines. */
	private static List<String> head(InputStream in) throws IOException
	{
		List<String> lines = new ArrayList<>();
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c; (c = in.read()) >= 0;)
		{
			if (c == '\n')
			{
				String l = line.toString(StandardCharsets.ISO_8859_1).trim();
				if (l.isEmpty())
				{
					break;
				}
				lines.add(l);
				line.reset();
			}
			else
			{
				line.write(c);
			}
		}
		if (lines.isEmpty())
		{
			throw new IOException("empty request");
		}
		return lines;
	}
}
