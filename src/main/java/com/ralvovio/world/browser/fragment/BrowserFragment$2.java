package com.ralvovio.world.browser.fragment;

import android.graphics.Bitmap;

import com.ralvovio.world.browser.Commonfile.Utility;

class BrowserFragment$2 implements Runnable {
	final BrowserFragment this$0;
	final Bitmap val$screenShot;
	
	BrowserFragment$2(final BrowserFragment this$0, final Bitmap val$screenShot) {
		this.this$0 = this$0;
		this.val$screenShot = val$screenShot;
	}
	
	@Override
	public void run() {
		// The screenshot is saved first because shareImage only receives the stored file's path.
		final String absolutePath = Utility.store(this.val$screenShot, "screenshot.jpg", Utility.getMainDirectoryName(this.this$0.getActivity()));
		this.this$0.shareImage(absolutePath);
		this.this$0.showFIntettitial();
		// The dialog closes only after sharing and the interstitial call.
		this.this$0.adsdialog.dismiss();
	}
}
