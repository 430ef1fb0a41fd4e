/*
 * A single shared Canvas, reached through the static instance, draws the game's menus and score
 * pages and routes their keys. Screens below 400 get only a centred heading; screens 400 to 404
 * get GameState.title, the wrapped TextUtil lines from TextUtil.lineIndex down, and soft-key
 * images chosen per screen. Keys on screens 400 to 404 go to the score screen; elsewhere only key
 * -22 and, on screen 2, key -5 do anything. onPause records the current canvas and resume shows it
 * again, so both need display set through the second constructor, and showScreen needs instance
 * set.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCore extends Canvas {

	public static GameCore instance = null;
	public static Display display = null;
	public static boolean paused = false;
	public static int[] levelIndices = new int[11];
	public static int mapPosition = 0;
	public static int screen = 0;
	/**
	 * Canvas that resume makes current again; set by showScreen and by onPause.
	 */
	private static Canvas shown = null;
	// soft-key images of screens 400 to 404, indices into ImageLoader.images
	private static final int[] leftKeys = {-1, 2, -1, -1, 2}, rightKeys = {0, 1, 1, 1, 3};
	private final TheMidlet midlet;

	public GameCore(TheMidlet midlet, int x, int y) {
		this.midlet = midlet;
	}

	public GameCore(TheMidlet midlet, Display display) {
		this.midlet = midlet;
		GameCore.display = display;
	}

	public final void start() {
		midlet.initGame();
	}

	public static void showScreen(int n) {
		screen = n;
		// Recording instance here means a later resume returns to this screen, not to a canvas
		// shown before.
		shown = instance;
		display.setCurrent(instance);
		instance.repaint();
	}

	public static InputStream openResource(Class c, String name) {
		return c.getResourceAsStream(name);
	}

	public static void showUploadMessage(String msg) {
		// Replaces the page lines with msg split at newlines and wrapped to 240 pixels, and
		// scrolls back to the first line.
		TextUtil.addLines(msg, TextUtil.lineFont, 240, "\n");
		instance.repaint();
	}

	public static void resetLevel() {
		ScoreScreen.goldScore = ScoreScreen.scoreScore = ScoreScreen.timeScore = 0;
	}

	public static void resetState() {
		GameState.title = "";
		GameState.state = 0;
	}

	public static void onPause() {
		// The cast throws ClassCastException if the current displayable is not a Canvas.
		shown = (Canvas) display.getCurrent();
	}

	public final void suspend() {
		paused = true;
	}

	public final void resume() {
		paused = false;
		display.setCurrent(shown);
		shown.repaint();
	}

	protected void keyPressed(int key) {
		// Screens 400 to 404 hand every key to the score screen; the branches below never run
		// there.
		if (screen >= 400 && screen <= 404) {
			TheMidlet.scoreScreen.handleKey(screen, key);
		} else if (key == -22) {
			if (screen == 2)
				midlet.quit();
			else
				showScreen(2);
		} else if (screen == 2 && key == -5) {
			TheMidlet.scoreScreen.showPage(2);
		}
		// Repaints after every key, even one no branch handled.
		repaint();
	}

	protected void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0);
		g.setFont(TextUtil.lineFont);
		int h = TextUtil.lineFont.getHeight();
		// Screen 13 shows the map position, every other screen below 400 a fixed menu heading.
		if (screen < 400) {
			g.drawString(screen == 13 ? "关卡地图: " + mapPosition : "游戏菜单", getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
			return;
		}
		g.drawString(GameState.title, getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
		for (int i = TextUtil.lineIndex; i < TextUtil.items.size(); i++) {
			// Row 0 holds the title, so item i goes to row i - lineIndex + 1; rows past the bottom
			// are clipped, not skipped.
			g.drawString((String) TextUtil.items.elementAt(i), 0, (i - TextUtil.lineIndex + 1) * h, Graphics.TOP | Graphics.LEFT);
		}
		// screen - 400 is 0 to 4 here because lower screens returned above; screen 401 gives
		// leftKeys[1] = 2 and rightKeys[1] = 1.
		drawKey(g, leftKeys[screen - 400], Graphics.LEFT);
		drawKey(g, rightKeys[screen - 400], Graphics.RIGHT);
	}

	private void drawKey(Graphics g, int index, int anchor) {
		// -1 in the key tables means no image, and a missing image is skipped too.
		Image image = index < 0 ? null : ImageLoader.images[index];
		if (image != null)
			g.drawImage(image, anchor == Graphics.LEFT ? 0 : getWidth(), getHeight(), Graphics.BOTTOM | anchor);
	}
}
