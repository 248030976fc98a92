/*
 * Maps URLs of the harness scheme to HarnessURLConnection objects and refuses any other protocol.
 * A main method looks up the system resource named in the first argument and prints its bytes as
 * hex.
 */
package oracle.aurora.harness.url.harness;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/*
 * URL handler for the "harness" scheme
 */
 
public class Handler extends URLStreamHandler {

    protected URLConnection openConnection(URL u) throws java.io.IOException {
        if (!"harness".equals(u.getProtocol())) throw new java.net.MalformedURLException("wrong protocol " + u.getProtocol());

       	URLConnection conn = new HarnessURLConnection(u);
        
        return conn;
    }

    public static void main(String[] argv)
        throws Exception {

	URL r = ClassLoader.getSystemResource(argv[0]);

	System.out.println("getResource " + argv[0] + " = " + r);

        InputStream in;

        in = r.openConnection().getInputStream();
        copy("from url", in);
    }

    /**
     * Prints each byte as lowercase hex without zero padding, sixteen per line, then the leftover
     * partial line and the byte count. For example, 20 bytes give one full line, a line of four,
     * then "20 bytes".
     */
    private static void copy(String msg, InputStream in)
        throws java.io.IOException {

        System.out.println(msg);

        int count = 0;
        int c;
        StringBuffer buf = new StringBuffer();
        
        while ((c = in.read()) != -1) {
            buf.append(Integer.toHexString(c & 0xFF));
            buf.append(" ");
            count++;
            if ((count % 16) == 0) {
                System.out.println(buf.toString());
                buf.setLength(0);
            }
        }
        System.out.println(buf.toString());
        System.out.println(count + " bytes");
    }

}
