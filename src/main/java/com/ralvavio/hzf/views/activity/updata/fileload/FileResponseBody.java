package com.ralvavio.hzf.views.activity.updata.fileload;

import okhttp3.aj;
import okhttp3.av;
import okhttp3.ax;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

/**
 * Wraps the body of originalResponse so that reading it posts a FileLoadingBean progress event on
 * RxBus.
 */
public class FileResponseBody extends ax {
    av originalResponse;

    public FileResponseBody(av originalResponse) {
        this.originalResponse = originalResponse;
    }

    @Override
    public aj contentType() {
        return originalResponse.h().contentType();
    }

    @Override
    public long contentLength() {
        return originalResponse.h().contentLength();
    }

    @Override
    public BufferedSource source() {
        // Counts the bytes read so far and posts the download progress on the bus
        return Okio.buffer(new ForwardingSource(originalResponse.h().source()) {
            // Each call to source() wraps the body again, and this counter starts again at zero.
            long bytesReaded = 0;
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A read of -1 marks end of stream and adds nothing, so the total counts only
                // bytes actually delivered.
                bytesReaded += bytesRead == -1 ? 0 : bytesRead;
                // Posted on every read, including the final -1 read, so subscribers also get the
                // completed total.
                RxBus.getDefault().post(new FileLoadingBean(contentLength(),bytesReaded));
                return bytesRead;
            }
        });
    }
}
