/*
 * Covers three simpler screens: UpdateActivity's two buttons, ErrorActivity's message text, and
 * MoreFragment's layout once it is added to a plain FragmentActivity.
 */
package sibi.live.glitterwallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void updateScreenOpensTheStorePageOrGoesOnToTheGrid() {
        // An empty catalogue is enough, because UpdateActivity passes the text on without parsing
        // it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class).putExtra("main_data", "{\"live_w_data\":[]}");
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();

        // Later must forward main_data unchanged to MainActivity. Update must open the store
        // details page for the package name, which here is the app's own.
        activity.findViewById(R.id.later_button).performClick();
        Intent later = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), later.getComponent().getClassName());
        assertEquals("{\"live_w_data\":[]}", later.getStringExtra("main_data"));

        activity.findViewById(R.id.update_button).performClick();
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals(Uri.parse("market://details?id=sibi.live.glitterwallpapers"), update.getData());
    }

    @Test
    public void errorScreenShowsItsMessage() {
        // Built with no intent extras at all.
        ErrorActivity activity = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        TextView message = activity.findViewById(R.id.error_message);
        assertEquals(activity.getString(R.string.sorry_an_error_occured), message.getText().toString());
    }

    @Test
    public void moreFragmentInflatesItsLayoutInAHostingActivity() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MoreFragment fragment = new MoreFragment();
        // commitNow attaches the fragment synchronously, so its view exists by the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The root view's ID shows that the fragment_more layout was inflated.
        assertEquals(R.id.fragment_more, fragment.getView().getId());
    }
}
