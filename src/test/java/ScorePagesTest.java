/*
 * JUnit tests that run TheMidlet headless in MicroEmulator and drive it by calling keyPressed on
 * the shared GameCore, checking screen numbers, titles and the wrapped TextUtil lines. Each test
 * begins on screen 2 through start(); waitFor polls a condition for up to ten seconds, press sends
 * key codes in order, and openMenu sends -21 and returns the ScreenCanvas that becomes current.
 * The midlet's statics outlive each test, so scores a test sets stay until another overwrites
 * them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class ScorePagesTest {

	@Before
	public void startMidlet() {
		start();
	}

	/** Starts TheMidlet in MicroEmulator, or shows screen 2 if it runs, and waits for the game canvas. */
	static void start() {
		// A midlet left running by an earlier test is reused and only put back on screen 2.
		if (MIDletBridge.getCurrentMIDlet() instanceof TheMidlet) {
			GameCore.showScreen(2);
		} else {
			// a new start on the phone begins with fresh statics
			TheMidlet.instance_count = 0;
			ImageLoader.images = new Image[6];
			Headless.main(new String[] {"--device", "stubs/device.xml", "--appclassloader", "system", "--rms", "memory", "TheMidlet"});
		}
		// A display change may come later than setCurrent, so the test polls rather than checking
		// once.
		waitFor(() -> GameCore.display.getCurrent() == GameCore.instance);
	}

	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Yielding lets the emulator's threads run between checks.
			Thread.yield();
		}
	}

	static void press(int... keys) {
		for (int key : keys)
			GameCore.instance.keyPressed(key);
	}

	static ScreenCanvas openMenu() {
		press(-21);
		waitFor(() -> GameCore.display.getCurrent() instanceof ScreenCanvas);
		return (ScreenCanvas) GameCore.display.getCurrent();
	}

	@Test
	public void startShowsScreen2WithImages() {
		((TheMidlet) MIDletBridge.getCurrentMIDlet()).quit();
		start();
		assertEquals(2, GameCore.screen);
		for (int i = 0; i < 6; i++)
			assertNotNull("image " + i, ImageLoader.images[i]);
		Image image = Image.createImage(240, 320);
		// Painting onto an offscreen 240x320 image checks only that paint runs without throwing.
		GameCore.instance.paint(image.getGraphics());
	}

	@Test
	public void scorePagesListScoresMoveAndScroll() {
		for (int i = 0; i < 9; i++)
			ScoreScreen.levelHighScores[i] = (i + 1) * 1000;
		// -5 on screen 2 opens page 2, then '4' reaches screen 400; scores 1000 to 9000 total
		// 45000, and 45000 times 0.0002 gives the game points 9.
		press(-5, '4');
		assertEquals(400, GameCore.screen);
		assertEquals("最高游戏分数", GameState.title);
		assertEquals("第一关:1000", TextUtil.items.elementAt(0));
		assertEquals("第九关:9000", TextUtil.items.elementAt(8));
		assertEquals("总得分:45000", TextUtil.items.elementAt(9));
		assertEquals("游戏积分:9", TextUtil.items.elementAt(10));

		int last = TextUtil.items.size() - 1;
		// One press more than there are lines shows scrolling stops at the last line.
		for (int i = 0; i <= last; i++)
			press(-2);
		assertEquals(last, TextUtil.lineIndex);
		// '2' and -1 each scroll up one line, giving last - 2; enough '2' presses stop at 0.
		press('2', -1);
		assertEquals(last - 2, TextUtil.lineIndex);
		for (int i = 0; i <= last; i++)
			press('2');
		assertEquals(0, TextUtil.lineIndex);

		press(-4);
		assertEquals(401, GameCore.screen);
		press('6');
		assertEquals(403, GameCore.screen);
		press(-3);
		assertEquals(401, GameCore.screen);
		press(-22);
		assertEquals(2, GameCore.screen);
		// From screen 2, -5, -4 and -22 end back on screen 2.
		press(-5, -4, -22);
		assertEquals(2, GameCore.screen);
	}

	@Test
	public void pageLinesWrapToScreenWidth() {
		TheMidlet.scoreScreen.showPage(4);
		StringBuffer all = new StringBuffer();
		for (int i = 0; i < TextUtil.items.size(); i++) {
			String line = (String) TextUtil.items.elementAt(i);
			// Every line fits 240 pixels, and joined they equal the source text, so wrapping loses
			// only delimiters.
			assertTrue(line, TextUtil.lineFont.stringWidth(line) <= 240);
			all.append(line);
		}
		assertTrue(TextUtil.items.size() > 3);
		assertEquals("积分说明：游戏积分等于游戏9关总得分(每关得分超过60000分按60000分算)乘以0.0002,"
				+ "计算结果忽略小数部分.游戏积分的上限为100分.赶快行动，上传积分，赢取大奖！", all.toString());
	}

	@Test
	public void levelSummaryGoesToLevelMapAndBack() {
		// levelIndices[10] = 3 makes the summary read index 2 of the score arrays, as the 1234 and
		// 5000 lines show.
		GameCore.levelIndices[10] = 3;
		ScoreScreen.levelScores[2] = 1234;
		ScoreScreen.levelHighScores[2] = 5000;
		ScoreScreen.goldScore = 100;
		TheMidlet.scoreScreen.showPage(5);
		assertEquals(404, GameCore.screen);
		assertEquals("金币得分:100", TextUtil.items.elementAt(0));
		assertEquals("本关得分:1234", TextUtil.items.elementAt(3));
		assertEquals("本关最高分:5000", TextUtil.items.elementAt(4));
		// -22 leaves the summary for map screen 13 and clears goldScore and the title, as
		// resetLevel and resetState do.
		press(-22);
		assertEquals(13, GameCore.screen);
		assertEquals(0, ScoreScreen.goldScore);
		assertEquals("", GameState.title);
		press(-22);
		assertEquals(2, GameCore.screen);
	}

	@Test
	public void uploadMenuCancelReturnsToPage() {
		press(-5);
		ScreenCanvas menu = openMenu();
		assertTrue(ScoreScreen.menuOpen);
		// The menu opened from page 2 records 401, and cancelling returns to that screen.
		assertEquals(401, GameState.state);
		Image image = Image.createImage(240, 320);
		menu.paint(image.getGraphics());
		menu.keyPressed(-22);
		waitFor(() -> GameCore.display.getCurrent() == GameCore.instance);
		assertFalse(ScoreScreen.menuOpen);
		assertEquals(401, GameCore.screen);
	}

	@Test
	public void lifeCycle() {
		TheMidlet midlet = (TheMidlet) MIDletBridge.getCurrentMIDlet();
		press(-5);
		ScreenCanvas menu = openMenu();
		midlet.pauseApp();
		assertTrue(GameCore.paused);
		// The test makes GameCore current while paused, so startApp must bring back the menu
		// recorded at pause.
		GameCore.display.setCurrent(GameCore.instance); // the phone shows something else meanwhile
		waitFor(() -> GameCore.display.getCurrent() == GameCore.instance);
		midlet.startApp();
		assertFalse(GameCore.paused);
		waitFor(() -> GameCore.display.getCurrent() == menu);

		menu.keyPressed(-22);
		waitFor(() -> GameCore.display.getCurrent() == GameCore.instance);
		// Here the pause happens on GameCore and the menu is shown afterwards; resumeFromMenu must
		// still return to GameCore on screen 401.
		midlet.pauseApp();
		GameCore.display.setCurrent(menu);
		waitFor(() -> GameCore.display.getCurrent() == menu);
		midlet.resumeFromMenu();
		assertFalse(GameCore.paused);
		waitFor(() -> GameCore.display.getCurrent() == GameCore.instance);
		assertEquals(401, GameCore.screen);

		GameCore old = GameCore.instance;
		// restartGame builds a new GameCore and begins again on screen 2.
		midlet.restartGame();
		assertNotSame(old, GameCore.instance);
		assertEquals(2, GameCore.screen);
		waitFor(() -> GameCore.display.getCurrent() == GameCore.instance);

		midlet.quit();
		assertTrue(GameCore.paused);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
