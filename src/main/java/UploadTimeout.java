/*
 * Timer task that fails an upload still running at its deadline. Under the task's lock it returns
 * if run has already finished. Otherwise it closes the connection, shows the failure message and
 * sets cancelled so run stays silent.
 */
import java.io.InputStream;
import java.util.TimerTask;

final class UploadTimeout extends TimerTask {

	private final UploadTask task;
	private InputStream is;

	public UploadTimeout(UploadTask ut, InputStream inputstream) {
		task = ut;
		is = inputstream;
	}

	public final void run() {
		synchronized (UploadTask.getLock(task)) {
			if (UploadTask.isFinished(task)) {
				return;
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception exception) {
				}
			}
			task.closeConnection();

			UploadTask.setResultMessage(task, "上传积分失败!请重试");
			GameCore.showUploadMessage(UploadTask.getResultMessage(task));
			UploadTask.setCancelled(task, true);
		}
	}
}
