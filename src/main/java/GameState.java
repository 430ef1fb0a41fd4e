/**
 * Static page title drawn by GameCore and a shared state number.
 */
public final class GameState {

	public static String title = "";
	public static int state = 0;
}
