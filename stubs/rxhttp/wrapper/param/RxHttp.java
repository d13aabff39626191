/* Stand-in for the RxHttp library (rxhttp.wrapper.param), written from this app's calls:
   RxHttp.postForm(url) starts a form POST request. */
package rxhttp.wrapper.param;

public final class RxHttp {

    private RxHttp() {
    }

    /** A form POST to url (absolute, or relative to the default domain). */
    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }
}
