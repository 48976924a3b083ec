package com.zalneno.dfh_sdk.common.ui.main.utils.update.download;

/** Told the number of bytes downloaded so far, after each piece. */
public interface DownloadProgressListener {
	void onDownloadSize(int size);
}
