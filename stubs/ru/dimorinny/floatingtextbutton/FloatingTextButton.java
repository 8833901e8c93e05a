package ru.dimorinny.floatingtextbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the floating text button library, which no registry reached here serves: a plain
 * button that shows its android:text, takes clicks and takes a background colour, which is all
 * the app uses of it.
 */
public class FloatingTextButton extends Button {

    public FloatingTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
