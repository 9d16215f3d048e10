/*
 * Lists the download tasks OkDownload holds, one row per task with its name, state text and
 * progress button. onCreate reads the task list once, and the adapter binds rows from it by
 * position. Each bound row registers two listeners on its task, under names built from the task's
 * tag. A tap on the row's button hands that tag and the task's request url to
 * DownloadHelper.startDownload.
 */
package jalvivio.bjkyzh.combo.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.List;

import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.kotlin.activities.BaseActivity;
import jalvivio.bjkyzh.combo.kotlin.uis.AnimDownloadProgressButton;

/**
 @desc: 下载管理，列出全部下载任务及其进度和状态
 */
public class DownloadAllActivity extends BaseActivity {
    private List<DownloadTask> tasks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_all);
        ((TextView) findViewById(R.id.tvTitle)).setText("下载管理");
        findViewById(R.id.close).setOnClickListener(v -> finish());
        tasks = OkDownload.getInstance().all();
        // The empty-state view appears only when no task exists at creation.
        findViewById(R.id.downloadEmpty).setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(new TaskAdapter());
    }

    /**
     * 任务名称：下载时附带的DownloadRequest的title，没有时用文件名或tag
     */
    private static String titleOf(DownloadTask task) {
        if (task.extra1() instanceof DownloadRequest && ((DownloadRequest) task.extra1()).title != null) {
            return ((DownloadRequest) task.extra1()).title;
        }
        // Fallback order is the request's title, then the file name, then the tag; for filePath
        // /sdcard/a/game.apk with no title this gives game.apk.
        return task.progress.filePath != null ? new File(task.progress.filePath).getName() : task.progress.tag;
    }

    private class TaskAdapter extends RecyclerView.Adapter<DownloadViewHolder> {
        @Override
        public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DownloadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.download_all_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final DownloadViewHolder holder, int position) {
            final DownloadTask task = tasks.get(position);
            // The tag is set before the listeners below, whose names derive from it: tag t1 gives
            // t1#state and t1#row.
            holder.setTag(task.progress.tag);
            holder.setTask(task);
            ((TextView) holder.itemView.findViewById(R.id.name)).setText(titleOf(task));
            TextView state = holder.itemView.findViewById(R.id.state);
            final AnimDownloadProgressButton button = holder.itemView.findViewById(R.id.start);
            holder.updateProgress(task.progress, button);
            // The row's listeners get their own tags, so they do not replace the detail screen's
            // listener, which is registered under the task's tag.
            TextProgressListener stateListener = new TextProgressListener(holder.tag + "#state", state);
            // Called once by hand so the state text shows the current status before the task sends
            // its next event.
            stateListener.onProgress(task.progress);
            task.register(stateListener);
            task.register(new ButtonProgressListener(holder.tag + "#row", button));
            // Pauses a running task, installs a finished one, restarts any other.
            button.setOnClickListener(v -> {
                // A task without a DownloadRequest in extra1 gets a new one, so its url is
                // whatever that object starts with.
                DownloadRequest request = task.extra1() instanceof DownloadRequest ? (DownloadRequest) task.extra1() : new DownloadRequest();
                // Passing holder.tag keeps the click on the same task the row shows.
                new DownloadHelper().startDownload(DownloadAllActivity.this, holder.tag, request.url, titleOf(task), button);
            });
        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }
    }
}
