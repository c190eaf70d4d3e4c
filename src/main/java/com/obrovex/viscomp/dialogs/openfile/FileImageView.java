/*
 * Draws either a book cover bitmap fitted to the view or, with no cover, the text of a string
 * resource, with a shadow drawable behind either. setCoverOrText stores the metadata and tile
 * flags and hands off to setCoverOrTextUpdate, which stores the cover, sets or clears the text and
 * invalidates so onDraw picks the branch. onDraw fits the cover, may fill the leftover space with
 * a stretched low-resolution copy, then lays the shadow over tiles. If cover drawing throws, it
 * falls through to the text path. All constructors run init, which reads font metrics and loads
 * the shadow drawable.
 */
package com.obrovex.viscomp.dialogs.openfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;

public class FileImageView extends AppCompatTextView {

    /**
     * Bitmap filtering smooths the scaled cover and the stretched blur copy; the same paint also
     * fills the white backing rectangle.
     */
    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap cover = null;
    private final Rect rcImage = new Rect();
    private Drawable backShadow = null;
    /**
     * Starting at -1 forces the first draw to set the shadow bounds; afterwards bounds are reset
     * only when the size changes.
     */
    private int backWidth = -1;
    private int backHeight = -1;
    private boolean isBook = false;
    private boolean isMetadata = false;
    private boolean isTile = false;

    private int shiftBottom = -1;

    private void init() {
        Paint.FontMetrics fm = new Paint.FontMetrics();

        imagePaint.setTextSize(mainApp.globalRes.getDimension(R.dimen.menu_textsize_mediumfile));
        imagePaint.getFontMetrics(fm);
        shiftBottom = (int)fm.descent;

        // A failed load leaves backShadow null, and every draw path checks for null before using
        // it.
        try {
            backShadow = getResources().getDrawable(R.drawable.book_descript, null);
        } catch (Exception e) {
            e.printStackTrace();
            backShadow = null;
        }
    }

    public FileImageView(Context context) {
        super(context);
        init();
    }

    public FileImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FileImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private final boolean useBlur = false;
    private final boolean useSimpleBlur = true;
    /**
     * Allocated once at the first qualifying draw, sized at 1/16 of the view; later draws clear
     * and reuse it. A view under 16 px wide makes createBitmap throw, which the surrounding catch
     * turns into no blur.
     */
    private Bitmap simpleBlur = null;
    private static int simpleBluerDimmension = 128;

