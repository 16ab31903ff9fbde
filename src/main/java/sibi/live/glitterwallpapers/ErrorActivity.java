/*
 * Screen opened when a network check or the startup data request fails; its code only shows the
 * activity_error layout.
 */
package sibi.live.glitterwallpapers;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
    }
}
