/*
 * Answers every path through one HttpServer context, choosing the response by the first path
 * segment and the card named by the second, with any file extension stripped. The constructor
 * fills the catalogue with the intro and twelve numbered cards before the server starts, so the
 * first request already finds them. Like, view and sponsor requests append to copy-on-write lists
 * that tests can read while the server runs. Any exception while answering becomes a 400 carrying
 * the exception message, and unknown paths get a 404.
 */
package contentserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's content server, which can't be had. It serves, on 127.0.0.1 and the
 * given port, the app config, the playlist, likes verification, like and view posts, the
 * content interface script, each item's zip, card images, sponsor tracking and the FAQ, legal,
 * privacy, terms and post-like pages, all computed from the request and a small catalogue built
 * in code. Every URL it hands out points back at itself.
 */
public class ContentServer implements HttpHandler
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	public static final String INTRO_ID = "cfYAVDfCTebK";
	public static final String PLAYLIST_ID = "anything-main";
	public static final int PAGE_SIZE = 6;

	protected static final String[] k_WORDS = { "JUMP", "SPIN", "DRAW", "MATCH", "CATCH", "SHAKE", "TAP", "BUILD", "GUESS", "SING", "DANCE", "COUNT" };
	protected static final String[] k_SOUNDS = { "correct_1", "success_1", "reveal_1", "complete_1", "camera_1", "card_flip_1" };
	protected static final String k_INTERFACE_FILE = "src/main/res/raw/content_interface.js";
	protected static final Gson k_GSON = new GsonBuilder().disableHtmlEscaping().create();

	/**
	 * The published version code and whether updating to it is forced. Tests may change both.
	 */
	public int versionCode = 473;
	public boolean forceUpdate = false;

	/**
	 * Whether the config turns Omniture analytics and AdTech ads on. Tests may change both.
	 */
	public boolean analyticsEnabled = true;
	public boolean adsEnabled = true;

	/**
	 * Cards by contentID, the intro first, then the playlist in order. A card removed here no
	 * longer verifies, so likes of it are dropped.
	 */
	public final Map<String, Map<String, Object>> catalogue = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, Object>>());

	/**
	 * Bodies of the like and view posts, and the query of each sponsor tracking call, in arrival
	 * order.
	 */
	public final List<String> likes = new CopyOnWriteArrayList<String>();
	public final List<String> views = new CopyOnWriteArrayList<String>();
	public final List<String> sponsorHits = new CopyOnWriteArrayList<String>();

	protected HttpServer m_server;
	protected String m_base;

	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	protected ContentServer(int p_port) throws IOException
	{
		m_base = "http://127.0.0.1:" + p_port;

		addCard(INTRO_ID, "STRETCH", 0);
		for (int i = 0; i < k_WORDS.length; i++) addCard("item" + (i + 1), k_WORDS[i], i + 1);

		m_server = HttpServer.create(new InetSocketAddress("127.0.0.1", p_port), 0);
		m_server.createContext("/", this);
		m_server.start();
	}

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	public static ContentServer start(int p_port)
	{
		try
		{
			return new ContentServer(p_port);
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	public static void main(String[] p_args)
	{
		start(p_args.length > 0 ? Integer.parseInt(p_args[0]) : 8765);
	}

	public void stop()
	{
		m_server.stop(0);
	}

	/**
	 * A zip holding index.html, a tiny page that talks to the app through
	 * window.CNContentInterface: ready on init, ticks and a sound while running, and complete
	 * with its play count as savedItems.
	 */
	public static byte[] buildZip(String p_word, String p_sound, Color p_color) throws IOException
	{
		String html = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
			+ "<style>body{margin:0;padding-top:30%;background:" + String.format("#%06x", p_color.getRGB() & 0xffffff)
			+ ";color:#fff;font:bold 48px sans-serif;text-align:center}</style></head><body>" + p_word + "<p id=\"plays\"></p><script>\n"
			+ "var plays = 0, time = 0, duration = 3000, timer = null;\n"
			+ "function contentInit(data) { plays = parseInt(data.savedItems, 10) || 0; document.getElementById('plays').innerHTML = 'played ' + plays; CNContentInterface.ready(); }\n"
			+ "function contentStart() { CNContentInterface.startSegment({hideProgressBar: false}); CNContentInterface.playAudio({name: '" + p_sound + "'}); contentResume(); }\n"
			+ "function contentPause() { clearInterval(timer); }\n"
			+ "function contentResume() { clearInterval(timer); timer = setInterval(step, 250); }\n"
			+ "function step() { time += 250; CNContentInterface.tick({time: time, duration: duration});"
			+ " if (time >= duration) { clearInterval(timer); CNContentInterface.complete({savedItems: String(plays + 1)}); } }\n"
			+ "</script></body></html>";

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("index.html"));
		zip.write(html.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();

		return bytes.toByteArray();
	}

	public static Color colorOf(int p_index)
	{
		return Color.getHSBColor(p_index / 13f, 0.7f, 0.75f);
	}

	public void handle(HttpExchange p_exchange) throws IOException
	{
		String[] path = p_exchange.getRequestURI().getPath().split("/");
		String name = path.length > 1 ? path[1] : "";
		String id = path.length > 2 ? path[2].replaceFirst("\\.\\w+$", "") : "";
		String body = read(p_exchange.getRequestBody());
		Map<String, Object> card = catalogue.get(id);

		try
		{
			if (name.equals("config")) sendJSON(p_exchange, config());
			else if (name.equals("playlist")) sendJSON(p_exchange, playlist(query(p_exchange)));
			else if (name.equals("verify")) sendJSON(p_exchange, verify(body));
			else if (name.equals("like")) sendJSON(p_exchange, record(likes, body));
			else if (name.equals("view")) sendJSON(p_exchange, record(views, body));
			else if (name.equals("sponsor")) sponsor(p_exchange);
			else if (name.equals("interface") && Files.exists(Paths.get(k_INTERFACE_FILE))) send(p_exchange, 200, "application/javascript", Files.readAllBytes(Paths.get(k_INTERFACE_FILE)));
			else if (name.equals("content") && card != null) send(p_exchange, 200, "application/zip", buildZip((String) card.get("actionWord"), k_SOUNDS[(Integer) card.get("index") % k_SOUNDS.length], colorOf((Integer) card.get("index"))));
			else if (name.equals("card") && card != null) send(p_exchange, 200, "image/png", cardImage((Integer) card.get("index")));
			else if (name.equals("postlike") && card != null) sendPage(p_exchange, (String) card.get("postLikeText"), "More to do after you liked " + card.get("actionWord") + ".");
			else if (name.equals("faq")) sendPage(p_exchange, "Help", "Swipe left to play the next thing, right for the menu. Tap the heart to like it.");
			else if (name.equals("legal")) sendPage(p_exchange, "Legal", "Content served by the local stand-in content server.");
			else if (name.equals("privacy")) sendPage(p_exchange, "Privacy Policy", "This stand-in keeps likes and views in memory only.");
			else if (name.equals("terms")) sendPage(p_exchange, "Terms of Use", "Use the app for fun.");
			else send(p_exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
		catch (Exception e)
		{
			send(p_exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
	}

	///////////////////////////////////////
	//	PROTECTED METHODS
	///////////////////////////////////////

	/**
	 * The third card is sponsored, the fifth carries an ad slot and the seventh a post-like page.
	 */
	protected void addCard(String p_id, String p_word, int p_index)
	{
		Map<String, Object> card = new LinkedHashMap<String, Object>();
		card.put("index", p_index);
		card.put("contentID", p_id);
		card.put("actionWord", p_word);
		card.put("contentType", p_index == 0 ? "intro" : "activity");
		card.put("contentURL", m_base + "/content/" + p_id + ".zip");
		card.put("contentCardURL", m_base + "/card/" + p_id + ".png");
		card.put("sponsorFlag", p_index == 3);
		card.put("adSlot", p_index == 5);

		if (p_index == 3)
		{
			card.put("sponsoredImage", m_base + "/card/" + p_id + ".png");
			card.put("trackingUrl", m_base + "/sponsor?id=" + p_id + "&t=${TIMESTAMP}");
		}

		if (p_index == 7)
		{
			card.put("postLikeURL", m_base + "/postlike/" + p_id);
			card.put("postLikeText", "Make your own " + p_word.toLowerCase() + " move");
			card.put("postLikeAD", true);
		}

		catalogue.put(p_id, card);
	}

	protected Map<String, Object> config()
	{
		Map<String, Object> intro = new LinkedHashMap<String, Object>(catalogue.get(INTRO_ID));
		intro.put("contentURL", "jake_intro_v12");

		Map<String, Object> content = new LinkedHashMap<String, Object>();
		content.put("playlistPath", m_base + "/playlist");
		content.put("interfacePath", m_base + "/interface");
		content.put("introContent", intro);
		content.put("introLikeContentURL", m_base + "/content/" + INTRO_ID + ".zip");
		content.put("sponsorTrackPath", map("android", m_base + "/sponsor?t=${TIMESTAMP}"));
		content.put("verifyPath", m_base + "/verify");
		content.put("viewPath", m_base + "/view");
		content.put("likePath", m_base + "/like");

		Map<String, Object> config = new LinkedHashMap<String, Object>();
		config.put("analytics", map("omniture", map("enabled", analyticsEnabled, "reportSuiteID", "anythingdev", "trackingServer", "127.0.0.1:" + m_server.getAddress().getPort(), "persistentContext", map("Platform", "android"))));
		config.put("ads", map(
			"adtech", map("enabled", adsEnabled, "networkID", 1, "domain", "127.0.0.1", "alias", map("android", "anything-preroll")),
			"freewheel", map("enabled", false, "networkID", 0, "profile", "anything-android", "server", m_base + "/", "siteSectionIDs", map("default", "anything"))));
		config.put("services", map("content", content));
		config.put("faqPath", m_base + "/faq");
		config.put("legalPath", m_base + "/legal");
		config.put("privacyPolicyPath", m_base + "/privacy");
		config.put("termsOfUsePath", m_base + "/terms");
		config.put("version", map(
			"android", map("name", "1." + versionCode, "code", versionCode, "enforce", String.valueOf(forceUpdate), "storeLink", "market://details?id=com.zenritec.anything"),
			"httpConnectTimeout", 10));

		return config;
	}

	/**
	 * The next PAGE_SIZE cards after offset, wrapping round the catalogue. An unknown playlist
	 * starts again at the first card.
	 */
	protected Map<String, Object> playlist(Map<String, String> p_query)
	{
		List<Map<String, Object>> cards = new ArrayList<Map<String, Object>>(catalogue.values());
		cards.remove(catalogue.get(INTRO_ID));

		int offset = PLAYLIST_ID.equals(p_query.get("playlistID")) && p_query.containsKey("offset") ? Integer.parseInt(p_query.get("offset")) : 0;
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < PAGE_SIZE && !cards.isEmpty(); i++) items.add(cards.get((offset + i) % cards.size()));

		return map("id", PLAYLIST_ID, "items", items);
	}

	/**
	 * Answers the posted {"ids":"a,b"} with the cards that still exist.
	 */
	protected Map<String, Object> verify(String p_body)
	{
		List<Map<String, Object>> cards = new ArrayList<Map<String, Object>>();

		for (String id : JsonParser.parseString(p_body).getAsJsonObject().get("ids").getAsString().split(","))
		{
			Map<String, Object> card = catalogue.get(id.trim());
			if (card != null) cards.add(map("contentID", card.get("contentID"), "contentURL", card.get("contentURL")));
		}

		return map("getVerifyCardsResponse", map("status", "Success", "card", cards));
	}

	/**
	 * Keeps the posted body and answers with how many posts this card now has in p_list.
	 */
	protected Map<String, Object> record(List<String> p_list, String p_body)
	{
		String cardID = JsonParser.parseString(p_body).getAsJsonObject().get("cardId").getAsString();
		p_list.add(p_body);

		int count = 0;
		for (String post : p_list) if (cardID.equals(JsonParser.parseString(post).getAsJsonObject().get("cardId").getAsString())) count++;

		return map("status", "Success", "cardId", cardID, "count", count);
	}

	protected void sponsor(HttpExchange p_exchange) throws IOException
	{
		sponsorHits.add(String.valueOf(p_exchange.getRequestURI().getRawQuery()));
		sendJSON(p_exchange, map("status", "Success", "hits", sponsorHits.size()));
	}

	protected byte[] cardImage(int p_index) throws IOException
	{
		BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics graphics = image.getGraphics();
		graphics.setColor(colorOf(p_index));
		graphics.fillRect(0, 0, 320, 180);
		graphics.dispose();

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		return bytes.toByteArray();
	}

	protected Map<String, String> query(HttpExchange p_exchange) throws IOException
	{
		Map<String, String> query = new HashMap<String, String>();
		String raw = p_exchange.getRequestURI().getRawQuery();

		if (raw != null)
		{
			for (String pair : raw.split("&"))
			{
				String[] parts = pair.split("=", 2);
				query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
			}
		}

		return query;
	}

	protected static Map<String, Object> map(Object... p_pairs)
	{
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < p_pairs.length; i += 2) map.put((String) p_pairs[i], p_pairs[i + 1]);
		return map;
	}

	protected static String read(InputStream p_stream) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = p_stream.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
		return bytes.toString("UTF-8");
	}

	protected void sendJSON(HttpExchange p_exchange, Map<String, Object> p_data) throws IOException
	{
		send(p_exchange, 200, "application/json", k_GSON.toJson(p_data).getBytes(StandardCharsets.UTF_8));
	}

	protected void sendPage(HttpExchange p_exchange, String p_title, String p_text) throws IOException
	{
		String html = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>" + p_title
			+ "</title></head><body style=\"font-family:sans-serif\"><h1>" + p_title + "</h1><p>" + p_text + "</p></body></html>";
		send(p_exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	protected void send(HttpExchange p_exchange, int p_status, String p_type, byte[] p_body) throws IOException
	{
		p_exchange.getResponseHeaders().set("Content-Type", p_type);
		p_exchange.sendResponseHeaders(p_status, p_body.length);
		OutputStream out = p_exchange.getResponseBody();
		out.write(p_body);
		out.close();
	}
}
