// Stand-in for the data-binding runtime's TextViewBindingAdapter (android.databinding.adapters):
// the android:text setter the generated bindings call.
package android.databinding.adapters;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /**
     * Sets the text unless the view already shows it; null shows as empty.
     */
    @BindingAdapter("android:text")
    public static void setText(TextView view, CharSequence text) {
        CharSequence shown = text == null ? "" : text;
        if (TextUtils.equals(shown, view.getText())) {
            return;
        }
        view.setText(shown);
    }
}
