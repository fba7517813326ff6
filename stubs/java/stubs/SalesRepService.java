/*
 * Stand-in for the club's SalesRep SOAP web service (http://www.softwarehouse.example/SalesRep.asmx, described by
 * src/main/res/raw/salesrep.wsdl): SOAP 1.1 document/literal, operations GetCustomer, ListProducts, GetSettings and
 * PostSalesInvoice. Its customers, products and settings come from a properties file (stubs/salesrep-data.properties);
 * it works on a copy of that file, which PostSalesInvoice updates (the invoice is recorded and the customer's
 * GameCredits go down by -Quantity of each line).
 * The app keeps the service's address: a run makes this server its HTTP proxy, so requests arrive with the absolute
 * URI http://www.softwarehouse.example/SalesRep.asmx. JVM properties: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 * Start: java stubs/java/stubs/SalesRepService.java [port, default 8089] [data file, default stubs/salesrep-data.properties]
 */
package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class SalesRepService
{
	static final String NS = "http://www.softwarehouse.example/";
	static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String[] CUSTOMER = { "Id", "CustomerGuid", "Code", "Name", "CustomerAddress", "PhoneNumber", "FaxNumber",
		"Password", "MobileNumber", "MainContact", "CreditDays", "Company", "Email" };
	static final String[] PRODUCT = { "ProductGuid", "Name", "ShortDescription", "FullDescription", "AdminComment", "Sku",
		"Price", "ProductType", "Published" };

	private final Properties data = new Properties();
	private final Path copy;
	private final HttpServer server;

	private SalesRepService(int port, Path dataFile) throws IOException
	{
		try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8))
		{
			data.load(r);
		}
		copy = Files.createTempFile("salesrep-data", ".properties");
		copy.toFile().deleteOnExit();
		save();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the service on the port (0: any free port) with a copy of the data file. */
	public static SalesRepService start(int port, Path dataFile) throws IOException
	{
		return new SalesRepService(port, dataFile);
	}

	public void stop()
	{
		server.stop(0);
	}

	public int getPort()
	{
		return server.getAddress().getPort();
	}

	/** The copy of the data file that the service reads and updates. */
	public Path getDataCopy()
	{
		return copy;
	}

	/** A value of the data, e.g. get("customer.1.GameCredits"). */
	public synchronized String get(String key)
	{
		return data.getProperty(key);
	}

	/** The JVM properties that send the app's requests to this service. */
	public Map<String, String> jvmProperties()
	{
		Map<String, String> p = new LinkedHashMap<>();
		p.put("http.proxyHost", "127.0.0.1");
		p.put("http.proxyPort", String.valueOf(getPort()));
		return p;
	}

	public void applyJvmProperties()
	{
		jvmProperties().forEach(System::setProperty);
	}

	public static void main(String[] args) throws IOException
	{
		SalesRepService s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
			Paths.get(args.length > 1 ? args[1] : "stubs/salesrep-data.properties"));
		System.out.println("SalesRep stand-in on 127.0.0.1:" + s.getPort() + ", data copy " + s.getDataCopy());
		s.jvmProperties().forEach((k, v) -> System.out.println("-D" + k + "=" + v));
	}

	private void handle(HttpExchange ex) throws IOException
	{
		int status = 200;
		String body;
		try (InputStream in = ex.getRequestBody())
		{
			if (!ex.getRequestMethod().equals("POST") || !ex.getRequestURI().getPath().equalsIgnoreCase("/SalesRep.asmx"))
			{
				reply(ex, 404, "text/plain", "No such service: " + ex.getRequestMethod() + " " + ex.getRequestURI());
				return;
			}
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			Element env = dbf.newDocumentBuilder().parse(in).getDocumentElement();
			Element op = firstChild((Element) env.getElementsByTagNameNS(SOAP, "Body").item(0));
			synchronized (this)
			{
				if (!data.getProperty("AuthToken", "").equals(text(op, "Authenication")))
				{
					throw new IllegalArgumentException("Invalid authentication token");
				}
				String name = op.getLocalName();
				String result = switch (name)
				{
					case "GetCustomer" -> getCustomer(text(op, "UniqueReference"));
					case "ListProducts" -> listProducts(text(op, "RecordGUID"));
					case "GetSettings" -> getSettings();
					case "PostSalesInvoice" -> postSalesInvoice(op);
					default -> throw new IllegalArgumentException("Unknown operation " + name);
				};
				body = "<" + name + "Response xmlns=\"" + NS + "\"><" + name + "Result>" + result + "</" + name + "Result></"
					+ name + "Response>";
			}
		}
		catch (Exception e)
		{
			status = 500;
			body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + esc(String.valueOf(e.getMessage()))
				+ "</faultstring></soap:Fault>";
		}
		reply(ex, status, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\""
			+ SOAP + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>");
	}

	private String getCustomer(String email)
	{
		String c = find("customer.", "Email", email);
		StringBuilder sb = new StringBuilder();
		for (String f : CUSTOMER)
		{
			String v = c == null ? (f.equals("Id") || f.equals("CreditDays") ? "0" : null) : data.getProperty(c + f, "");
			if (v != null)
			{
				sb.append(tag(f, v));
			}
		}
		return sb + xml("BalanceRecord", tag("GameCredits", c == null ? "0" : data.getProperty(c + "GameCredits", "0")));
	}

	private String listProducts(String guid)
	{
		StringBuilder sb = new StringBuilder();
		for (String p : keys("product."))
		{
			if (guid.isEmpty() || guid.equals(data.getProperty(p + "ProductGuid")))
			{
				StringBuilder fields = new StringBuilder();
				for (String f : PRODUCT)
				{
					fields.append(tag(f, data.getProperty(p + f, "")));
				}
				sb.append(xml("Product", fields.toString()));
			}
		}
		return sb.toString();
	}

	private String getSettings()
	{
		StringBuilder sb = new StringBuilder();
		for (String k : new TreeSet<>(data.stringPropertyNames()))
		{
			if (k.startsWith("setting."))
			{
				sb.append(xml("StoreSettings", tag("Name", k.substring(8)) + tag("Value", data.getProperty(k))));
			}
		}
		return sb.toString();
	}

	/** Records the invoice and takes -Quantity of each line off the customer's GameCredits; false for an unknown customer. */
	private String postSalesInvoice(Element op) throws IOException
	{
		Element head = (Element) op.getElementsByTagNameNS("*", "Header").item(0);
		String c = head == null ? null : find("customer.", "CustomerGuid", text(head, "CustomerGUID"));
		if (c == null)
		{
			return "false";
		}
		BigDecimal credits = new BigDecimal(data.getProperty(c + "GameCredits", "0"));
		String n = "invoice." + (keys("invoice.").size() + 1) + ".";
		StringBuilder lines = new StringBuilder();
		NodeList l = op.getElementsByTagNameNS("*", "SalesInvoiceLine");
		for (int i = 0; i < l.getLength(); i++)
		{
			String q = text((Element) l.item(i), "Quantity");
			credits = credits.add(new BigDecimal(q.isEmpty() ? "0" : q));
			lines.append(i > 0 ? ";" : "").append(text((Element) l.item(i), "ProductGUID")).append('x').append(q);
		}
		data.setProperty(c + "GameCredits", credits.signum() == 0 ? "0" : credits.stripTrailingZeros().toPlainString());
		data.setProperty(n + "Number", text(head, "SalesInvoiceNumber"));
		data.setProperty(n + "CustomerGUID", text(head, "CustomerGUID"));
		data.setProperty(n + "Date", text(head, "SalesInvoiceDate"));
		data.setProperty(n + "Lines", lines.toString());
		save();
		return "true";
	}

	/** The prefix ("customer.3.") of the record whose field equals the value (ignoring case), or null. */
	private String find(String kind, String field, String value)
	{
		for (String p : keys(kind))
		{
			if (!value.isEmpty() && value.equalsIgnoreCase(data.getProperty(p + field)))
			{
				return p;
			}
		}
		return null;
	}

	/** Record prefixes of a kind ("product.1.", "product.2." ...) in number order. */
	private TreeSet<String> keys(String kind)
	{
		TreeSet<String> set = new TreeSet<>((a, b) -> Integer.compare(number(a, kind), number(b, kind)));
		for (String k : data.stringPropertyNames())
		{
			if (k.startsWith(kind) && k.indexOf('.', kind.length()) > 0)
			{
				set.add(k.substring(0, k.indexOf('.', kind.length()) + 1));
			}
		}
		return set;
	}

	private static int number(String prefix, String kind)
	{
		return Integer.parseInt(prefix.substring(kind.length(), prefix.length() - 1));
	}

	private void save() throws IOException
	{
		try (Writer w = Files.newBufferedWriter(copy, StandardCharsets.UTF_8))
		{
			data.store(w, "SalesRep stand-in data (working copy)");
		}
	}

	private static Element firstChild(Element e)
	{
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element)
			{
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("Empty SOAP body");
	}

	private static String text(Element e, String name)
	{
		NodeList l = e.getElementsByTagNameNS("*", name);
		return l.getLength() == 0 ? "" : l.item(0).getTextContent().trim();
	}

	private static String tag(String name, String content)
	{
		return xml(name, esc(content));
	}

	private static String xml(String name, String xml)
	{
		return "<" + name + ">" + xml + "</" + name + ">";
	}

	private static String esc(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void reply(HttpExchange ex, int status, String type, String body) throws IOException
	{
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length);
		try (OutputStream out = ex.getResponseBody())
		{
			out.write(b);
		}
	}
}
