package com.zenbetia.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.zenbetia.AppTest;
import com.zenbetia.Utils.Utils;
import com.zenbetia.android.MainActivity;
import com.zenbetia.mode.UpdateApplicationModel;
import com.zenbetia.sharedprefences.SharedPrefencesHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The rules that the app rests on: parsing, parameters, versions, URLs and storage. */
public class RulesTest extends AppTest {

	@Test
	public void webServiceAnswersAreParsed() {
		WebService wed = new WebService();
		// Each Table element becomes one row whatever its attributes carry; the second row has no
		// Url.
		wed.m_ReBut = "<NewDataSet><Table diffgr:id=\"Table1\"><Title>a</Title><Url>http://x/?p=1</Url></Table><Table><Title>b</Title></Table></NewDataSet>";
		vector<map<String, String>> rows = wed.GetDataSet();
		assertEquals(2, rows.size());
		assertEquals("http://x/?p=1", rows.G(0).G("Url"));
		assertEquals("b", wed.GetDataSet().G(1).G("Title"));
		assertEquals(0, ManagService.DataToMap("<NewDataSet></NewDataSet>").size());

		// SegmInfo splits the text on '|' and each piece at its first '='. The Url keeps its own
		// '=' and '&', and junk, with no '=', is dropped, leaving 2 entries.
		wed.m_ReBut = "<?xml version=\"1.0\"?>\n<string xmlns=\"http://www.portal.example/\">Title=t|Url=http://x/?a=1&b=2|junk</string>";
		map<String, String> info = WebService.SegmInfo(wed.GetDataString());
		assertEquals(2, info.size());
		assertEquals("http://x/?a=1&b=2", info.G("Url"));
		wed.m_ReBut = "<string xmlns=\"http://www.portal.example/\"></string>";
		assertEquals("", wed.GetDataString());
		assertEquals(0, WebService.SegmInfo("").size());
	}

	@Test
	public void webServiceParametersReachThePortalIntact() {
		// The portal's stored value must equal the input, so the call has to carry <, >, & and
		// non-ASCII text without loss.
		ManagService.SetUserIni("m1", "Aintact", "Address", "武汉 <光谷> A&B");
		assertEquals("武汉 <光谷> A&B", portal.users.get("Aintact").get("Address"));
		// The portal queues by method and UserKay, so this message comes back only if the key,
		// with its '&', space and '=', arrives unchanged.
		portal.queue("GetMessagePush", "A&1 =2", "Title=t|Text=posted|Url=http://m.portal.example/");
		assertEquals("posted", ManagService.GetMessagePush("m1", "A&1 =2").G("Text"));
	}

	@Test
	public void xmlRowsAreReadWithBlankTextDropped() {
		vector<map<String, String>> rows = ManagService.XmlToData("<NewDataSet>\n  <Table>\n    <Version>2.0</Version>\n  </Table>\n</NewDataSet>");
		assertEquals(1, rows.size());
		assertEquals("2.0", rows.G(0).G("Version"));
		// Whitespace-only text becomes an empty string, while other text is kept as it is, leading
		// whitespace included.
		assertEquals("", ManagService.TextFilter("\n \t"));
		assertEquals("\n x", ManagService.TextFilter("\n x"));
		// Unclosed XML gives no rows rather than an exception.
		assertEquals(0, ManagService.XmlToData("<NewDataSet><Table><Version>").size());
	}

	@Test
	public void onlyAnotherVersionIsNew() {
		String row = "<NewDataSet><Table><Version>%s</Version></Table></NewDataSet>";
		assertFalse(new UpdateApplicationModel(String.format(row, "1.0")).isHasNewVersion(app));
		// Taking the app to be at 1.0, as the first assert shows, 0.9 counts as new. Any other
		// version counts, not only a higher one, and no row means no update.
		assertTrue(new UpdateApplicationModel(String.format(row, "0.9")).isHasNewVersion(app));
		assertFalse(new UpdateApplicationModel("<NewDataSet></NewDataSet>").isHasNewVersion(app));
	}

	@Test
	public void urlParametersAreReadAndAdded() {
		MainActivity main = new MainActivity();
		assertEquals("wxpay", main.SepaUrl("http://m.portal.example/p.aspx?PayOrderID=1&PayCode=wxpay", "PayCode"));
		// An empty value comes back as null, the same as a missing parameter.
		assertNull(main.SepaUrl("http://m.portal.example/p.aspx?PayCode=&x=1", "PayCode"));
		assertNull(main.SepaUrl("http://m.portal.example/p.aspx", "PayCode"));

		UserInit.initParam(app);
		SharedPrefencesHelper.Set(app, "UserMAC", "m1");
		String kay = userKay();
		// A bare page name gets the portal host and a '?' before the added parameters, giving
		// '?&'. UserLocate is null because no location is stored.
		assertEquals("http://m.portal.example/news.aspx?&UserMAC=m1&UserKay=" + kay + "&UserLocate=null", UserInit.GetUrlParam("news.aspx"));
		assertEquals("http://m.portal.example/n.aspx?id=2&UserMAC=m1&UserKay=" + kay + "&UserLocate=null", UserInit.GetUrlParam("http://m.portal.example/n.aspx?id=2"));
	}

	@Test
	public void storedListsAndSearchHistory() {
		SharedPrefencesHelper.Set(app, "list", Arrays.asList("a", "b"));
		assertEquals(Arrays.asList("a", "b"), SharedPrefencesHelper.GetList(app, "list"));
		assertTrue(SharedPrefencesHelper.GetList(app, "none").isEmpty());

		for (int n = 0; n < 25; n++) {
			Utils.saveSearch(app, "k" + n, "history");
		}
		assertEquals(20, history().size());
		Utils.saveSearch(app, "k20", "history");
		// The 25 saves leave k24 down to k5. Saving k20 again moves it to the front and drops its
		// old place, so k19 follows k21 and the size stays 20.
		assertEquals(Arrays.asList("k20", "k24", "k23", "k22", "k21", "k19"), history().subList(0, 6));
		assertEquals(1, Collections.frequency(history(), "k20"));

		assertEquals("3.14", Utils.formatDecimal(3.14159, 2));
		// Rounds to at most the given digits and drops trailing zeros, so 2.5 with 4 digits stays
		// 2.5.
		assertEquals("2.5", Utils.formatDecimal(2.5, 4));
	}

	private List<String> history() {
		// Saved searches sit as one ';'-joined string under the key in the default preferences.
		return Arrays.asList(PreferenceManager.getDefaultSharedPreferences(app).getString("history", "").split(";"));
	}

	@Test
	public void twoDimensionalVector() {
		vvector table = new vvector();
		vstring row = new vstring();
		row.push_back("a");
		row.push_back("b");
		table.push_back(row);
		table.S(0, 1, "c");
		assertEquals("c", table.G(0, 1));
		assertEquals("a", table.G(0, 0));
	}
}
