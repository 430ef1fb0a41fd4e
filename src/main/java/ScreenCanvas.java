/*
 * Menu canvas shown over a score page: it draws the score to be uploaded with images 4 and 5 in
 * the bottom corners, and reacts only to keys -21 and -22.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ScreenCanvas extends Canvas {

	private final ScoreScreen screen;

	public ScreenCanvas(ScoreScreen screen) {
		this.screen = screen;
	}

	protected void keyPressed(int key) {
		if (key != -21 && key != -22)
			return;
		// Either key closes the menu and first puts the score screen's own canvas back.
		ScoreScreen.menuOpen = false;
		ScoreScreen.getDisplay(screen).setCurrent(ScoreScreen.getCanvas(screen));
		// Only -21 then shows page 3 and starts an upload of game id, phone and qqScore as text.
		if (key == -21) {
			screen.showPage(3);
			new UploadTask().start(AppConfig.getInstance().getGameId(), AppConfig.getInstance().getPhone(),
					String.valueOf(ScoreScreen.qqScore));
		}
	}

	protected void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0);
		g.setFont(TextUtil.lineFont);
		g.drawString("上传游戏积分:" + ScoreScreen.qqScore, getWidth() / 2, getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
		g.drawImage(ImageLoader.images[4], 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
		g.drawImage(ImageLoader.images[5], getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
	}
}
