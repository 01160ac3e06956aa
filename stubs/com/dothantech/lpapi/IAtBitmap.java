// Stand-in for the Dothantech label canvas (part of the label-printer SDK); it keeps the job open between startJob and
// endJob, accepts drawing only inside a job, and keeps what was drawn (content) for the printer.
package com.dothantech.lpapi;

import android.graphics.Bitmap;

public interface IAtBitmap {
    boolean startJob(int width, int height);

    void setItemHorizontalAlignment(int alignment);

    boolean drawRichText(String text, int x, int y, int width, int height, int fontHeight, int fontStyle);

    boolean draw1DBarcode(String text, int type, int x, int y, int width, int height, int textHeight);

    boolean drawBitmap(Bitmap bitmap, int x, int y, int width, int height);

    boolean endJob();

    /** What the last job drew, one item a line. */
    String content();

    class Factory {
        public static IAtBitmap createInstance() {
            return new IAtBitmap() {
                private boolean inJob;
                private final StringBuilder items = new StringBuilder();

                @Override
                public boolean startJob(int width, int height) {
                    inJob = width > 0 && height > 0;
                    items.setLength(0);
                    items.append("JOB ").append(width).append('x').append(height).append('\n');
                    return inJob;
                }

                // Alignment is ignored in this stub, unlike the real canvas, where it places the
                // items drawn after it.
                @Override
                public void setItemHorizontalAlignment(int alignment) {
                }

                @Override
                public boolean drawRichText(String text, int x, int y, int width, int height, int fontHeight, int fontStyle) {
                    // Position, size and font are ignored, and only the text is recorded, whereas
                    // the real canvas renders it.
                    return draw(inJob && text != null, "TEXT " + text);
                }

                @Override
                public boolean draw1DBarcode(String text, int type, int x, int y, int width, int height, int textHeight) {
                    return draw(inJob && text != null && !text.isEmpty(), "BARCODE " + text);
                }

                @Override
                public boolean drawBitmap(Bitmap bitmap, int x, int y, int width, int height) {
                    return draw(inJob && bitmap != null, "BITMAP " + (bitmap == null ? "" : bitmap.getWidth() + "x" + bitmap.getHeight()));
                }

                private boolean draw(boolean ok, String item) {
                    if (ok) {
                        items.append(item).append('\n');
                    }
                    return ok;
                }

                @Override
                public boolean endJob() {
                    boolean ended = inJob;
                    inJob = false;
                    return ended;
                }

                @Override
                public String content() {
                    return items.toString();
                }
            };
        }
    }
}
