// Stand-in for androidx AppCompat's AppCompatActivity, the base class of Cordova's CordovaActivity.
// AndroidX AppCompat is served, but its resources clash with the support library's in aapt
// (attributes such as actionBarSize are defined with other formats), so the app cannot carry both;
// this stand-in is the support library's AppCompatActivity under the androidx name.
package androidx.appcompat.app;

public class AppCompatActivity extends android.support.v7.app.AppCompatActivity {
}
