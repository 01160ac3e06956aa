// Stand-in for the Dothantech label canvas (part of the label-printer SDK); it keeps the job open between startJob and endJob and accepts drawing only inside a job.
package com.dothantech.lpapi;

public interface IAtBitmap {
    boolean startJob(int width, int height);

    void setItemHorizontalAlignment(int alignment);

    boolean drawRichText(String text, int x, int y, int width, int height, int fontHeight, int fontStyle);

    boolean draw1DBarcode(String text, int type, int x, int y, int width, int height, int textHeight);

    boolean endJob();

    class Factory {
        public static IAtBitmap createInstance() {
            return new IAtBitmap() {
                private boolean inJob;

                @Override
                public boolean startJob(int width, int height) {
                    inJob = width > 0 && height > 0;
                    return inJob;
                }

                @Override
                public void setItemHorizontalAlignment(int alignment) {
                }

                @Override
                public boolean drawRichText(String text, int x, int y, int width, int height, int fontHeight, int fontStyle) {
                    return inJob && text != null;
                }

                @Override
                public boolean draw1DBarcode(String text, int type, int x, int y, int width, int height, int textHeight) {
                    return inJob && text != null && !text.isEmpty();
                }

                @Override
                public boolean endJob() {
                    boolean ended = inJob;
                    inJob = false;
                    return ended;
                }
            };
        }
    }
}
