package com.lornerex.gamestrategy.publisharticle.adapter;

import android.graphics.Bitmap;
import android.os.Message;

import com.lornerex.gamestrategy.publisharticle.PathConfig;
import com.lornerex.gamestrategy.publisharticle.model.ImageUtils;

import java.io.IOException;

class ImageLoadTask implements Runnable {

    final PublishImageAdapter adapter;

    ImageLoadTask(PublishImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Runs until every selected path has a bitmap; sampleCount indexes the next unsampled
        // path, e.g. 2 of 5 loaded means indexes 2 to 4 remain.
        while(ImageUtils.sampleCount != ImageUtils.selectedImages.size()) {
            try {
                String path = ImageUtils.selectedImages.get(ImageUtils.sampleCount);
                System.out.println(path);
                Bitmap bitmap = ImageUtils.decodeScaledBitmap(path);
                ImageUtils.images.add(bitmap);
                // 生成文件缓存
                PathConfig.saveBitmap(bitmap, PathConfig.cacheName(path));
                // Incremented only after decode and save succeed.
                ImageUtils.sampleCount++;

                // 发送刷新界面消息
                Message msg = new Message();
                msg.what = 1;
                adapter.handler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                // A path that can't be read or cached, e.g. deleted after it was picked, leaves the
                // selection, with its bitmap if that was added.
                if (ImageUtils.images.size() > ImageUtils.sampleCount)
                    ImageUtils.images.remove(ImageUtils.sampleCount);
                ImageUtils.selectedImages.remove(ImageUtils.sampleCount);
            }
        }
        // 发送刷新界面消息
        Message msg = new Message();
        msg.what = 1;
        adapter.handler.sendMessage(msg);

    }
}
