/*
 * Stand-in for the portal's web service (http://m.portal.example/service/WebService.asmx and
 * ImgUpload.aspx), a server that can't be had here: a small working replacement on a loopback
 * port, on the JDK's own HTTP server. start() points the JVM's proxy setting at it, so the app
 * reaches it with its own URLs, and it answers by the path. Its data is portal.properties.
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class PortalServer {
	private static PortalServer running;
	private final Properties data = new Properties();
	private final Map<String, Queue<String>> queues = new HashMap<String, Queue<String>>();
	/** What each user (by UserKay) set through SetUserIni and SetMessageToken. */
	public final Map<String, Map<String, String>> users = new HashMap<String, Map<String, String>>();
	/** Uploaded images by ImgID. */
	public final Map<String, byte[]> images = new HashMap<String, byte[]>();
	/** The methods called, in order. */
	public final List<String> calls = new ArrayList<String>();

	/** Starts the server once per JVM and points the JVM's proxy setting at it. */
	public static synchronized PortalServer start() throws IOException {
		if (running == null) {
			PortalServer portal = new PortalServer();
			portal.data.load(new InputStreamReader(PortalServer.class.getResourceAsStream("portal.properties"), StandardCharsets.UTF_8));
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", portal::handle);
			server.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
			running = portal;
		}
		return running;
	}

	/** Queues a message for a user: method GetMessagePush (Title, Text, Url) or GetMessageStr (JS, AudioPay, Cancle). */
	public synchronized void queue(String method, String UserKay, String message) {
		queues.computeIfAbsent(method + "/" + UserKay, k -> new ArrayDeque<String>()).add(message);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		byte[] answer;
		synchronized (this) {
			if (path.startsWith("/download/")) {
				answer = new byte[Integer.parseInt(data.getProperty("Size"))];
			} else if (path.equals("/service/ImgUpload.aspx")) {
				Map<String, String> form = form(body);
				calls.add("ImgUpload");
				images.put(form.get("ImgID"), Base64.getDecoder().decode(form.get("ImgUpload")));
				answer = string("Result=1");
			} else if (path.equals("/service/WebService.asmx")) {
				String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction"));
				Map<String, String> in = soap(body);
				answer = in == null ? null : call(action.substring(action.lastIndexOf('/') + 1), in);
			} else if (path.startsWith("/service/WebService.asmx/")) {
				answer = call(path.substring(path.lastIndexOf('/') + 1), form(body));
			} else {
				answer = null;
			}
		}
		exchange.sendResponseHeaders(answer != null ? 200 : path.equals("/service/WebService.asmx") ? 500 : 404, answer == null ? -1 : answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (answer != null) {
				out.write(answer);
			}
		}
	}

	private byte[] call(String method, Map<String, String> in) {
		calls.add(method);
		String user = in.get("UserKay");
		switch (method) {
		case "SetUserIni":
			user(user).put("UserMAC", in.get("UserMAC"));
			user(user).put(in.get("kay"), in.get("value"));
			return table();
		case "SetMessageToken":
			user(user).putAll(in);
			return table();
		case "GetMessagePush":
		case "GetMessageStr":
			Queue<String> queue = queues.get(method + "/" + user);
			return string(queue == null || queue.isEmpty() ? "" : queue.poll());
		case "GetLatestVersion":
			return table("Title", data.getProperty("Title"), "Version", data.getProperty("Version"), "Content", data.getProperty("Content"),
					"UpdateUrl", "http://m.portal.example/download/" + data.getProperty("Version") + ".apk");
		case "GetShareInfo":
			String share = "share." + in.get("ShareID") + "." + in.get("ShareType") + ".";
			if (!data.containsKey(share + "Title")) {
				return table();
			}
			return table("Title", data.getProperty(share + "Title"), "Text", data.getProperty(share + "Text"), "Url", data.getProperty(share + "Url"));
		case "GetOrderInfo":
			String order = "order." + in.get("OrderID") + ".";
			if (!data.containsKey(order + "AppId")) {
				return table();
			}
			return table("AppId", data.getProperty(order + "AppId"), "PartnerId", data.getProperty(order + "PartnerId"),
					"PrepayId", data.getProperty(order + "PrepayId"), "NonceStr", UUID.randomUUID().toString().replace("-", ""),
					"TimeStamp", String.valueOf(System.currentTimeMillis() / 1000));
		case "GetOrderSign":
			String pkg = new String(Base64.getDecoder().decode(in.get("Package")), StandardCharsets.UTF_8);
			return table("Sign", md5(pkg + "key=" + data.getProperty("key")).toUpperCase());
		default:
			return string("");
		}
	}

	private Map<String, String> user(String UserKay) {
		return users.computeIfAbsent(UserKay, k -> new HashMap<String, String>());
	}

	private static byte[] string(String value) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://www.portal.example/\">" + value + "</string>")
				.getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] table(String... row) {
		StringBuilder xml = new StringBuilder("<NewDataSet>");
		if (row.length > 0) {
			xml.append("<Table>");
			for (int n = 0; n < row.length; n += 2) {
				xml.append('<').append(row[n]).append('>').append(row[n + 1]).append("</").append(row[n]).append('>');
			}
			xml.append("</Table>");
		}
		return xml.append("</NewDataSet>").toString().getBytes(StandardCharsets.UTF_8);
	}

	private static Map<String, String> form(String body) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				form.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	/** The parameters of a SOAP call: the elements inside the method's element; null when the request isn't well-formed XML. */
	private static Map<String, String> soap(String body) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		try {
			Node method = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(body)))
					.getElementsByTagName("soap:Body").item(0).getFirstChild();
			for (Node param = method.getFirstChild(); param != null; param = param.getNextSibling()) {
				params.put(param.getNodeName(), param.getTextContent());
			}
		} catch (Exception e) {
			return null;
		}
		return params;
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
