package app.ui.input;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The phone-number and amount input fields of the screens' layouts.
 */
public class PhoneInputView extends AppCompatEditText {

    /**
     * Only the two-argument constructor exists, which layout inflation uses.
     */
    public PhoneInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
