/*
 * Implements Picasso's Downloader on top of an OkHttp client. The constructors chain down to the
 * one that stores the client, and the others first build a client with default timeouts and try to
 * attach a disk cache of a computed or given size. load turns Picasso's network-policy bits into
 * OkHttp cache directives, runs the request synchronously, and returns the body stream with a flag
 * for whether it came from the cache. shutdown closes the cache.
 */
package com.squareup.picasso;

import android.content.Context;
import android.net.Uri;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class OkHttpDownloader implements Downloader {

  private final OkHttpClient client;

  private static OkHttpClient defaultOkHttpClient() {
    OkHttpClient client = new OkHttpClient();
    client.setConnectTimeout(Utils.DEFAULT_CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
    client.setReadTimeout(Utils.DEFAULT_READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
    client.setWriteTimeout(Utils.DEFAULT_WRITE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
    return client;
  }

  public OkHttpDownloader(final Context context) {
    this(Utils.createDefaultCacheDir(context));
  }

  public OkHttpDownloader(final File cacheDir) {
    this(cacheDir, Utils.calculateDiskCacheSize(cacheDir));
  }

  public OkHttpDownloader(final Context context, final long maxSize) {
    this(Utils.createDefaultCacheDir(context), maxSize);
  }

  /**
   * If creating the cache throws, it is ignored and this downloader runs with no disk
   * cache.
   */
  public OkHttpDownloader(final File cacheDir, final long maxSize) {
    // The delegating this call must come first, so the cache is attached afterwards to the client
    // it created.
    this(defaultOkHttpClient());
    try {
      client.setCache(new Cache(cacheDir, maxSize));
    } catch (Exception ignored) {
    }
  }

  /**
   * The client is used as given, with no cache or timeouts added here.
   */
  public OkHttpDownloader(final OkHttpClient client) {
    this.client = client;
  }

  protected final OkHttpClient getClient() {
    return client;
  }

  @Override public Downloader.Response load(Uri uri, int networkPolicy) throws IOException {
    CacheControl cacheControl = null;
    // A policy of 0 sets no directives, so OkHttp follows the response's own HTTP caching headers.
    if (networkPolicy != 0) {
      if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
        // FORCE_CACHE never reaches the network. When nothing is cached, OkHttp answers 504, which
        // the status check below turns into a ResponseException.
        cacheControl = CacheControl.FORCE_CACHE;
      } else {
        CacheControl.Builder builder = new CacheControl.Builder();
        if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
          builder.noCache();
        }
        if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
          builder.noStore();
        }
        cacheControl = builder.build();
      }
    }

    Request.Builder builder = new Request.Builder().url(uri.toString());
    if (cacheControl != null) {
      builder.cacheControl(cacheControl);
    }

    com.squareup.okhttp.Response response = client.newCall(builder.build()).execute();
    int responseCode = response.code();
    // Error codes and any redirects OkHttp did not follow end up here. Closing the body releases
    // the connection before the exception is thrown.
    if (responseCode >= 300) {
      response.body().close();
      throw new Downloader.ResponseException(responseCode + " " + response.message(), networkPolicy, responseCode);
    }

    boolean fromCache = response.cacheResponse() != null;
    ResponseBody responseBody = response.body();
    // contentLength is -1 when the server sends no length. The caller owns the returned stream and
    // must close it.
    return new Downloader.Response(responseBody.byteStream(), fromCache, responseBody.contentLength());
  }

  @Override public void shutdown() {
    Cache cache = client.getCache();
    if (cache != null) {
      try {
        cache.close();
      } catch (IOException ignored) {
      }
    }
  }
}
