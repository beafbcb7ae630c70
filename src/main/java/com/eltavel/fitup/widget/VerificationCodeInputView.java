package com.eltavel.fitup.widget;

// SKELETON
public class VerificationCodeInputView extends android.widget.LinearLayout {
    public VerificationCodeInputView(android.content.Context context) { super(context); }
    public VerificationCodeInputView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
