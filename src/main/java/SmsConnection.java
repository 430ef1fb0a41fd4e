/*
 * Connection whose close does nothing, as it holds no resource.
 */
import javax.microedition.io.Connection;

public final class SmsConnection implements Connection {

	public void close() {
	}
}
