// Stand-in for the Google Mobile Ads SDK's rewarded video ad listener.
package o2;

public interface c_2 {

    void E();

    void F0();

    void H();

    void J();

    void M();

    void N();

    /** The user earned the given reward. */
    void a(a_2 reward);

    void m0(int errorCode);
}
