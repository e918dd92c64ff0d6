// Stand-in for the Google Mobile Ads SDK's reward item: carries nothing, as no reward is ever given.
package o2;

public class a_2 {
}
