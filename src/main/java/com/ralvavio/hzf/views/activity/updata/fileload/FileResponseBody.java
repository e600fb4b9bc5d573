/*
 * Wraps an OkHttp response body so that reading it reports download progress. Content type and
 * length come from the wrapped body. source() returns a buffered stream whose reads each post a
 * FileLoadingBean to the default RxBus, carrying the body length and the bytes read so far.
 */
package com.ralvavio.hzf.views.activity.updata.fileload;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import java.io.IOException;

public class FileResponseBody extends ResponseBody {
    Response originalResponse;

    public FileResponseBody(Response originalResponse) {
        this.originalResponse = originalResponse;
    }

    @Override
    public MediaType contentType() {
        return originalResponse.body().contentType();
    }

    @Override
    public long contentLength() {
        return originalResponse.body().contentLength();
    }

    @Override
    public BufferedSource source() {
        // Counts the bytes read so far and posts the download progress on the bus
        return Okio.buffer(new ForwardingSource(originalResponse.body().source()) {
            // Each source() call builds a new forwarding source, so the running total starts at
            // zero for every stream handed out.
            long totalBytesRead = 0;
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A read of -1 marks end of stream and adds nothing, so the total stays at the
                // byte count already read.
                totalBytesRead += bytesRead == -1 ? 0 : bytesRead;
                // This also posts on the final -1 read, repeating the last total; the length is -1
                // when OkHttp does not know it.
                RxBus.getDefault().post(new FileLoadingBean(contentLength(),totalBytesRead));
                return bytesRead;
            }
        });
    }
}
