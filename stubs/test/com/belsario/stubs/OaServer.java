// Stand-in for the school's OA server, which can't be had here: it answers the app's GET requests
// from stubs/oa-data.xml, keeping sessions and follows in memory.
// Alone: java stubs/test/com/belsario/stubs/OaServer.java PORT
package com.belsario.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class OaServer {

	public final Document data;
	final Map<String, Element> sessions = new HashMap<>();
	/** account: phone: the followed contact's XML */
	final Map<String, Map<String, String>> follows = new HashMap<>();
	HttpServer server;

	public OaServer(String dataFile) throws Exception {
		data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dataFile));
	}

	public static void main(String[] args) throws Exception {
		new OaServer("stubs/oa-data.xml").start(Integer.parseInt(args[0]));
	}

	/** Listens on 127.0.0.1:port (0: a free one); returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> q = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String path = exchange.getRequestURI().getPath();
		Element user = sessions.get(q.get("session"));
		int code = 200;
		String body;
		if (path.equals("/login")) {
			user = find("user", "account", q.get("account"));
			if (user != null && user.getAttribute("password").equals(q.get("password"))) {
				String session = UUID.randomUUID().toString();
				sessions.put(session, user);
				Element oa = data.getDocumentElement();
				body = "<login usertype=\"" + esc(user.getAttribute("usertype")) + "\" session=\"" + session
						+ "\" school=\"" + esc(oa.getAttribute("school")) + "\" website=\""
						+ esc(oa.getAttribute("website")) + "\"/>";
			} else {
				code = 403;
				body = error(code, "wrong account or password");
			}
		} else if (path.equals("/version")) {
			Element v = (Element) data.getElementsByTagName("version").item(0);
			body = "<version" + attributes(v) + ">" + esc(v.getTextContent()) + "</version>";
		} else if (user == null) {
			code = 401;
			body = error(code, "session unknown");
		} else {
			Map<String, String> followed = follows.computeIfAbsent(user.getAttribute("account"), a -> new LinkedHashMap<>());
			String phone = q.getOrDefault("phone", "");
			StringBuilder b = new StringBuilder();
			if (path.equals("/logout")) {
				sessions.remove(q.get("session"));
				b.append("<logout/>");
			} else if (path.equals("/office")) {
				String mine = user.getAttribute("department");
				b.append("<office name=\"").append(esc(mine)).append("\">");
				contacts(b, find("department", "name", mine));
				NodeList departments = data.getElementsByTagName("department");
				for (int i = 0; i < departments.getLength(); i++) {
					Element d = (Element) departments.item(i);
					b.append("<department name=\"").append(esc(d.getAttribute("name"))).append("\">");
					contacts(b, d);
					b.append("</department>");
				}
				b.append("</office>");
			} else if (path.equals("/follows")) {
				b.append("<follows>").append(String.join("", followed.values())).append("</follows>");
			} else if (path.equals("/follow")) {
				StringBuilder c = new StringBuilder("<contact");
				for (String a : new String[] { "name", "phone", "email", "department" }) {
					c.append(' ').append(a).append("=\"").append(esc(q.getOrDefault(a, ""))).append('"');
				}
				followed.putIfAbsent(phone, c.append("/>").toString());
				b.append("<follow/>");
			} else if (path.equals("/unfollow")) {
				followed.remove(phone);
				b.append("<unfollow/>");
			} else if (path.equals("/detail")) {
				Element c = find("contact", "phone", phone);
				b.append("<contact").append(c == null ? " phone=\"" + esc(phone) + "\"" : attributes(c))
						.append(" followed=\"").append(followed.containsKey(phone)).append("\"/>");
			} else {
				code = 404;
				b.append(error(code, "unknown request"));
			}
			body = b.toString();
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private Element find(String tag, String attribute, String value) {
		NodeList nodes = data.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			Element e = (Element) nodes.item(i);
			if (e.getAttribute(attribute).equals(value)) {
				return e;
			}
		}
		return null;
	}

	private static void contacts(StringBuilder b, Element department) {
		NodeList contacts = department == null ? null : department.getElementsByTagName("contact");
		for (int i = 0; contacts != null && i < contacts.getLength(); i++) {
			b.append("<contact").append(attributes((Element) contacts.item(i))).append("/>");
		}
	}

	private static String attributes(Element e) {
		StringBuilder b = new StringBuilder();
		NamedNodeMap attributes = e.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			b.append(' ').append(attributes.item(i).getNodeName()).append("=\"")
					.append(esc(attributes.item(i).getNodeValue())).append('"');
		}
		return b.toString();
	}

	private static String error(int code, String message) {
		return "<result><code>" + code + "</code><message>" + message + "</message></result>";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
