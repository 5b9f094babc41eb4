/*
 * A TextInputLayout with only the constructor that XML inflation calls, with the layout's
 * attributes.
 */
package com.mobile.androidapprecharge;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

public class CustomTextInputLayout extends TextInputLayout {
    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
