// Stand-in for the GDT ad SDK (an ad service, not rebuilt): see README.md.
package com.qq.e.ads.cfg;

public enum BrowserType {
    Sys
}
