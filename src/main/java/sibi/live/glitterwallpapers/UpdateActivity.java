/*
 * Shows an update screen between the catalogue fetch and the grid. One button opens the store
 * details page for this app's own package. The other carries the catalogue text it was started
 * with on to MainActivity unchanged.
 */
package sibi.live.glitterwallpapers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class UpdateActivity extends AppCompatActivity {

    /**
     * Catalogue text from the starting intent, kept only so the later button can pass it on; it is
     * null if the extra is absent.
     */
    private String mResponseData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        mResponseData = getIntent().getStringExtra(getString(R.string.main_data_tag));

        findViewById(R.id.update_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            }
        });
        findViewById(R.id.later_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UpdateActivity.this, MainActivity.class).putExtra(getString(R.string.main_data_tag), mResponseData);
                startActivity(intent);
            }
        });
    }
}
