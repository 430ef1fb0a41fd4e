/*
 * Reads small resource files and turns their text into plain strings through decode. getPhone and
 * getContent return the decoded text of their files, and getGameId takes three characters from the
 * decoded content. The single instance is built eagerly and holds no state, so calls may come in
 * any order.
 */
import java.io.InputStream;

public final class AppConfig {
	private static AppConfig instance =new AppConfig();

	private AppConfig() {
	}

	public static AppConfig getInstance() {
		return instance;
	}

	public final String getPhone() {
		String phone = readResource("/b.b");
		System.out.println("phone = " + phone);
		return decode(phone);
	}

	public final String getContent() {
		String con = readResource("/q.q");
		System.out.println("content = " + con);
		return decode(con);
	}

	public final String getGameId() {
		String con = readResource("/q.q");
		con = decode(con);
		// Takes the three characters that end three before the last. For 20 decoded characters
		// that is indexes 14 to 16; fewer than six characters makes substring throw.
		String gameId = con.substring(con.length() - 6, con.length() - 3);
		System.out.println("gameid======" + gameId);
		return gameId;
	}

	private static String decode(String s) {
		StringBuffer buf = new StringBuffer();
		int c[] = new int[s.length() >> 1];
		// Keeps the first two characters of each four-character group, so 8 input characters yield
		// two hex pairs.
		for (int i = 0; i < s.length(); i += 4) {
			buf.append(s.substring(i, i + 2));
		}
		String c1 = buf.toString();
		buf.delete(0, buf.length());
		System.out.println(c1);
		for (int i = 0; i < c.length; i += 2) {
			String sub = c1.substring(i, i + 2);
			c[i / 2] = Integer.valueOf(sub, 16).intValue();
			// Halves each hex pair to get a character code: the pair 82 is 130, and one right
			// shift gives 65, the character A.
			c[i / 2] = c[i / 2] >> 1;
			buf.append((char) c[i / 2]);
		}
		String c2 = buf.toString();
		System.out.println(c2);
		return c2;
	}

	private String readResource(String resourcePathAndName) {
		InputStream in = null;
		StringBuffer buf = new StringBuffer();
		try {
			in = GameCore.openResource(getClass(), resourcePathAndName);
			if (in != null) {
				// Each byte becomes one char with no charset decoding. A null stream or a read
				// error keeps what was read so far, possibly an empty string.
				int c = in.read();
				while (c != -1) {
					buf.append((char) c);
					c = in.read();
				}
			}
		} catch (Exception e) {
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (Exception e) {
				}
		}
		String ret = buf.toString();
		System.out.println(ret);
		return ret;
	}

}
