// Stand-in for OkGo's Progress (com.lzy.okgo.model.Progress: a download's state) with the fields the app reads.
package com.lzy.okgo.model;

public class Progress {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String filePath;
    /** 0..1 */
    public float fraction;
    /** NONE, WAITING, LOADING, PAUSE, ERROR or FINISH */
    public int status;
}
