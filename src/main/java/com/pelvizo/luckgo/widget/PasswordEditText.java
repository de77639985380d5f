package com.pelvizo.luckgo.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

/**
 * Input box whose text is shown masked; getText() still returns what was typed.
 */
public class PasswordEditText extends AppCompatEditText {

    public PasswordEditText(Context context) {
        super(context);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // This runs after the XML attributes are applied, so it replaces any transformation they
        // set.
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
