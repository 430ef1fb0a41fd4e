/*
 * Loads the six menu images into a static array that every instance shares. Each slot is filled
 * only while it is still null, so a second loader reuses the images already loaded and retries any
 * that failed.
 */
import javax.microedition.lcdui.Image;

public final class ImageLoader{
	
	public static Image images[] = new Image[6];
	
	public ImageLoader(TheMidlet game){
		
		String image_names[][] = { 
				{"03","01"},
				{"01","02"},
				{"10","03"},
				{"02","04"},
				{"01","02"}};
		// Each load has its own try, so one missing image leaves only its slot null and the others
		// still load.
		try {
			if (images[0] == null) {
				images[0] = Image.createImage("/xyb.png");
			}
		} catch (Exception e) {
		}
		try {
			if (images[1] == null) {
				images[1] = Image.createImage("/fh.png");
			}
		} catch (Exception e) {
		}
		try {
			if (images[2] == null) {
				images[2] = Image.createImage("/dl.png");
			}
		} catch (Exception e) {
		}
		try {
			if (images[3] == null) {
				images[3] = Image.createImage("/fhyx.png");
			}
		} catch (Exception e) {
		}
		try {
			if (images[4] == null) {
				images[4] = Image.createImage("/mfsc.png");
			}
		} catch (Exception e) {
		}
		try {
			if (images[5] == null) {
				images[5] = Image.createImage("/qx.png");
			}
		} catch (Exception e) {
		}

		String cpid = game.getAppProperty("cpid");
		String gameId = game.getAppProperty("gameid");
	}
}
