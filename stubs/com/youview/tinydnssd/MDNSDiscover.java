// Stand-in for tinydnssd's MDNSDiscover result types (outside library with no artifact the build
// can get): only the fields MeshService reads.
package com.youview.tinydnssd;

import java.util.HashMap;
import java.util.Map;

public class MDNSDiscover {

    public static class Result {
        public TXT txt = new TXT();
        public SRV srv = new SRV();
    }

    public static class TXT {
        public Map<String, String> dict = new HashMap<>();
    }

    public static class SRV {
        public String fqdn;
    }
}
