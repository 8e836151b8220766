/*
 * Schedules one JobScheduler job that starts XMJobService after a delay, always under job id 1.
 * register arms the job, stop cancels it, and the scheduled flag records whether it is armed.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.SystemClock;

import com.xiaomi.push.service.XMJobService;

@TargetApi(21)
public class JobAlarmScheduler implements PushAlarm.Scheduler {
  private boolean scheduled = false;
  Context context;
  JobScheduler jobScheduler;

  JobAlarmScheduler(Context context) {
    this.context = context;
    jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
  }

  @Override
  public void stop() {
    this.scheduled = false;
    this.jobScheduler.cancel(1);
  }

  @Override
  public void register(boolean restart) {
    // Without restart, only a scheduler that is already armed is rescheduled; otherwise the call
    // does nothing.
    if (!(restart || this.scheduled)) {
      return;
    }
    long interval = com.xiaomi.smack.oO0oOooO.o00OoooO();
    if (restart) {
      stop();
      // Align the next run with the interval boundary of the elapsed realtime.
      long elapsedRealtime = SystemClock.elapsedRealtime() % interval;
      // For example, an interval of 300000 and an elapsed realtime of 1000000 leave a remainder of
      // 100000, so the job runs after 200000 ms, at the next multiple of the interval.
      interval -= elapsedRealtime;
    }
    this.scheduled = true;
    scheduleJob(interval);
  }

  @Override
  public boolean isScheduled() {
    return this.scheduled;
  }

  void scheduleJob(long delayMs) {
    JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(this.context.getPackageName(), XMJobService.class.getName()));
    // Setting the minimum latency and the override deadline to the same value makes the job run at
    // that delay even if its constraints are unmet. Network type 1 asks for any connection, and
    // the job is not kept across reboots.
    builder.setMinimumLatency(delayMs);
    builder.setOverrideDeadline(delayMs);
    builder.setRequiredNetworkType(1);
    builder.setPersisted(false);
    Logger.log("schedule Job = " + builder.build().getId() + " in " + delayMs);
    this.jobScheduler.schedule(builder.build());
  }
}
