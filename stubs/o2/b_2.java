// Stand-in for the Google Mobile Ads SDK's rewarded video ad: it never loads, so it never shows.
package o2;

import com.google.android.gms.ads.AdRequest;

public class b_2 {

    private c_2 listener;

    /** Whether an ad is loaded: never, as no ad is served. */
    public boolean W() {
        return false;
    }

    /** Load request: no ad is served. */
    public void b(String adUnitId, AdRequest request) {
    }

    /** Sets the rewarded listener. */
    public void a(c_2 listener) {
        this.listener = listener;
    }

    /** Show: nothing is loaded, so nothing is shown. */
    public void A() {
    }
}
