package com.elvalix.nurse.android.customer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * 图片加载, 基于 Picasso。空地址不发请求: load 清空图片, loadTransformedWithError 显示出错图。
 */
public class ImageLoader {

    private ImageLoader() {
    }

    public static void load(Context context, ImageView imageView, String url) {
        Picasso.with(context).load(StringUtils.isEmpty(url) ? null : url).into(imageView);
    }

    public static void load(Context context, ImageView imageView, String url, Callback callback) {
        Picasso.with(context).load(StringUtils.isEmpty(url) ? null : url).into(imageView, callback);
    }

    /**
     * 加载并变换图片, 加载失败或地址为空时显示(同样变换的)出错图。
     */
    public static void loadTransformedWithError(Context context, ImageView imageView, String url,
                                                CircleTransform transform, int errorResId) {
        Picasso picasso = Picasso.with(context);
        RequestCreator request = StringUtils.isEmpty(url) ? picasso.load(errorResId) : picasso.load(url);
        request.transform(transform).error(errorResId).into(imageView);
    }

    /**
     * 圆形裁剪(取中间的正方形), 外加一圈指定颜色和宽度(px)的边框; 宽度为 0 时无边框。
     */
    public static class CircleTransform implements Transformation {

        private final int borderColor;
        private final int borderWidth;

        public CircleTransform(int borderColor, int borderWidth) {
            this.borderColor = borderColor;
            this.borderWidth = borderWidth;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            // Side of the largest centered square; e.g. a 300x200 source gives 200, cropped from x
            // = 50, y = 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                    (source.getHeight() - size) / 2, size, size);
            // getConfig can be null for some bitmaps, and ARGB_8888 keeps an alpha channel so the
            // corners outside the circle stay transparent.
            Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
            Bitmap result = Bitmap.createBitmap(size, size, config);

            Canvas canvas = new Canvas(result);
            float radius = size / 2f;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawCircle(radius, radius, radius, paint);
            if (borderWidth > 0) {
                Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setColor(borderColor);
                borderPaint.setStrokeWidth(borderWidth);
                // A stroke straddles its path, so the radius shrinks by half the width to keep the
                // border inside; e.g. size 200 and width 4 give radius 98.
                canvas.drawCircle(radius, radius, radius - borderWidth / 2f, borderPaint);
            }

            // Picasso requires the source to be recycled when a new bitmap is returned.
            if (squared != source) {
                // createBitmap may return the source itself when the crop covers all of it, so
                // only a distinct copy is recycled here.
                squared.recycle();
            }
            source.recycle();
            return result;
        }

        @Override
        public String key() {
            // Picasso caches results under this key, so it must include every parameter that
            // changes the output.
            return "circle(color=" + borderColor + ",width=" + borderWidth + ")";
        }
    }

}
