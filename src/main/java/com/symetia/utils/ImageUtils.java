/*
 * Fetches images over HTTP and can rescale them. getImageLoad and setImageURL each start a new
 * thread for the work. That thread asks getRedirectUrl for a Location header and falls back to the
 * given URL when there is none. It then decodes the body with BitmapFactory, passes the result
 * through zoomImage when either target side is positive, and reports to the listener on that same
 * background thread. getPicture performs a blocking GET on the caller's thread.
 */
package com.symetia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtils {


    /**
     * 图片加载监听
     */
    public interface ImageLoadListener {
        /**
         * 图片加载错误
         *
         * @param msg 错误信息
         */
        void onError(String msg);

        /**
         * 图片加载完成
         *
         * @param bmp 图片
         */
        void onLoad(Bitmap bmp);
    }

    /**
     * 根据图片的链接加载图片，结果通过监听返回
     */
    public static void getImageLoad(final URL url, final int targetWidth, final int targetHeight, final ImageLoadListener listener) {

        // The listener runs on this new thread, not the caller's. A null listener still lets the
        // download happen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String loadedUrl = null;
                try {
                    // On IOException the trace is printed and loadedUrl stays null, which the
                    // empty check below turns into the original URL.
                    loadedUrl = getRedirectUrl(url.toString());
                    Log.e("--------","$$$"+loadedUrl);
                }catch (IOException e){
                    e.printStackTrace();
                }
                // Falls back to the given URL when the redirect lookup failed or found no
                // Location header.
                if(TextUtils.isEmpty(loadedUrl)){
                    loadedUrl = url.toString();
                }

                try {
                    // A second connection is opened to the resolved address; the redirect probe's
                    // connection is not reused.
                    HttpURLConnection conn = (HttpURLConnection) new URL(loadedUrl).openConnection();

                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("GET");
                    //得到的数据流
                    InputStream is = conn.getInputStream();
                    //解析得到图片的大小
                    int size = conn.getContentLength();
                    // A length of -1 means unknown. The stream is then decoded as it comes.
                    if(size != -1){
                        //创建一个字节数组来存储大小是size的图片数据
                        byte[] array = new byte[size];
                        //每次读取的字节长度
                        int len;
                        //当前已经读到的总长度
                        int offset = 0;
                        //缓冲
                        byte[] buf = new byte[512];
                        //读到字节数组中
                        while ((len = is.read(buf)) > 0) {
                            //考虑到最后一次读取的长度
                            System.arraycopy(buf, 0, array, offset, len);
                            // Each chunk is appended after the previous ones, so the array holds
                            // the body in order once read returns 0 or -1.
                            offset += len;
                        }
                        //关闭输入流
                        is.close();
                        //得到 bitmap
                        bitmap =  BitmapFactory.decodeByteArray(array, 0, array.length);
                    } else {
                        // With an unknown length, the bitmap is decoded directly from the stream
                        // without buffering it first.
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    }
                    // One positive side is enough. For example, a width of 300 and a height of 0
                    // rescale only the width, because zoomImage keeps a side whose target is not
                    // positive.
                    if(targetWidth>0||targetHeight>0){
                        bitmap = zoomImage(bitmap, targetWidth, targetHeight);
                    }
                    // onLoad can receive null when decoding fails, since zoomImage returns a null
                    // bitmap unchanged.
                    if (listener!=null) listener.onLoad(bitmap);
                } catch(IOException e) {
                    e.printStackTrace();
                    // Only IOException reaches onError; the message may be null.
                    if (listener!=null) {listener.onError(e.getMessage());}
                }
            }
        }).start();
    }


    public static void getPicture(final URL url){

        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            // The value is in milliseconds, so the connect timeout is 50 seconds.
            conn.setConnectTimeout(50000);//设置超时
            conn.setRequestMethod("GET");// 设置请求方法
            // The body is read only for a 200 response; any other code skips decoding silently.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();// 获取输入流
                BitmapFactory.decodeStream(is);// 根据输入流创建一个bitmap
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // The stream is closed in finally, so it is released even when decoding throws.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public static String getRedirectUrl(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so a 3xx response keeps its Location header. getHeaderField
        // connects implicitly and returns null when the response has no such header, for example a
        // plain 200.
        conn.setInstanceFollowRedirects(false);
        conn.setConnectTimeout(5000);
        return conn.getHeaderField("Location");
    }



    /**
     * 根据图片的链接加载图片，结果通过监听返回
     * @param url 图片的链接
     */
    public static void setImageURL(final URL url, final int targetWidth, final int targetHeight, final ImageLoadListener listener) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String loadedUrl = null;
                try {
                    // 获取重定向后的地址
                    loadedUrl = getRedirectUrl(url.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                    // Here the fallback is set in the catch as well, and the empty check below
                    // also covers a null header.
                    loadedUrl = url.toString();
                }
                if(TextUtils.isEmpty(loadedUrl)){
                    loadedUrl = url.toString();
                }
                try {
                    // 根据网络图片地址获取网络图片的 inputStream对象
                    InputStream inputStream = new URL(loadedUrl).openStream();
                    // decodeStream returns null for data it cannot decode, and that null flows on
                    // to zoomImage and the listener.
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    if(targetWidth>0||targetHeight>0){
                        //设置想要的大小
                        bitmap = zoomImage(bitmap,targetWidth,targetHeight);
                    }
                    if (listener!=null) listener.onLoad(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    if (listener!=null) listener.onError(e.getMessage());
                }
            }
        }).start();
    }


    /**
     * 放大缩小图片
     */
    public static Bitmap zoomImage(Bitmap bitmap, double targetWidth, double targetHeight){
        // The scale factors are target divided by source, e.g. 200x100 to 100x100 gives 0.5 and
        // 1.0. Width and height scale independently, so the aspect ratio can change; a side whose
        // target is 0 or less keeps its size. A bitmap that could not be decoded stays null.
        if (bitmap == null) return null;
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix(); // 创建操作图片用的矩阵对象
        float scaleWidth = targetWidth > 0 ? (float)targetWidth / width : 1; //计算宽高缩放比例
        float scaleHeight = targetHeight > 0 ? (float)targetHeight / height : 1;
        matrix.postScale(scaleWidth, scaleHeight); // 缩放图片动作
        // The full source rectangle is passed, so the output size is the source size times each
        // scale. The filter flag set to true smooths the scaled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, (int)width, (int)height, matrix,true);
    }
}
