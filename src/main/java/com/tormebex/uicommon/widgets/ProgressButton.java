/*
 * Inflates a button layout into this ViewFlipper, defaulting to view_progress_button when no
 * progressButtonLayout attribute is given, and puts the android:text attribute into the view with
 * id progressButton_button. Click listeners go to the first child rather than to the flipper.
 */
package com.tormebex.uicommon.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.welverex.play.app.R;

public class ProgressButton extends ViewFlipper {

    public int layoutId;

    public CharSequence text;

    public ProgressButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ProgressButton);
        layoutId = typedArray.getResourceId(R.styleable.ProgressButton_progressButtonLayout, R.layout.view_progress_button);
        text = typedArray.getText(R.styleable.ProgressButton_android_text);
        typedArray.recycle();

        // With attachToRoot true, the layout's root becomes a child of this flipper, so
        // findViewById below can find the button inside it.
        LayoutInflater.from(context).inflate(layoutId, this, true);
        TextView textView = findViewById(R.id.progressButton_button);
        textView.setText(text);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Child 0 is the first inflated view, so the constructor's inflation must have happened
        // before this is called.
        getChildAt(0).setOnClickListener(onClickListener);
    }
}
