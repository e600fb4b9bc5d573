package com.ralvavio.hzf.views.activity.updata.fileload;

/**
 * Download progress posted on RxBus: bytes read so far out of the total.
 */
public class FileLoadingBean {

    private long total;
    private long progress;

    public FileLoadingBean(long total, long bytesLoaded) {
        this.total = total;
        this.progress = bytesLoaded;
    }

    public long getTotal() {
        return total;
    }

    public long getProgress() {
        return progress;
    }
}
