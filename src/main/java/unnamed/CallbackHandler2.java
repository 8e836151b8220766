/*
 * Runs a TaskQueue.Task's lifecycle callbacks on the looper given to the constructor, picking the
 * callback from the message's what code.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CallbackHandler2 extends Handler {
  final TaskQueue owner;

  CallbackHandler2(TaskQueue taskQueue, Looper looper) {
    super(looper);
    this.owner = taskQueue;
  }

  @Override
  public void handleMessage(Message message) {
    TaskQueue.Task task = (TaskQueue.Task) message.obj;
    // Code 0 calls onPreExecute and code 1 calls onPostExecute; any other code does nothing beyond
    // the base handler call.
    switch (message.what) {
      case 0:
        task.onPreExecute();
        break;
      case 1:
        task.onPostExecute();
        break;
      default:
        break;
    }
    super.handleMessage(message);
  }
}
