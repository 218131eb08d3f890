/*
 * Tests the progress bar and tab panel components in two ways. End-to-end tests fetch pages from
 * the example web application, which runs on an embedded Jetty server started once for the class.
 * Unit tests build component instances through Creator with preset properties.
 */
package es.bellalia.tapestry.components;

import static org.junit.Assert.*;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tapestry.test.Creator;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.BeforeClass;
import org.junit.Test;

import es.bellalia.tapestry.components.progressbar.ProgressBar;
import es.bellalia.tapestry.components.tabpanel.Tab;
import es.bellalia.tapestry.components.tabpanel.TabPanel;

public class ComponentsTest {
	private static String root;

	private Creator creator = new Creator();

	@BeforeClass
	public static void start() throws Exception {
		// The default cookie manager keeps the session cookie between fetches, so a tab chosen in
		// one request is still active on a later plain fetch of /app.
		CookieHandler.setDefault(new CookieManager());
		// Port 0 lets the system pick a free port, which is read back below to build root.
		Server server = new Server(0);
		server.setHandler(new WebAppContext("src/example/webapp", "/"));
		server.start();
		root = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	private static String get(String path) throws Exception {
		try (Scanner in = new Scanner(new URL(root + path).openStream(), "UTF-8")) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// response body as one token.
			return in.useDelimiter("\\A").next();
		}
	}

	@Test
	public void homeLightsHalfTheBar() throws Exception {
		String home = get("/app");
		// Splitting on a name gives one more piece than there are occurrences, so subtracting one
		// counts each image.
		assertEquals(10, home.split("pbi_v.gif").length - 1);
		assertEquals(10, home.split("pbi_g.gif").length - 1);
	}

	@Test
	public void clickedTabStaysActive() throws Exception {
		String home = get("/app");
		assertTrue(home.contains("The first tab."));
		Matcher link = Pattern.compile("href=\"([^\"]*)\">second<").matcher(home);
		assertTrue(link.find());
		// The link is HTML-escaped, so &amp; is turned back into & before it is fetched.
		assertTrue(get(link.group(1).replace("&amp;", "&")).contains("The second tab."));
		home = get("/app");
		assertTrue(home.contains("The second tab."));
		assertFalse(home.contains("The first tab."));
	}

	private ProgressBar bar(double pvalue, double prange, int indice) {
		return (ProgressBar) creator.newInstance(ProgressBar.class, new Object[] { "pvalue", pvalue, "prange", prange, "indice", indice });
	}

	@Test
	public void imageIsLitInProportion() {
		assertEquals("pbi_g", bar(5, 0, 0).getImage());
		assertEquals("pbi_v", bar(11, 10, 19).getImage());
		assertEquals("pbi_g", bar(-1, 10, 0).getImage());
	}

	@Test
	public void activeTabFallsBackToFirst() {
		TabPanel panel = (TabPanel) creator.newInstance(TabPanel.class);
		assertNull(panel.getActiveTab());
		Tab first = (Tab) creator.newInstance(Tab.class, new Object[] { "id", "first" });
		Tab second = (Tab) creator.newInstance(Tab.class, new Object[] { "id", "second" });
		panel.addTab(first);
		panel.addTab(second);
		panel.activate(second);
		assertSame(second, panel.getActiveTab());
		// An unknown id makes getActiveTab fall back to the first tab added.
		panel.setActiveTabId("third");
		assertSame(first, panel.getActiveTab());
	}
}
