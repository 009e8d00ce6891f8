package quabedex.base.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import licenseserver.LicenseServer;

class LicenseInformationTest
{
	@Test
	void keySentToTheLicenseServerIsRefused() throws Exception
	{
		LicenseServer server = new LicenseServer(0);
		server.start();
		String before = System.getProperty(LicenseInformation.SERVER_URL_PROPERTY);
		try
		{
			System.setProperty(LicenseInformation.SERVER_URL_PROPERTY,
					"http://127.0.0.1:" + server.getPort() + "/license");

			LicenseInformation info = LicenseInformation.query(null, "ABCD-1234-EFGH", true);

			// 0 is the server's refusal (unknown or expired), not a connection error (negative).
			assertEquals(0L, info.timeRemaining);
			assertNull(info.company);
			assertNull(info.expirationDate);
			assertFalse(new LicenseInformation("ABCD-1234-EFGH", 86400000L).activate());
			assertNull(LicenseInformation.readOffline());
		}
		finally
		{
			if (before == null)
			{
				System.clearProperty(LicenseInformation.SERVER_URL_PROPERTY);
			}
			else
			{
				System.setProperty(LicenseInformation.SERVER_URL_PROPERTY, before);
			}
			server.stop();
		}
	}
}
