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
		try {
			if (images[0] == null) {
				String extra = "/xyb.png"; 
				images[0] = Image.createImage(extra);
			}
		} catch (Exception e) {
		}
		try {
			if (images[1] == null) {
				String extra = "/fh.png";
				images[1] = Image.createImage(extra);
			}
		} catch (Exception e) {
		}
		try {
			if (images[2] == null) {
				String extra = "/dl.png";
				images[2] = Image.createImage(extra);
			}
		} catch (Exception e) {
		}
		try {
			if (images[3] == null) {
				String extra = "/fhyx.png"; 	
				images[3] = Image.createImage(extra);
			}
		} catch (Exception e) {
		}
		try {
			if (images[4] == null) {
				String extra = "/mfsc.png";
				images[4] = Image.createImage(extra);
			}
		} catch (Exception e) {
		}
		try {
			if (images[5] == null) {
				String extra = "/qx.png";
				images[5] = Image.createImage(extra);
			}
		} catch (Exception e) {
		}

		String cpid = game.getAppProperty("cpid");
		String gameId = game.getAppProperty("gameid");
	}
}
