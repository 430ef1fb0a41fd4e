/*
 * MIDlet entry point. The first startApp builds and starts a GameCore, and each later call resumes
 * the stored core. initGame builds the displayed GameCore, the image loader and the score screen,
 * and the score screen reads GameCore.display after the new core exists.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class TheMidlet extends MIDlet {
	
	public static GameCore gameCore = null;
	public static ImageLoader imageLoader = null;
	public static ScoreScreen scoreScreen = null;
	public static int instance_count = 0;	
	public void startApp() {
		if (instance_count == 0) {
			new GameCore(this, 0, 0).start();
	        instance_count++;
		} else {
			resumeGame();
		}
    }
	
	/**
	 * Marks the game paused and notifies GameCore before suspending the stored core.
	 */
	public void pauseApp() {
		GameCore.paused = true;
		GameCore.onPause();
		gameCore.suspend();
	}
		
	public void destroyApp(boolean unconditional) {
		gameCore.suspend();
	}
	
	final void quit(){   
		this.destroyApp(false);   
		notifyDestroyed();  
	}

	public void initGame() {
		GameCore.instance = gameCore = new GameCore(this,
				Display.getDisplay(this));
		imageLoader = new ImageLoader(this);
		scoreScreen = new ScoreScreen(gameCore, GameCore.display);
		TextUtil.init();
		GameCore.showScreen(2);
	}
	
	public void resumeGame() {
		gameCore.resume();
	}
	
	public void restartGame() {
		initGame();
	}
	public void resumeFromMenu() {
		resumeGame();
	}
}
