/*
 * Each getProxies call builds a fresh script engine, exposes a Helper as pacHelper, defines the
 * PAC helper functions, evaluates the file, then calls FindProxyForURL and hands its string to
 * parse. Nothing is cached between calls, so every lookup rereads the file and a changed file
 * takes effect on the next call.
 */
package com.renrilin.messaging.proxy.pac;

import com.renrilin.messaging.ILocation;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

/**
 * Evaluates a proxy auto-config file: FindProxyForURL is called for the destination, and its PROXY entries
 * are returned in order as host:port (DIRECT and other entries are left out). The file is run by the
 * JavaScript engine the runtime provides, with the usual PAC helper functions defined first.
 */
public class ProxyAutoConfig {

    private static final String PAC_FUNCTIONS = ""
            + "function isPlainHostName(h){return h.indexOf('.')<0;}\n"
            + "function dnsDomainIs(h,d){return h.length>=d.length&&h.substring(h.length-d.length)==d;}\n"
            + "function localHostOrDomainIs(h,hd){return h==hd||hd.indexOf(h+'.')==0;}\n"
            + "function dnsResolve(h){var r=pacHelper.dnsResolve(h);return r==null?null:''+r;}\n"
            + "function isResolvable(h){return dnsResolve(h)!=null;}\n"
            + "function myIpAddress(){return ''+pacHelper.myIpAddress();}\n"
            + "function dnsDomainLevels(h){return h.split('.').length-1;}\n"
            + "function shExpMatch(s,p){return new RegExp('^'+p.replace(/[.+^${}()|\\[\\]\\\\]/g,'\\\\$&')"
            + ".replace(/\\*/g,'.*').replace(/\\?/g,'.')+'$').test(s);}\n"
            + "function convertAddr(a){var b=a.split('.');return ((b[0]&0xff)<<24)|((b[1]&0xff)<<16)|((b[2]&0xff)<<8)|(b[3]&0xff);}\n"
            + "function isInNet(h,p,m){var a=/^\\d+\\.\\d+\\.\\d+\\.\\d+$/.test(h)?h:dnsResolve(h);"
            + "if(a==null)return false;return (convertAddr(a)&convertAddr(m))==(convertAddr(p)&convertAddr(m));}\n";

    private final File pacFile;

    public ProxyAutoConfig(File pacFile) {
        this.pacFile = pacFile;
    }

    /**
     * The proxies to try for the location, in order; empty means connect directly.
     */
    public List<String> getProxies(ILocation location) throws Exception {
        ScriptEngine engine = new ScriptEngineManager().getEngineByName("JavaScript");
        if (engine == null) {
            throw new IllegalStateException("No JavaScript engine available to evaluate " + pacFile);
        }
        // Must be bound before FindProxyForURL runs, since the script's dnsResolve and myIpAddress
        // call through it.
        engine.put("pacHelper", new Helper());
        engine.eval(PAC_FUNCTIONS);
        // Evaluated after the helper functions so the file can call them; the bytes are read as
        // UTF-8.
        engine.eval(new String(Files.readAllBytes(pacFile.toPath()), StandardCharsets.UTF_8));
        String host = location.getAddress();
        Object result = ((Invocable) engine).invokeFunction("FindProxyForURL",
                "https://" + location.getFullAddress() + "/", host);
        return parse(result == null ? null : result.toString());
    }

    static List<String> parse(String result) {
        List<String> proxies = new ArrayList<String>();
        if (result == null) {
            return proxies;
        }
        // Example: 'PROXY a:8080; DIRECT; proxy b:3128' gives [a:8080, b:3128]; DIRECT splits to
        // one word and is dropped, as is any entry that is not exactly two words, and an empty
        // result string gives an empty list.
        for (String entry : result.split(";")) {
            String[] parts = entry.trim().split("\\s+");
            if (parts.length == 2 && parts[0].equalsIgnoreCase("PROXY")) {
                proxies.add(parts[1]);
            }
        }
        return proxies;
    }

    /**
     * The name lookups the PAC functions need.
     */
    public static final class Helper {
        public String dnsResolve(String host) {
            try {
                // Returns null for an unknown host, which the script's dnsResolve passes on,
                // making isResolvable and isInNet false.
                return InetAddress.getByName(host).getHostAddress();
            } catch (UnknownHostException e) {
                return null;
            }
        }

        public String myIpAddress() throws IOException {
            return InetAddress.getLocalHost().getHostAddress();
        }
    }
}
