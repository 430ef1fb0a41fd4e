/*
 * Shared text state for the game's pages: the font, the wrapped lines and the first visible line,
 * plus a string replace helper.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextUtil {

	public static Font lineFont;
	public static Vector items = new Vector();
	public static int lineIndex = 0;

	public static void init() {
		lineFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		items = new Vector();
		lineIndex = 0;
	}

	/**
	 * Copies the text between matches and appends to after each; replace("a-b-c", "-", "+") gives
	 * "a+b+c".
	 */
	public static String replace(String s, String from, String to) {
		StringBuffer buf = new StringBuffer();
		int start = 0;
		for (int i = s.indexOf(from); i >= 0; i = s.indexOf(from, start)) {
			buf.append(s.substring(start, i)).append(to);
			start = i + from.length();
		}
		return buf.append(s.substring(start)).toString();
	}

	/**
	 * Cuts text at each delimiter, then wraps each piece by width in pixels; an empty piece
	 * between two delimiters still adds an empty line, while a trailing delimiter adds none
	 * because the loop ends at text.length().
	 */
	public static void addLines(String text, Font font, int width, String delimiter) {
		items.removeAllElements();
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf(delimiter, start);
			if (end < 0)
				end = text.length();
			int from = start;
			for (int i = start + 1; i < end; i++) {
				// Measures from through char i; if that is too wide, the line ends before i and
				// char i begins the next line.
				if (font.substringWidth(text, from, i + 1 - from) > width) {
					items.addElement(text.substring(from, i));
					from = i;
				}
			}
			items.addElement(text.substring(from, end));
			start = end + delimiter.length();
		}
		// Every new text starts scrolled to the top.
		lineIndex = 0;
	}
}
