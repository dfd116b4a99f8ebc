/*
 * Posted to the loader's handler, this runs the load callback on the handler's thread with the
 * worker thread's view, bitmap and imagePath.
 */
package com.lornerex.gamestrategy.publisharticle;

class ThumbCallbackRunnable implements Runnable {

	final ThumbLoadThread thread;

	ThumbCallbackRunnable(ThumbLoadThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.callback.onImageLoaded(thread.imageView, thread.bitmap,
				thread.imagePath);
	}

}
