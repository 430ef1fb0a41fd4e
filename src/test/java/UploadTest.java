/*
 * Tests of the score upload from the menu against a local HTTP server run as a child process on
 * the http.proxyPort property, a socket that never answers, or nothing listening. upload() opens
 * the menu from the current page, confirms with -21, expects screen 402 and waits for a result
 * line mentioning the upload. Each test starts from screen 2 through ScorePagesTest.start().
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;

public class UploadTest {

	@Before
	public void startMidlet() {
		ScorePagesTest.start();
	}

	private static void upload() {
		ScorePagesTest.openMenu().keyPressed(-21);
		assertEquals(402, GameCore.screen);
		ScorePagesTest.waitFor(() -> TextUtil.items.toString().indexOf("上传积分") >= 0);
	}

	@Test
	public void uploadFromPage2ReachesScoreboard() throws Exception {
		Process scoreboard = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/Scoreboard.java",
				System.getProperty("http.proxyPort")).redirectErrorStream(true).start();
		try {
			BufferedReader out = new BufferedReader(new InputStreamReader(scoreboard.getInputStream(), "UTF-8"));
			// Reading the first output line waits until the server is listening before uploading.
			assertTrue(out.readLine().startsWith("scoreboard listening"));
			for (int i = 0; i < 10; i++)
				ScoreScreen.levelHighScores[i] = i < 3 ? 10000 : 0;
			ScorePagesTest.press(-5);
			upload();
			assertEquals("上传积分成功!", TextUtil.items.elementAt(1));
			assertEquals("recorded gameid=123 mobile=13912345678 grade=6", out.readLine());
			ScorePagesTest.press(-22);
			assertEquals(2, GameCore.screen);
		} finally {
			// Stopping and waiting frees the port for later tests.
			scoreboard.destroy();
			scoreboard.waitFor();
		}
	}

	@Test
	public void uploadFromPage5ReturnsToLevelMap() {
		// Page 5 needs a level in levelIndices[10]; after uploading from it, -22 goes to map
		// screen 13, not screen 2.
		GameCore.levelIndices[10] = 1;
		TheMidlet.scoreScreen.showPage(5);
		upload();
		ScorePagesTest.press(-22);
		assertEquals(13, GameCore.screen);
	}

	@Test
	public void uploadWithoutScoreboardFails() {
		ScorePagesTest.press(-5);
		upload();
		// With nothing on the port, the failure message is the first line.
		assertEquals("上传积分失败!请重试", TextUtil.items.elementAt(0));
	}

	@Test
	public void uploadToSilentScoreboardFailsAfterThirtySeconds() throws Exception {
		// Backlog 1 on loopback accepts the connection but never replies, so the upload must give
		// up; the test sleeps thirty seconds before the usual ten-second wait.
		try (ServerSocket silent = new ServerSocket(Integer.getInteger("http.proxyPort"), 1, InetAddress.getLoopbackAddress())) {
			ScorePagesTest.press(-5);
			ScorePagesTest.openMenu().keyPressed(-21);
			Thread.sleep(30000);
			ScorePagesTest.waitFor(() -> TextUtil.items.toString().indexOf("上传积分失败!请重试") >= 0);
		}
	}

	@Test
	public void appConfigGivesStandInValues() {
		assertEquals("13912345678", AppConfig.getInstance().getPhone());
		assertEquals("GAME123000", AppConfig.getInstance().getContent());
		assertEquals("123", AppConfig.getInstance().getGameId());
	}
}
