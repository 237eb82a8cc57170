/*
 * Keeps raw network responses on disk for 30 minutes under a network-rsp folder, with file names
 * made by Md5FileNameGenerator from the URL key, so HttpClientImp.getFromCache can read them back.
 * init must run once before getInstance, which otherwise returns null.
 */
package com.telravik.shop.http;

import com.telravik.shop.OGGWApplication;
import com.telravik.shop.utility.MyLog;

import io.rong.imageloader.cache.disc.DiskCache;
import io.rong.imageloader.cache.disc.impl.LimitedAgeDiskCache;
import io.rong.imageloader.cache.disc.naming.Md5FileNameGenerator;
import io.rong.imageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class NetworkCache {

	private static final String INDIVIDUAL_DIR_NAME = "network-rsp";

	/**
	 * 标示网络响应请求缓存时长（30分钟）
	 */
	private static final int MAX_CACHE_DURATION = 30 * 60;

	private static NetworkCache mNetworkCacheHelper;

	private DiskCache mDiskCache;

	public NetworkCache() {
		File cacheDir = StorageUtils.getCacheDirectory(OGGWApplication
				.getApplication(), true);
		File individualDir = new File(cacheDir, INDIVIDUAL_DIR_NAME);
		// If the subfolder cannot be created, the cache falls back to the parent cache directory
		// itself.
		if (individualDir.exists() || individualDir.mkdir()) {
			cacheDir = individualDir;
		}
		File reserveCacheDir = StorageUtils.getCacheDirectory(OGGWApplication
				.getApplication(), false);
		File reserveIndividualDir = new File(reserveCacheDir, INDIVIDUAL_DIR_NAME);
		if (reserveIndividualDir.exists() || reserveIndividualDir.mkdir()) {
			reserveCacheDir = reserveIndividualDir;
		}

		mDiskCache = new LimitedAgeDiskCache(cacheDir, reserveCacheDir,
				new Md5FileNameGenerator(), MAX_CACHE_DURATION);
	}

	public static void init() {
		mNetworkCacheHelper = new NetworkCache();
	}
	
    public static NetworkCache getInstance() {
        return mNetworkCacheHelper;
    }

	public void save(String url, InputStream is) {
		try {
			// Failures are logged and swallowed, so callers cannot tell whether the response was
			// stored.
			mDiskCache.save(url, is, null);
		} catch (IOException e) {
			e.printStackTrace();
			MyLog.e("NetworkCache", "save network rsp failed!");
		}
	}

	/**
	 * Callers such as getFromCache check exists() on the returned File before reading it.
	 */
	public File get(String url) {
		return mDiskCache.get(url);
	}
}
