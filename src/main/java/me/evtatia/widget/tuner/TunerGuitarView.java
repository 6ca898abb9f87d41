/*
 * A custom view that draws a guitar or ukulele tuner through a TunerGuitarBuilder and turns taps
 * on its peg buttons into a selected string. init reads colours from theme attributes. After that,
 * onLayout rebuilds the builder at the measured size and carries the selected string over, while
 * setGuitarType swaps the builder when the instrument changes. A tap counts only if it goes down
 * and up inside the same button; then the sound plays, the listener is told, the builder marks the
 * string and the view redraws. A type other than 1 or 2 leaves no builder, so touches and drawing
 * skip the instrument.
 */
package me.evtatia.widget.tuner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import me.evtatia.app.audio.GuitarTunerUtils;
import me.evtatia.iguitarenterprise.R;

public class TunerGuitarView extends View {

    /**
     * Called after each selection; play is true for a tap and false for setSelected(int), and
     * string is looked up from the current type and index.
     */
    public interface OnStringSelectedChangedListener {
        void onStringSelected(int selectedIndex, boolean play, GuitarTunerUtils.GTS string);
    }

    /**
     * Index of the button that took the last ACTION_DOWN, checked again on ACTION_UP; -1 means no
     * button.
     */
    private int touchIndex = -1;

    /**
     * Replaced on every layout pass and every type change, so the selection has to be copied
     * across where that matters.
     */
    private TunerGuitarBuilder mGuitar;
    // 1 = guitar, 2 = ukulele
    private int mGuitarType;

    /**
     * Built once in init and handed to every new builder, so theme colours survive each rebuild.
     */
    private TunerGuitarBuilder.TunerGuitarColors colors;

    public TunerGuitarView(Context context) {
        this(context, null);
    }

    public TunerGuitarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TunerGuitarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Kept so the selection can be read from the builder that is being replaced.
        TunerGuitarBuilder old = mGuitar;
        // The measured size is known here, unlike in init, so this builder gets real dimensions.
        if (mGuitarType == 1)
            mGuitar = new TunerGuitarNormalBuilder(getContext(), getMeasuredWidth(), getMeasuredHeight(), colors); else
        if (mGuitarType == 2)
            mGuitar = new TunerGuitarUkuleleBuilder(getContext(), getMeasuredWidth(), getMeasuredHeight(), colors); else
            mGuitar = null;
        // The new builder has the same type, so the string that was selected stays selected.
        for (int i = 0; old != null && mGuitar != null && i < old.guitarStringBtns.length; i++)
            if (old.guitarStringBtns[i].selected)
                mGuitar.setSelected(i);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        // Type starts as guitar until setGuitarType changes it.
        mGuitarType = 1;

        colors = new TunerGuitarBuilder.TunerGuitarColors();