    /**
     * Shrinks the source to 40% (200x300 becomes 80x120) and runs the RenderScript intrinsic blur
     * with radius 4.5 into a copy of the shrunk bitmap.
     */
    private Bitmap myblur(Bitmap source, Context context) {
        float radius = 4.5f;
        float downWidth = 0.4f;
        float downHeight = downWidth;

        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * downWidth), Math.round(source.getHeight() * downHeight), false);

        Bitmap blurred = Bitmap.createBitmap(scaled);
        RenderScript renderScript = RenderScript.create(context);

        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        Allocation tmpIn = Allocation.createFromBitmap(renderScript, scaled);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, blurred);
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(blurred);

        renderScript.destroy();

        return blurred;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        final int fullW = getWidth();
        final int fullH = getHeight();

        if (cover != null) {
            try {
                int wBmp = cover.getWidth();
                int hBmp = cover.getHeight();
                rcImage.top = 0;
                rcImage.left = 0;
                rcImage.right = fullW;
                rcImage.bottom = fullH;

                // About 1.5 dp rounded; with dpiMultiplier 2 this is (int)3.5 = 3, doubled to 6 on
                // tiles.
                int defShiftCover = (int) (1.5f * mainApp.dpiMultiplier + 0.5f);

                if (isTile) defShiftCover *= 2;

                // Fits the whole cover. Example: view 100x150, bitmap 200x200 gives mul 0.5, a
                // 100x100 image with left 0 and top 25.
                float mul = Math.min((float)(fullW) / wBmp, (float)(fullH) / hBmp);

                // a small gap on one side is removed by scaling the cover up once more
                while (true) {

                    int left = (int)((fullW - wBmp * mul) / 2f);
                    rcImage.left = left;
                    rcImage.right = fullW - left;

                    int top = (int)((fullH - hBmp * mul) / 2f);
                    rcImage.top = top;
                    rcImage.bottom = fullH - top;

                    // The loop runs at most twice: the first pass adjusts mul and zeroes
                    // defShiftCover, the second recomputes the rectangle and exits.
                    if (defShiftCover == 0) break;

                    // A gap narrower than defShiftCover is closed by stretching to that side.
                    // Otherwise the cover is enlarged to overhang the fitted side by defShiftCover
                    // at each edge: in the example above, left 0 is not greater than top 25, so
                    // mul = (12 + 100) / 200 = 0.56, giving left -6 and top 19.
                    if (left > 0 && left < defShiftCover) {
                        mul = (float)(fullW) / wBmp;
                    } else if (top > 0 && top < defShiftCover) {
                        mul = (float)(fullH) / hBmp;
                    } else {
                        if (left > top ) {
                            mul = (float)(defShiftCover * 2 + fullH) / hBmp;
                        } else {
                            mul = (float)(defShiftCover * 2 + fullW) / wBmp;
                        }
                    }

                    defShiftCover = 0;
                }

                // Moves a cover that overhangs vertically down by half the top overhang, so more
                // of its top stays visible: top -10 becomes -5 and bottom fullH+10 becomes
                // fullH+15.
                if (rcImage.top < 0) {
                    float shift = -(float)(rcImage.top) / 2f;
                    rcImage.top = (int)(rcImage.top + shift);
                    rcImage.bottom = (int)(rcImage.bottom + shift);
                }

                Rect rc = new Rect();
                // Fraction of the view the cover spans in its tighter dimension; the blurred fill
                // is drawn only above 0.88 and only if a gap remains.
                double aspect = Math.min((double)rcImage.width() / fullW, (double)rcImage.height() / fullH);
                boolean blurDrawn = false;

                // free space around the cover is filled with a stretched low-resolution copy of it
                if (useSimpleBlur && aspect > 0.88 && (rcImage.width() < fullW || rcImage.height() < fullH))
                    try {
                        int sizeShift = 4;

                        rc.left = rc.top = 0;
                        // Shifting by 4 gives 1/16 size, e.g. a 320x480 view uses a 20x30 bitmap,
                        // which stretched back with filtering looks blurred.
                        rc.right = fullW >> sizeShift;
                        rc.bottom = fullH >> sizeShift;
                        if (simpleBlur == null)
                            simpleBlur = Bitmap.createBitmap(rc.right, rc.bottom, Bitmap.Config.ARGB_8888);

                        Canvas cnv = new Canvas(simpleBlur);
                        // The reused bitmap must be cleared first, or a transparent cover would
                        // blend over the previous cover's pixels.
                        cnv.drawColor(0xFFFFFFFF, PorterDuff.Mode.CLEAR);
                        cnv.drawBitmap(cover, null, rc, null);

                        rc.right = fullW;
                        rc.bottom = fullH;
                        canvas.drawBitmap(simpleBlur, null, rc, imagePaint);

                        rc.top = (fullW >> 1) - 10;
                        rc.left = (fullH >> 1) - 10;
                        rc.right = (fullW >> 1) + 10;
                        rc.bottom = (fullH >> 1) + 10;
                        blurDrawn = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        blurDrawn = false;
                    }

                // The white fill sits under the cover so transparent areas of it show white.
                imagePaint.setColor(Color.WHITE);
                canvas.drawRect(rcImage, imagePaint);

                canvas.drawBitmap(cover, null, rcImage, imagePaint);

                // The shadow spans the full height, and the full width when the blur filled the
                // view.
                if (isTile && backShadow != null) {
                    rcImage.top = 0;
                    rcImage.bottom = fullH;
                    if (blurDrawn) {
                        rcImage.right = fullW;
                        rcImage.left = 0;
                    }
                    if (backWidth != rcImage.right || backHeight != fullH) {
                        backShadow.setBounds(rcImage);
                        backWidth = rcImage.right;
                        backHeight = fullH;
                    }

                    backShadow.draw(canvas);
                }
                // Returning skips super.onDraw, so no text is drawn over a cover.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (isBook) {
            rcImage.left = 0;
            rcImage.top = 0;
            rcImage.right = fullW;
            rcImage.bottom = fullH;

            if (backWidth != fullW || backHeight != fullH) {
                if (backShadow != null) backShadow.setBounds(rcImage);
                backWidth = fullW;
                backHeight = fullH;
            }

            // Without a cover the shadow appears only for books in metadata mode.
            if (isMetadata)
                if (backShadow != null)
                    try {
                        backShadow.draw(canvas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
        }
        super.onDraw(canvas);
    }

    public void setCoverOrText(final Bitmap cover, final int idStr, final boolean isBook, final boolean isMetadata, final boolean isTile) {
        this.isMetadata = isMetadata;
        this.isTile = isTile;
        setCoverOrTextUpdate(cover, idStr, isBook);
    }

    public void setCoverOrTextUpdate(final Bitmap cover, final int idStr, final boolean isBook) {
        this.isBook = isBook;
        this.cover = cover;
        // A null cover shows the resource text; a real cover clears the text so it cannot show
        // through if the cover path later fails.
        if (cover == null)
            this.setText(idStr);
        else
            this.setText(null);
        invalidate();
    }
}
