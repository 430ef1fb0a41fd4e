/*
 * Sends a game score to a scoreboard server on its own thread and shows the outcome once. start
 * builds the query and launches run, which issues an HTTP GET while an UploadTimeout waits 30
 * seconds. Both sides share locker and the finished and cancelled flags, so whichever side
 * finishes first shows its message and the other returns silently.
 */
import java.io.InputStream;
import java.util.Timer;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class UploadTask implements Runnable{

    private HttpConnection connection = null;
    private Thread thread;
    private String requestString;
    private String resultMsg;
    private String gameid = null;
    private String mobile = null;
    private String grade = null;
    private Object locker = new Object();
    private boolean finished = false;
    private boolean cancelled = false;
 
    public final void start(String gameId, String mobileId, String jifen) {
        gameid = gameId;
        mobile = mobileId;
        grade = jifen;
        requestString = "admin/upIntegral.asp?cpid=001&gameid=" + gameid + "&mobile=" + mobile + "&grade=" + grade;
        thread = new Thread(this);
        thread.start();
    }
    
	public final void run() {
    	boolean success = true;
        InputStream istrm = null;
        finished = false;
    	cancelled = false;
		Timer timer = new Timer();
		// If the request has not finished after 30000 ms, the timeout closes the connection and
		// reports the failure itself.
		timer.schedule(new UploadTimeout(this, null), 30000);
		
		try {
			String url = "http://10.0.0.172:80/" + requestString;
			Connection conn = null;
			if(url.startsWith("sms")){
				conn = new SmsConnection();
			}
			else{
				conn = Connector.open(url);
			}
			connection = (HttpConnection) conn;
			connection.setRequestProperty("X-Online-Host", "www.scoreboard.example");
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestMethod(HttpConnection.GET);

			int n = 0;
			if (connection != null)
				try {
					n = connection.getResponseCode();
				} catch (Exception e) {
					e.printStackTrace();
					n = 0;
				}
			// Any status other than 200 counts as failure through the catch below, including 0
			// after a failed getResponseCode.
			if (n != HttpConnection.HTTP_OK)
				throw new Exception();
			
			if ((istrm = connection.openInputStream()) == null)
				throw new Exception();
			// The response body is only echoed to the console; success depends only on the status
			// and on the stream opening.
			for (int c = 0; (c = istrm.read()) != -1;) {
				System.out.print((char) c);
			}
        } catch (Exception e) {
        	success = false;
        } finally {
	    	if (istrm != null) {
	            try{ istrm.close();}catch(Exception _ex) { }
	    	}
	   		if (connection != null) {
	   			closeConnection();
	    	}
		}
    	synchronized (locker) {
    		// When the timeout has already run, it has shown the failure message, so this thread
    		// stays silent.
    		if (cancelled) {
    			return;
    		}
    		timer.cancel();
    		resultMsg = null;
    		if(success){
    			resultMsg = "\n上传积分成功!\n可登录：http://www.scoreboard.example/user/integral.asp\n查看游戏积分排名\n";
    		}else {
    			resultMsg = "上传积分失败!请重试";
    		}
    		GameCore.showUploadMessage(resultMsg);
    		finished = true;
    	}
    }

    public final void closeConnection() {
        // Retries close while it throws, then sleeps one second whether or not a connection was
        // open.
        for (int i = 1; connection != null && i != 0;) {
            try {
                if (connection != null) {
                	connection.close();
                }
                connection = null;
                i = 0;
            } catch (Exception e) {
            }
        }
	    try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
    }
    
	static Object getLock(UploadTask ut) {
		return ut.locker;
	}

	static boolean isFinished(UploadTask ut) {
		return ut.finished;
	}

	static String getResultMessage(UploadTask ut) {
		return ut.resultMsg;
	}

	static String setResultMessage(UploadTask ut, String s) {
		ut.resultMsg = s;
		return s;
	}

	static boolean setCancelled(UploadTask ut, boolean cancelled) {
		ut.cancelled = cancelled;
		return cancelled;
	}
}
