package de.jalvivan.webcati;

import quabedex.html.server.TestServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import catiserver.CatiServerStandIn;
import teldetec.ApiClient;
import teldetec.model.CATIAPIAddressQueueMembershipRecordData;
import teldetec.model.CATIAPIAddressQueueMembershipRecordDataResultList;
import teldetec.model.CATIAPIPRAddressQueueMembershipRecordDataList;
import teldetec.model.CATIAPISessionCreationInfo;
import teldetec.model.CATIAPISessionResultList;

/**
 * A CATI interview started with its CATI header: the script's dialer actions and pre-quota cell
 * reach the CATI server stand-in through {@link TeldeTecHelper}, and what they wrote is read back.
 */
class TeldeTecHelperTest
{
	private static final String DATA = "{"
			+ "\"logins\": [ { \"customerName\": \"demo\", \"login\": \"qdot\", \"password\": \"secret\" } ],"
			+ "\"prequotas\": [ { \"customerID\": \"c1\", \"studyID\": \"s1\", \"_id\": \"pq1\", \"name\": \"region\","
			+ " \"cells\": [ \"1\", \"2\" ] } ],"
			+ "\"addresses\": [ { \"customerID\": \"c1\", \"studyID\": \"s1\", \"queueID\": \"q1\", \"aqmID\": \"aqm1\","
			+ " \"fields\": { \"NAME\": \"Smith\", \"region\": \"1\" } } ]"
			+ "}";

	/**
	 * The start action block turns playback on, turns recording on, then turns playback off again.
	 * The if then moves the case from pre-quota cell region.1 to region.2, because the header's
	 * region is "1".
	 */
	private static final String SCRIPT = String.join("\n",
			"datawritecondition = _finished eq 1;",
			"prequotavar region.1;",
			"prequotavar region.2;",
			"startactionblock = {",
			"   dialerplaybackon(\"intro.wav\");",
			"   dialerrecordon(\"case.wav\");",
			"   dialerplaybackoff();",
			"   if (region.1 eq 1) {",
			"      set(region.2 = 1);",
			"   };",
			"};",
			"singleq smoke;",
			"text = \"Do you smoke?\";",
			"labels = 1 \"Yes\" 2 \"No\";",
			"screen s1 = column (smoke);",
			"block main = (s1);",
			"");

	@TempDir
	Path dir;

	private CatiServerStandIn cati;
	private TestServer server;

	@BeforeEach
	void start() throws IOException
	{
		Path data = dir.resolve("cati.json");
		Files.write(data, DATA.getBytes(StandardCharsets.UTF_8));
		cati = new CatiServerStandIn(0, data);
		cati.start();
		server = new TestServer("demo", SCRIPT, "catiCust=demo", "catiUser=qdot", "catiPass=secret");
	}

	@AfterEach
	void stop() throws IOException
	{
		server.stop();
		cati.stop();
	}

	private String header(String sessionId)
	{
		// Customer, study, queue and aqm ids match the seeded address record, so the script's
		// pre-quota write lands on that record. The session id keys the dialer state that the test
		// reads back.
		return "{\"catiServ\":\"http://localhost:" + cati.getPort() + "\",\"customer\":\"c1\",\"study\":\"s1\","
				+ "\"queueId\":\"q1\",\"aqmId\":\"aqm1\",\"sessionId\":\"" + sessionId + "\","
				+ "\"addressData\":{\"NAME\":\"Smith\",\"region\":\"1\"}}";
	}

	/** The fields of the address record, read through a session of its own. */
	private Map<String, String> readAddress() throws Exception
	{
		ApiClient client = new ApiClient();
		client.BaseURL = "http://localhost:" + cati.getPort();
		CATIAPISessionCreationInfo login = new CATIAPISessionCreationInfo();
		login.customerName = "demo";
		login.login = "qdot";
		login.password = "secret";
		// A session of the test's own, separate from the one the interview's helper opened.
		CATIAPISessionResultList session = client.CreateSession(login);
		assertTrue(session.success);
		// Later calls on this client are sent under the new session's id.
		client.RequestSessionID = session.data[0]._id;

		CATIAPIPRAddressQueueMembershipRecordDataList request = new CATIAPIPRAddressQueueMembershipRecordDataList();
		request.customerID = "c1";
		request.studyID = "s1";
		request.queueID = "q1";
		request.aqmID = "aqm1";
		request.limit = -1L;
		CATIAPIAddressQueueMembershipRecordDataResultList record = client.AddressSingleRecordRead(request);
		assertTrue(record.success);
		Map<String, String> fields = new HashMap<String, String>();
		// Each data entry is one column of the record; a repeated column name keeps only its last
		// value.
		for (CATIAPIAddressQueueMembershipRecordData field : record.data)
			fields.put(field.columnName, field.recordValue);
		return fields;
	}

	@Test
	void theStartActionsReachTheCatiServer() throws Exception
	{
		// The catiheader parameter carries the CATI data into the startsurvey request.
		String page = server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "t", "catiheader",
				header("line-7"));

		// The first screen, s1, is shown, so the start actions did not stop the interview.
		assertTrue(page.contains("name=\"qname\" value=\"s1\""), page);

		CatiServerStandIn.DialerState dialer = cati.getDialerState("line-7");
		assertNotNull(dialer);
		// Playback reads false because dialerplaybackoff ran after dialerplaybackon, yet the file
		// name from the earlier call is still kept.
		assertFalse(dialer.isPlayback());
		assertEquals("intro.wav", dialer.getPlaybackFile());
		assertTrue(dialer.isRecord());
		assertEquals("case.wav", dialer.getRecordFile());

		// the pre-quota cell 1 of the header was changed to cell 2 by the script
		Map<String, String> fields = readAddress();
		assertEquals("2", fields.get("region"));
		// Fields the script does not touch keep the values from the seed.
		assertEquals("Smith", fields.get("NAME"));
	}
}
