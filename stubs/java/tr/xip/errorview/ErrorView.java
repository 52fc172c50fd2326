// Stand-in for the ErrorView library (tr.xip.errorview.ErrorView): shows a message for an error
// code (0: a network error, else the HTTP code) and a Retry button that calls the RetryListener.
// Its views are built in code.
package tr.xip.errorview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ErrorView extends LinearLayout {

    public interface RetryListener {
        void onRetry();
    }

    private final TextView messageTv;
    private RetryListener retryListener;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        messageTv = new TextView(context);
        messageTv.setGravity(Gravity.CENTER);
        addView(messageTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        Button retryBtn = new Button(context);
        retryBtn.setText("Retry");
        retryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
        addView(retryBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setError(0);
    }

    public void setOnRetryListener(RetryListener listener) {
        retryListener = listener;
    }

    /**
     * 0 stands for a network error; any other value is the HTTP status the server answered.
     */
    public void setError(int code) {
        if (code == 0) {
            messageTv.setText("Network error. Check your connection.");
        } else {
            messageTv.setText("Server error: HTTP " + code);
        }
    }
}