        // Each colour below falls back to a resource colour when neither the XML nor the style
        // sets the attribute.
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.TunerGuitarView,
                defStyleAttr, 0);
        colors.setColorPoints(a.getColor(R.styleable.TunerGuitarView_color_points, getResources().getColor(com.immusician.children.R.color.color_tuner_guitar_point)));
        colors.setStateColorButtonDefault(a.getColor(R.styleable.TunerGuitarView_state_color_button_default, getResources().getColor(com.immusician.children.R.color.color_tuner_guitar_button_bg_default)));
        colors.setStateColorButtonSelect(a.getColor(R.styleable.TunerGuitarView_state_color_button_select, getResources().getColor(com.immusician.children.R.color.color_tuner_guitar_button_bg_selected)));
        colors.setStateColorButtonRight(a.getColor(R.styleable.TunerGuitarView_state_color_button_right, getResources().getColor(com.immusician.children.R.color.color_tuner_guitar_button_bg_right)));
        colors.setStateColorTextDefault(a.getColor(R.styleable.TunerGuitarView_state_color_text_default, getResources().getColor(com.immusician.children.R.color.color_tuner_guitar_button_text_default)));
        colors.setStateColorTextSelect(a.getColor(R.styleable.TunerGuitarView_state_color_text_select, getResources().getColor(com.immusician.children.R.color.color_tuner_guitar_button_text_selected)));
        colors.setStateColorTextRight(a.getColor(R.styleable.TunerGuitarView_state_color_text_right, getResources().getColor(com.immusician.children.R.color.color_tuner_guitar_button_text_right)));
        colors.setStateColorLineDefault(a.getColor(R.styleable.TunerGuitarView_state_color_line_default, getResources().getColor(com.immusician.children.R.color.color_tuner_guitar_string_default)));
        colors.setStateColorLineRight(a.getColor(R.styleable.TunerGuitarView_state_color_line_right, getResources().getColor(com.immusician.children.R.color.color_tuner_guitar_string_right)));
        // The framework requires a TypedArray to be recycled once its values have been read.
        a.recycle();

        // This runs before measuring, so getMeasuredWidth and getMeasuredHeight are still 0 here;
        // onLayout later replaces this builder with a sized one.
        if (mGuitarType == 1)
            mGuitar = new TunerGuitarNormalBuilder(getContext(), getMeasuredWidth(), getMeasuredHeight(), colors); else
        if (mGuitarType == 2)
            mGuitar = new TunerGuitarUkuleleBuilder(getContext(), getMeasuredWidth(), getMeasuredHeight(), colors); else
            mGuitar = null;
    }

    private OnStringSelectedChangedListener onStringSelectedChangedListener;
    public void setOnStringSelectedChangedListener(OnStringSelectedChangedListener onStringSelectedChangedListener) {
        this.onStringSelectedChangedListener = onStringSelectedChangedListener;
    }

    /**
     * The order is sound, then listener, then the builder's selected flag, then invalidate so the
     * next draw shows the new state.
     */
    private void setSelected(int index, boolean play) {
        if (play) {
            mGuitar.mSoundPool.play(mGuitar.soundIds[index], 1, 1, 1, 0, 1);
        }
        if (mGuitar != null && onStringSelectedChangedListener != null) {
            onStringSelectedChangedListener.onStringSelected(index, play, GuitarTunerUtils.getGTS(mGuitarType, index));
        }
        if (mGuitar != null)
            mGuitar.setSelected(index);
        invalidate();
    }

    /**
     * Selecting through code plays no sound but still notifies the listener, with play false.
     */
    public void setSelected(int index) {
        setSelected(index, false);
    }

    public void setGuitarType(int guitarType) {
        // Asking for the current type returns early and keeps the builder and its selection.
        if (mGuitarType == guitarType)
            return;
        mGuitarType = guitarType;

        // Unlike onLayout, this copies no selection from the old builder and requests no redraw.
        if (mGuitarType == 1)
            mGuitar = new TunerGuitarNormalBuilder(getContext(), getMeasuredWidth(), getMeasuredHeight(), colors); else
        if (mGuitarType == 2)
            mGuitar = new TunerGuitarUkuleleBuilder(getContext(), getMeasuredWidth(), getMeasuredHeight(), colors); else
            mGuitar = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGuitar != null && mGuitar.guitarStringBtns != null)
            switch (event.getAction()) {
                // The first button whose touch area holds the point wins. Returning true here is
                // what lets the view receive the matching ACTION_UP.
                case MotionEvent.ACTION_DOWN:
                    for(int i = 0; i < mGuitar.guitarStringBtns.length; i++) {
                        if (mGuitar.guitarStringBtns[i]!= null
                                && mGuitar.guitarStringBtns[i].isInButtonTouchArea(event.getX(), event.getY())) {
                            touchIndex = i;
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Releasing outside the pressed button resets touchIndex, so dragging off a
                    // peg selects nothing.
                    if (touchIndex >= 0 && touchIndex < mGuitar.guitarStringBtns.length)
                        if (mGuitar.guitarStringBtns[touchIndex].isInButtonTouchArea(event.getX(), event.getY())) {
                            // A tap passes play as true, so the string's sound plays before the
                            // selection changes.
                            setSelected(touchIndex, true);
                            return true;
                        } else
                            touchIndex = -1;
                    break;
            }
        // Touches that hit no button, and other actions such as ACTION_MOVE, fall through to the
        // default View handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mGuitar != null) {
            // Drawing is left entirely to the builder; with no builder, only the default view
            // drawing happens.
            mGuitar.draw(canvas);
        }
    }
}
