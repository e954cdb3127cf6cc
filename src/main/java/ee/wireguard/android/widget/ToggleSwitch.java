package ee.wireguard.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A switch that tells its listener of a user's change only: the bindings set it quietly to the tunnel's state.
 */
public class ToggleSwitch extends SwitchCompat {
    private OnCheckedChangeListener listener;
    private boolean quiet;

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnCheckedChangeListener((button, checked) -> {
            if (!quiet && listener != null) listener.onCheckedChanged(this, checked);
        });
    }

    public void setCheckedQuietly(boolean checked) {
        quiet = true;
        setChecked(checked);
        quiet = false;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ToggleSwitch view, boolean checked);
    }
}
