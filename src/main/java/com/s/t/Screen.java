package com.s.t;

import android.os.Bundle;
import com.renbelor.tmascreenstouch.R;

/** The collection screen with its cancel button, which cancels the waiting payment. */
public class Screen extends HostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancel_box);
        findViewById(R.id.cancelButton).setOnClickListener(new ScreenClickListener(this));
    }

    static void cancel(Screen screen) {
        ParcelableLoader.INSTANCE.onCancelled();
    }
}
