/*
 * Opens harness URLs by splitting the URL path into kind, location and name, then asking
 * EnvironmentSpecific for an IUHandle whose stream becomes the connection's input. connect parses
 * the path and does the lookup only once, guarded by the connected flag, so getInputStream works
 * with or without an earlier connect. Malformed paths and failed lookups surface as
 * MalformedURLException.
 */
package oracle.aurora.harness.url.harness;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import oracle.aurora.vm.EnvironmentSpecific;
import oracle.aurora.vm.IUHandle;

public class HarnessURLConnection extends URLConnection {
    String name;
    IUHandle handle;
    int kind;
    boolean connected;

    HarnessURLConnection(URL u) {
        super(u);
    }

    public void connect() throws java.io.IOException {
        if (!connected) {
            parsePath(getURL().getFile());
            // Passes the parsed kind code with no search base class; a null handle is reported
            // later by getInputStream, not here.
            handle = EnvironmentSpecific.lookupIUHandle(name, kind, null);
            connected = true;
        }
    }

    public InputStream getInputStream() throws java.io.IOException {
        connect();
        if (handle == null)
            throw exception("lookup failed");
        
        return handle.inputStream();
    }

    private void parsePath(String path) throws java.io.IOException {
        /* 
         * Path syntax:
         *
         *    kind/location-type/[location/]name
         *
         * kind          ::= 'class' | 'source' | 'resource'
         * location-type ::= 'schema' | 'resolver' | 'system'
         *
         * 'schema' and 'resolver' are followed by one location
         * component; 'system' is allowed only for resources.
         * The rest of the path is the name.
         */

        Parser parser = new Parser(path);

        parser.next();
        // Kind codes are 2 for class, 1 for source and 3 for resource.
        if ("class".equals(parser.get())) {
            this.kind = 2;
        } else if ("source".equals(parser.get())) {
            this.kind = 1;
        } else if ("resource".equals(parser.get())) {
            this.kind = 3;
        } else {
            throw exception(parser.get() + " not a recognized kind");
        }

        // For schema and resolver, the extra next() steps over the location component, which is
        // otherwise unused; system has no location to skip.
        parser.next();
        if ("schema".equals(parser.get())) {
            parser.next();
        } else if ("resolver".equals(parser.get())) {
            parser.next();
        } else if ("system".equals(parser.get())) {
            if (this.kind != 3)
                throw exception("system allowed only for resources");
        } else {
            throw exception(parser.get() + " is not a recognized location");
        }

        parser.next();
        // Trace: "/resource/system/a/b.txt" gives kind 3 and name "a/b.txt"; for
        // "/class/schema/X/p/C" the location X is skipped and the name is "p/C".
        this.name = parser.remaining();
    }

    java.io.IOException exception(String msg) {
        return new java.net.MalformedURLException(msg);
    }

    java.io.IOException exception(Exception e, String when) {
        return new java.net.MalformedURLException("exception " + e.toString() + " while " + when);
    }

       
    class Parser {
        /* splits a path into '/'-separated components */

        String path;
        String part;
        
        /**
         * Both indexes start at -1 so that the first next() begins at index 0.
         */
        int xBegin = -1, xEnd = -1;
            
        Parser(String path) {
            this.path = path;
        }

        /**
         * Starts just after the previous separator, skips any run of extra slashes, and ends the
         * part at the next '/' or at the end of the string. Starting at or past the end throws, so
         * a path with too few components is rejected. Clearing part makes get recompute it.
         */
        void next() throws java.io.IOException {
            xBegin = xEnd + 1;
            if (xBegin >= path.length())
                throw exception("not enough components in path");

            while (xBegin < path.length() && path.charAt(xBegin) == '/')
                xBegin++;

            xEnd = path.indexOf('/', xBegin);
            if (xEnd < 0) xEnd = path.length();
            
            part = null;
        }

        String get() {
            if (part == null)
                part = path.substring(xBegin, xEnd);
            return part;
        }

        /**
         * Returns everything from the current component on, slashes included, and moves both
         * indexes to the end, so a further next() throws.
         */
        String remaining() {
            String r = path.substring(xBegin);
            xBegin = xEnd = path.length();
            return r;
        }
    }
    
}
