/*
 * Startup screen that fetches the app's JSON data and routes the user onward. onCreate checks the
 * network, tries to update the security provider through Play services and to set up a TLSv1.2
 * context, then calls requestData with the server URL. On a JSON reply, the installed versionName
 * is compared with the reply's app_version. Equal strings open MainActivity, and any other result
 * opens UpdateActivity; both screens receive the whole reply as text under main_data_tag. A null
 * reply or a failed request opens ErrorActivity.
 */
package sibi.live.glitterwallpapers;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity {

    private ArrayList<String> mFeaturedImageURLList = new ArrayList<>();

    private JSONArray mAnimeCategoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Without a network, ErrorActivity is started and onCreate returns before any request is
        // made.
        if (!WallpaperUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.sorry_an_error_occured), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, ErrorActivity.class));
            return;
        }
        // Failures in this block are only logged, so the request below is made either way.
        try {
            ProviderInstaller.installIfNeeded(getApplicationContext());
            SSLContext sslContext;
            sslContext = SSLContext.getInstance("TLSv1.2");
            // Null arguments make init use the default key managers, trust managers and random
            // source.
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException
                | NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
        requestData(Constants.mMainUrlServer);
    }

    private void requestData(String url) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                Log.d("Triton", "The response is: " + response);

                if (response == null) {
                    startActivity(new Intent(SplashScreen.this, ErrorActivity.class));
                } else {
                    // If the package lookup fails, the installed version counts as "0".
                    String mAppCurrentVersion = "";
                    try {
                        PackageInfo pInfo = SplashScreen.this.getPackageManager().getPackageInfo(SplashScreen.this.getPackageName(), 0);
                        mAppCurrentVersion = pInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        mAppCurrentVersion = "0";
                    }
                    // Fallback when the reply has no app_version string. The comparison below then
                    // opens UpdateActivity unless the installed versionName is also 0.0.0.
                    String APK_NEW_VER = "0.0.0";
                    try {
                        APK_NEW_VER = response.getString("app_version");
                        Log.d("Triton", "New version " + APK_NEW_VER + ", current " + mAppCurrentVersion);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // This is plain string equality, not an ordering. For example, installed "1.2"
                    // against reply "1.2.0" differs and opens the update screen, as does an
                    // installed version newer than the reply.
                    if (APK_NEW_VER.equals(mAppCurrentVersion)) {
                        Intent intent = new Intent(SplashScreen.this, MainActivity.class).putExtra(SplashScreen.this.getString(R.string.main_data_tag), response.toString());
                        SplashScreen.this.startActivity(intent);
                    } else {
                        Intent intent = new Intent(SplashScreen.this, UpdateActivity.class).putExtra(SplashScreen.this.getString(R.string.main_data_tag), response.toString());
                        startActivity(intent);

                    }
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                Toast.makeText(SplashScreen.this, "Request Failed", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(SplashScreen.this, ErrorActivity.class));
            }

            // Non-JSON replies go to the JSON overload with a null body, so both kinds of failure
            // show the toast and open ErrorActivity.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                onFailure(statusCode, headers, e, (JSONObject) null);
            }
        });
    }

}
